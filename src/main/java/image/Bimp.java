/*
 * Decodes image files or byte arrays into downscaled Bitmaps, reads a whole file into a byte
 * array, and shows a file's image at full size in a dialog. Both decoders make a bounds-only pass
 * to learn the image size. They then count how many halvings bring each side under a limit and
 * decode again with that sample size. The public static lists and save path are process-wide state
 * that any caller can read or change.
 */
package image;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.example.administrator.myapplication.R;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片压缩
 */
public class Bimp {

    public static int max = 0;

    public static boolean act_bool = true;

    public static List<Bitmap> bmp = new ArrayList< Bitmap >();
    //保存地址
    public static String path = Environment.getExternalStorageDirectory() + "/hongheyun/";
    public static List<String> drr = new ArrayList<String>();//图片路径


    /**
     * 按长和宽缩放图片，使其不超过500
     *
     * @param path 路径
     * @param isZoom 是否缩放
     * @return 压缩后的图片
     * @throws IOException 文件异常
     */
    public static Bitmap revitionImageSize(String path ,Boolean isZoom) throws IOException {
        // This first stream is read only for bounds. It is closed and a fresh stream is opened
        // below, because the bounds pass has already consumed it.
        BufferedInputStream in = new BufferedInputStream(new FileInputStream(new File(path)));
        Bitmap bitmap;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeStream returns no pixels and only fills outWidth and
        // outHeight.
        options.inJustDecodeBounds = true;
        bitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();
        // i counts halvings: the loop stops at the smallest i where both sides shifted right by i
        // are at most 500. For 2000x1500, i=2 gives 500x375, so the sample size is 4.
        int i = 0;
        while (true) {
            if ((options.outWidth >> i <= 500)
                    && (options.outHeight >> i <= 500)) {
                in = new BufferedInputStream(
                        new FileInputStream(new File(path)));
                if(isZoom){
                    // The zoom branch ignores the computed i and always subsamples by 6.
                    options.inSampleSize = 6;
                }else {
                    options.inSampleSize = (int) Math.pow(2.0, i);
                }
                // Must be cleared before the second decode, or it would again return only bounds.
                options.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeStream(in, null, options);
                in.close();
                break;
            }
            i += 1;
        }

        return bitmap;
    }

    /**
     * 压缩图片
     *
     * @param dt 图片二进制文件
     * @return 压缩后的图片
     * @throws IOException 文件异常
     */
    public static Bitmap revitionImageSizeInputStream(byte[] dt) throws IOException {
        ByteArrayInputStream baos = new ByteArrayInputStream(dt);
        BufferedInputStream in = new BufferedInputStream(baos);
        Bitmap bitmap;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        bitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();
        int i = 0;
        // A second stream over the same bytes is needed because the bounds pass consumed the first
        // one.
        ByteArrayInputStream baoss = new ByteArrayInputStream(dt);
        BufferedInputStream inout = new BufferedInputStream(baoss);
        while (true) {
            // Same halving search as revitionImageSize but with a 1024 limit. For 3000x2000, i=1
            // gives 1500x1000 (still too wide) and i=2 gives 750x500, so inSampleSize is 4.
            if ((options.outWidth >> i <= 1024)
                    && (options.outHeight >> i <= 1024)) {
                options.inSampleSize = (int) Math.pow(2.0, i);
                options.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeStream(inout, null, options);
                break;
            }
            i += 1;
        }

        return bitmap;
    }

    /**
     * 弹窗显示大图
     * @param con 上下文
     * @param tag 路径
     */
    public static void showBigPic(Context con, String tag) {
        AlertDialog.Builder ab = new AlertDialog.Builder(con);
        View v = LayoutInflater.from(con).inflate(R.layout.show_pic_single, null);
        ImageView datu = (ImageView) v.findViewById(R.id.pics);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Sample size 1 decodes the file at full resolution.
        options.inSampleSize = 1;
        Bitmap bt =  BitmapFactory.decodeFile(tag, options);
        datu.setImageBitmap(bt);
        ab.setView(v);
        ab.setCancelable(true);
        final AlertDialog dialog = ab.create();
        // Being cancelable and cancel-on-outside-touch lets the user dismiss the dialog with back
        // or by tapping outside the image.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // getWindow() is used after show(), when the dialog's window exists, to centre it.
        dialog.getWindow().setGravity(Gravity.CENTER);

    }

    /**
     * 读入流
     *
     * @param path 路径
     * @return 图片二进制流
     * @throws IOException 异常
     */
    public static byte[] getPicInputStreamByPath(String path) throws IOException {
        ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
        BufferedInputStream in = new BufferedInputStream(
                new FileInputStream(new File(path)));
        // Reads one byte at a time; the buffered stream serves these reads from its buffer rather
        // than the file. The loop ends at -1, end of file.
        int ch;
        while ((ch = in.read()) != -1) {
            bytestream.write(ch);
        }
        byte imgdata[] = bytestream.toByteArray();
        bytestream.close();
        in.close();

        return imgdata;
    }


}
