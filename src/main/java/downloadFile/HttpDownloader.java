/*
 * Fetches HTTP resources with HttpURLConnection. download reads a text body line by line on a
 * thread it starts itself. downFile runs on the caller's thread: it asks FileUtils whether the
 * target already exists and, if not, passes the stream from getInputStreamFromURL to
 * write2SDFromInput. Both entry points store the URL they parse in the shared url field.
 */
package downloadFile;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpDownloader {

    private URL url = null;

    /**
     * Returns at once, because the request, the read and the close all happen on the started
     * thread. Errors are only printed, and lines are appended without their line breaks.
     */
    public void download(final String urlString) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                StringBuffer sb = new StringBuffer();
                String line = null;
                BufferedReader buffer = null;
                try {
                    url = new URL(urlString);
                    HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();

                    InputStream is = urlConn.getInputStream();
                    buffer = new BufferedReader(new InputStreamReader(is));

                    while ((line = buffer.readLine()) != null)
                        sb.append(line);

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (buffer != null) {
                            buffer.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
        }.start();
    }

    /**
     * Returns 1 when the file already exists, and no request is made then. Returns -1 when an
     * exception is thrown or write2SDFromInput gives null, and 0 after a successful write. The
     * stream is closed in every path where it was opened.
     */
    public int downFile(String url, String path, String fileName) {
        InputStream inputStream = null;
        File resultFile = null;
        FileUtils fileUtils = new FileUtils();

        try {

            if (fileUtils.isFileExist(path + fileName))
                return 1;
            else {
                inputStream = getInputStreamFromURL(url);
                resultFile = fileUtils.write2SDFromInput(path, fileName, inputStream);

                if (resultFile == null)
                    return -1;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return -1;

        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return 0;
    }

    /**
     * Gives null rather than throwing when the URL is malformed or the connection fails, because
     * both exceptions are caught and printed.
     */
    public InputStream getInputStreamFromURL(String urlStr) {
        HttpURLConnection urlConn = null;
        InputStream inputStream = null;
        try {
            url = new URL(urlStr);
            urlConn = (HttpURLConnection) url.openConnection();
            inputStream = urlConn.getInputStream();

        } catch (MalformedURLException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();
        }

        return inputStream;
    }
}
