package downloadFile;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files on the shared storage, named relative to its root, e.g. "voa/1.mp3".
 */
public class FileUtils {
    private String SDPATH;

    public FileUtils() {
        SDPATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }

    public boolean isFileExist(String fileName) {
        return new File(SDPATH + fileName).exists();
    }

    /**
     * Copies the stream into path + fileName (path ends in a separator), making the folder first.
     * Null when there is no stream or the file cannot be written.
     */
    public File write2SDFromInput(String path, String fileName, InputStream input) {
        if (input == null) {
            return null;
        }
        File dir = new File(SDPATH + path);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(SDPATH + path + fileName);
        OutputStream output = null;
        try {
            output = new FileOutputStream(file);
            byte[] buffer = new byte[4 * 1024];
            int len;
            while ((len = input.read(buffer)) != -1) {
                output.write(buffer, 0, len);
            }
            output.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
            return null;
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
