package utils;

import android.content.Context;

import java.io.File;

import util.ConfigManager;

/**
 * Makes the app's folder (Config.path: photos, downloaded images, the update package) before the
 * main screen uses it.
 */
public class PrepareFile {
    private Context mContext;

    public PrepareFile(Context context) {
        this.mContext = context;
    }

    public void startCreate() {
        if (Config.path != null && mkdirs(Config.path)) {
            return;
        }
        // No usable shared storage: fall back to the app's own files folder.
        String path = new File(mContext.getFilesDir(), "photo").getAbsolutePath() + File.separator;
        if (mkdirs(path)) {
            Config.path = path;
            ConfigManager.path = path;
        }
    }

    private boolean mkdirs(String path) {
        File dir = new File(path);
        return (dir.isDirectory() || dir.mkdirs()) && dir.canWrite();
    }
}
