/*
 * Helpers for the photo flow. getImageFromLocal starts a gallery pick whose result comes back
 * under request code 1100. getRealPathFromURI turns a returned Uri into a path, and compressImage
 * writes a screen-sized JPEG copy of a file. The methods share no state, and each can be called on
 * its own.
 */
package fenleto;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Picking a photo from the gallery and making a smaller copy of it for upload.
 */
public class CompressPicUtil {
    /** The request code the pick result comes back with (onActivityResult case 1100). */
    private static final int REQUEST_CODE_PICK_IMAGE = 1100;

    public static void getImageFromLocal(Activity activity) {
        Intent intent;
        // Below API 19 a GET_CONTENT chooser filtered to images is used; from 19 on, the pick goes
        // straight to the external media store's images.
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        activity.startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
    }

    /** The file path behind a picked image: the media store's data column, or the Uri's own path. */
    public static String getRealPathFromURI(Uri contentUri, Context context) {
        if (contentUri == null) {
            return null;
        }
        // A file Uri already carries the path; any other Uri is asked for the media store's DATA
        // column.
        if (ContentResolver.SCHEME_FILE.equals(contentUri.getScheme())) {
            return contentUri.getPath();
        }
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                // A missing column (index -1) or a null value falls through to the Uri's own path.
                if (index >= 0 && cursor.getString(index) != null) {
                    return cursor.getString(index);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Reached when the query throws, finds no row or no value; the Uri's path is returned as
        // it is.
        return contentUri.getPath();
    }

    /**
     * Writes a JPEG copy of srcPath to dstPath at this quality, first reduced so that it is no
     * larger than the screen.
     */
    public static void compressImage(Context context, String srcPath, String dstPath, int quality) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // This first pass fills only outWidth and outHeight in opts and allocates no pixels.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, opts);
        int maxW = context.getResources().getDisplayMetrics().widthPixels;
        int maxH = context.getResources().getDisplayMetrics().heightPixels;
        int sample = 1;
        // The sample doubles until both sides fit the screen, e.g. 4000 x 3000 on a 1080 x 1920
        // screen: 4000/2 = 2000 is too wide, 4000/4 = 1000 and 3000/4 = 750 fit, so the sample is
        // 4.
        while (opts.outWidth / sample > maxW || opts.outHeight / sample > maxH) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, opts);
        // If the source cannot be decoded, the method returns without creating dstPath.
        if (bitmap == null) {
            return;
        }
        File dst = new File(dstPath);
        // Missing parent folders are made first; if the file still cannot be opened, the
        // IOException is only printed.
        if (dst.getParentFile() != null && !dst.getParentFile().exists()) {
            dst.getParentFile().mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(dst);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
