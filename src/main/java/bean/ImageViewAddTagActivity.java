/*
 * Shows the bg_test drawable as the background of a PictureTagLayout and lets two buttons switch
 * it between a three-times scaled copy and a same-size copy. onCreate decodes the image once into
 * bp, and both button handlers build a new bitmap from that original, so scaling never compounds:
 * pressing enlarge twice still gives three times, not nine. onClick dispatches by view ID, sending
 * bt_changpic to SetWh and bt_chang to Bianxiao.
 */
package bean;

import zentaNia.PictureTagLayout;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.example.administrator.myapplication.R;

import utils.Tools;

public class ImageViewAddTagActivity extends Activity implements View.OnClickListener
{
    private Button bt_changpic;
    private Button bt_bianxiao;

    private PictureTagLayout icon_change_pic;
    /**
     * The original decoded bitmap, kept so every rescale starts from unscaled pixels.
     */
    Bitmap bp = null;

    ImageView imageview;

    int h;
    boolean num = false;
    float scaleWidth;
    float scaleHeight;

    /**
     * The deprecation suppression covers the Display size getters and the one-argument
     * BitmapDrawable constructor used below.
     */
    @SuppressWarnings("deprecation")
    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_change_tag);
        icon_change_pic = (PictureTagLayout) findViewById(R.id.icon_change_pic);
        bt_changpic = (Button) findViewById(R.id.bt_changpic);
        bt_bianxiao = (Button) findViewById(R.id.bt_chang);

        // The activity listens to both buttons and to the tag layout, and onClick tells them apart
        // by view ID.
        bt_changpic.setOnClickListener(this);
        bt_bianxiao.setOnClickListener(this);
        icon_change_pic.setOnClickListener(this);

        @SuppressWarnings("deprecation")
        Display display = getWindowManager().getDefaultDisplay();
        // Both handlers read bp, so this decode has to happen before any click is handled.
        bp = BitmapFactory.decodeResource(getResources(), R.drawable.bg_test);

        int Bgw = display.getWidth();
        int Bgh = display.getHeight();
        Drawable ds = new BitmapDrawable(bp); // 背景缩放

        Bgw = ds.getIntrinsicWidth();
        Bgh = ds.getIntrinsicHeight();

        // setBackground needs API 16, which is why these methods carry the JELLY_BEAN target
        // annotation.
        icon_change_pic.setBackground(ds);

    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.bt_chang: // 变小
            {
                Bianxiao();
                break;
            }

            case R.id.bt_changpic: // 变大
            {
                SetWh();
                break;
            }

            default:
                // Clicks on the tag layout itself land here and do nothing.
                break;
        }
    }

    /**
     * 方法功能： 将图片放大为3倍
     * 
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void SetWh()
    {

        Matrix matrix = new Matrix(); // 设置图片为3倍
        // Scaling by 3 on both axes turns a 200 by 100 bitmap into 600 by 300, and the filter flag
        // true smooths the enlarged pixels.
        matrix.postScale(3.0f, 3.0f);
        Bitmap newbm = Bitmap.createBitmap(bp, 0, 0, bp.getWidth(), bp.getHeight(), matrix, true);

        int newBgw = newbm.getHeight();
        int newBgh = newbm.getWidth();

        // Setting a fresh BitmapDrawable replaces the previous background rather than layering on
        // top of it.
        Drawable ds = new BitmapDrawable(newbm); // 背景缩放
        newBgw = ds.getIntrinsicHeight();
        newBgh = ds.getIntrinsicWidth();
        icon_change_pic.setBackground(ds);
        num = false;

        if (num)
        {
        }
    }

    /**
     * 方法功能： 将图片恢复为原始大小
     * 
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void Bianxiao()
    {
        Matrix matrix = new Matrix();
        // A scale of 1 on both axes keeps bp's decoded size, which undoes an earlier threefold
        // enlargement.
        float xScale = 1f;
        float yScale = 1f;
        matrix.postScale(xScale, yScale);
        Bitmap newbm = Bitmap.createBitmap(bp, 0, 0, bp.getWidth(), bp.getHeight(), matrix, true);

        int newBgw = newbm.getHeight();
        int newBgh = newbm.getWidth();

        Drawable ds = new BitmapDrawable(newbm); // 背景缩放
        newBgw = ds.getIntrinsicWidth();
        newBgh = ds.getIntrinsicHeight();
        icon_change_pic.setBackground(ds);
        num = true;

        PictureTagLayout p = new PictureTagLayout(this);
        p.setxy(1, 5);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        String string = Tools.getXml("startx");
        String string1 = Tools.getXml("starty");
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        String string = Tools.getXml("startx");
        String string1 = Tools.getXml("starty");
    }

}
