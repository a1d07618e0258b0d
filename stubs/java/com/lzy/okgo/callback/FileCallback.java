// Stand-in for the OkGo 2.x library (com.lzy.okgo): a small download client on okhttp3 with only
// the members this app calls.
package com.lzy.okgo.callback;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Saves a response body as a file and hands the file to onSuccess on the main thread. As in OkGo
 * 2.x, the folder is "download" under the external storage directory; the file name is the last
 * segment of the address.
 */
public abstract class FileCallback {

    private final String destFileDir;

    public FileCallback() {
        destFileDir = Environment.getExternalStorageDirectory().getPath() + File.separator + "download" + File.separator;
    }

    public abstract void onSuccess(File file, Call call, Response response);

    /** Called on the main thread when the request or the saving fails; call or response may be null. */
    public void onError(Call call, Response response, Exception e) {
        if (e != null) {
            e.printStackTrace();
        }
    }

    /** Writes the body into the download folder; runs on okhttp's thread. */
    public File saveFile(Response response) throws IOException {
        File dir = new File(destFileDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, fileName(response));
        ResponseBody body = response.body();
        if (body == null) {
            throw new IOException("no body");
        }
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.flush();
        } finally {
            out.close();
            in.close();
        }
        return file;
    }

    private static String fileName(Response response) {
        java.util.List<String> segments = response.request().url().pathSegments();
        String name = segments.isEmpty() ? null : segments.get(segments.size() - 1);
        if (!TextUtils.isEmpty(name)) {
            // okhttp gives the segment decoded already
            name = new File(name).getName();
        }
        if (TextUtils.isEmpty(name)) {
            name = "nofilename_" + System.currentTimeMillis();
        }
        return name;
    }
}
