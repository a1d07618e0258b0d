/*
 * Abstract base activity for screens where the user attaches up to totalPicCount images. Chosen
 * file paths sit in imageSrc, and decoded thumbnails sit in allBitamp as (path, bitmap) pairs in
 * the same order. loadAdapter_change builds a grid of totalPicCount cells from the two. Thumbnail
 * cells have a delete button, and the cell right after the last image opens a dialog. That dialog
 * leads to doPickPhotoAction, where 0 starts the camera and 1 opens MainPicActivity. Results come
 * back in onActivityResult, through the static list for the gallery and through the picPath file
 * for the camera. Subclasses must set fixedItemGridView before loadAdapter_change runs, and
 * onDestroy recycles every cached bitmap.
 */
package fragmenthome;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Pair;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.myapplication.R;

import common.BaseActivity;

import image.Bimp;
import image.MainPicActivity;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;

import util.OnlyYouHelpMe;
import util.PicHelp;

import utils.Config;
import utils.Tools;

import view.FixedItemGridView;

import widget.MyDialog;

public abstract class SendIconActivity extends BaseActivity {
    public FixedItemGridView fixedItemGridView = null;
    /**
     * Ordered paths; after a successful loadAllBitamp index i here matches index i of allBitamp,
     * which the delete handler depends on.
     */
    public LinkedList<String> imageSrc = new LinkedList<String>();
    /**
     * Both the upload cap and the grid's fixed cell count.
     */
    public int totalPicCount = 9;

    private static final int REQUEST_CODE_MEDIA_GALLERY = 3021;
    private static final int REQUEST_CODE_MEDIA_CAMERA = 3023;

    protected Button mBtnFooterPicture;

    /**
     * Static list read as the gallery's picked paths in onActivityResult and cleared after use.
     */
    public static LinkedList<String> list = new LinkedList<String>();
    /**
     * File the camera writes to, set by getCameraIntent; null until a capture has been started.
     */
    String picPath = null;

    ArrayList<Pair<String, Bitmap>> allBitamp = new ArrayList<Pair<String, Bitmap>>();
    public void doPickPhotoAction(int chooseFrom) {
        Context dialogContext = new ContextThemeWrapper(this, android.R.style.Theme_Light);
        switch (chooseFrom) {
            case 0:
                String state = Environment.getExternalStorageState();
                if (state.equals(Environment.MEDIA_MOUNTED)) {
                    // Camera refused once the cap is reached, e.g. with 9 paths and totalPicCount
                    // 9.
                    if (imageSrc.size() >= totalPicCount) {
                        Tools.ShowByStr(getString(R.string.maxSend) + totalPicCount + "张图片");
                        return;
                    }

                    doTakePhoto();
                } else {
                    Toast.makeText(dialogContext, R.string.noSDcard, Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
                // Gallery picking has no cap check here; the picker receives the current count
                // instead.
                Intent intent = new Intent(this, MainPicActivity.class);
                Bundle bundle = new Bundle();
                for (int i = 0; i < imageSrc.size(); i++) {
                    imageSrc.get(i).toString();
                }
                // With 3 images already chosen the picker gets "count" 3.
                bundle.putInt("count", imageSrc.size());
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUEST_CODE_MEDIA_GALLERY);
                break;
        }

    }

    private void doTakePhoto() {
        try {
            Intent intent = getCameraIntent();
            startActivityForResult(intent, REQUEST_CODE_MEDIA_CAMERA);
        } catch (ActivityNotFoundException e) {
            Tools.ShowById(R.string.photoPickerNotFoundText);
        }
    }

    private Intent getCameraIntent() {
        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The name is "IMG_" plus date and time to the second plus ".JPEG", so two captures in the
        // same second share one file.
        picPath = Config.path+ getPhotoFileName();
        File mPhotoFile = new File(picPath);
        // Creates the empty target file up front; a failure is only printed and the intent is
        // still returned.
        if (!mPhotoFile.exists()) {
            try {
                mPhotoFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mPhotoFile));
        return intent;
    }

    @SuppressLint("SimpleDateFormat")
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".JPEG";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_MEDIA_GALLERY:
                // Appends every picked path except one equal to picPath, then decodes any new
                // ones.
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        String path = list.get(i);
                        if (!path.equals(picPath))
                            imageSrc.addLast(path);
                    }
                    loadAllBitamp();
                    // Cleared after loading so the next gallery result starts empty.
                    list.clear();
                }
                break;
            case REQUEST_CODE_MEDIA_CAMERA:
                // No capture path means there is nothing to process.
                if (picPath == null)
                    break;
                // A cancelled or failed capture deletes the placeholder file created in
                // getCameraIntent.
                if (resultCode != RESULT_OK) {
                    new File(picPath).delete();
                    break;
                }
                if (imageSrc.size() >= totalPicCount) {
                    Tools.ShowByStr("最多只能上传"+totalPicCount+"张图片");
                    return;
                }
                File file = new File(picPath);
                // Reads the rotation through PicHelp, decodes the file through OnlyYouHelpMe with
                // 2000, rotates it and saves it back under the same file name.
                int degree = PicHelp.readPictureDegree(file.getAbsolutePath());
                Bitmap lodBitmap = OnlyYouHelpMe.revitionImageSize(file.getName(), 2000);
                if (lodBitmap != null) {
                    Bitmap newBitmap = PicHelp.rotaingImageView(degree, lodBitmap);
                    OnlyYouHelpMe.saveImege(file.getName(), newBitmap);
                    if (newBitmap != null) {
                        // Both bitmaps are recycled once saved; only the path is kept and
                        // loadAllBitamp decodes the thumbnail again.
                        newBitmap.recycle();
                        System.gc();
                    }
                    if (lodBitmap != null) {
                        lodBitmap.recycle();
                        System.gc();
                    }
                    // Reached only when decoding succeeded; otherwise the path is not added.
                    imageSrc.addLast(picPath);
                    loadAllBitamp();
                }
                break;
        }

    }

    /**
     * For each path, searches the cache linearly and decodes only paths not yet cached through
     * Bimp.revitionImageSize. If any decode fails, the counts differ and everything is discarded.
     * Example: 3 paths where one fails leave 2 bitmaps, so both lists are cleared and an error is
     * shown.
     */
    public void loadAllBitamp() {
        Boolean isHas = false;
        for (int i = 0; i < imageSrc.size(); i++) {
            //循环对比 是否已经存在于缓存中
            for (int j = 0; j < allBitamp.size(); j++) {
                if (allBitamp.get(j).first.equals(imageSrc.get(i))) {
                    isHas = true;
                    break;
                }
            }

            //如果没有则添加
            if (!isHas) {
                Bitmap bm = null;
                try {
                    bm = Bimp.revitionImageSize(imageSrc.get(i), true);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (bm != null)
                    allBitamp.add(new Pair<String, Bitmap>(imageSrc.get(i), bm));

            } else {
                // Resets the flag for the next path; the found branch only breaks the inner loop.
                isHas = false;
            }
        }
        // Equal sizes mean every path has its thumbnail at the same index.
        if (imageSrc.size() == allBitamp.size())
            loadAdapter_change();
        else {
            // On any failure all chosen images are dropped, not only the one that failed.
            imageSrc.clear();
            clearAllBitmap();
            loadAdapter_change();
            Tools.ShowById(R.string.errorfor_selectPhpto);
        }
    }


    public void loadAdapter_change() {
        // A new adapter is built on every change, so the grid is fully rebuilt each time.
        fixedItemGridView.setAdapter(new BaseAdapter() {

            @SuppressLint({"ViewHolder", "InflateParams"})
            @SuppressWarnings("deprecation")
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                // Inflates a fresh view for every cell with no recycling, because each cell's
                // contents depend on its position.
                View view = LayoutInflater.from(SendIconActivity.this).inflate(R.layout.item_yulan_img, null);
                final ImageView pic = (ImageView) view.findViewById(R.id.yulan_pc);
                // Positions below the image count show a thumbnail, the position equal to it shows
                // the add cell, and later positions stay blank.
                if (position < imageSrc.size()) {
                    ImageView delete = (ImageView) view.findViewById(R.id.delete);
                    pic.setImageBitmap(allBitamp.get(position).second);
                    pic.setTag(allBitamp.get(position).first);
                    pic.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            showBigPic(pic.getTag().toString());
                        }
                    });
                    delete.setVisibility(View.VISIBLE);
                    delete.setTag(allBitamp.get(position).first);
                    delete.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Removes the matching path and the bitmap at the same index,
                            // recycling the bitmap before the grid is rebuilt.
                            for (int i = 0; i < imageSrc.size(); i++) {
                                if (v.getTag().equals(imageSrc.get(i))) {
                                    imageSrc.remove(i);
                                    allBitamp.get(i).second.recycle();
                                    allBitamp.remove(i);
                                }
                            }
                            loadAdapter_change();
                        }
                    });

                } else if (position == imageSrc.size()) {
                    // With 4 images, cell 4 is the add cell and cells 5 to 8 are blank.
                    pic.setBackgroundResource(R.drawable.bg_no_pic);
                    pic.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            showDialogForPic();
                        }
                    });
                } else {
                    // Blank cells get an empty drawable and no click.
                    pic.setBackground(new BitmapDrawable());
                    pic.setOnClickListener(null);
                }
                return view;
            }

            public long getItemId(int position) {
                return position;
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override

            public int getCount() {
                // Always totalPicCount cells, whatever number of images is chosen.
                return totalPicCount;
            }
        });
    }

    /**
     * 按最大宽高缩小Bitmap图片
     *
     * @param bmp         需要缩小的图片
     * @param limitWidth  最大宽度
     * @param limitHeight 最大高度
     * @return 缩小后的Bitmap
     */
    public static Bitmap resizeBitmap(Bitmap bmp, int limitWidth, int limitHeight) {
        // Each axis is scaled on its own. For example, 1000x500 with limits 800x800 gives scaleW
        // 0.8 and scaleH 1, so the result is 800x500 and the aspect ratio changes.
        if (bmp == null) {
            bmp = null;
        } else {
            int bmpW = bmp.getWidth();
            int bmpH = bmp.getHeight();

            // Both sides under their limits return the same bitmap unchanged; a side equal to its
            // limit still goes through createBitmap at scale 1.
            if (bmpW < limitWidth && bmpH < limitHeight) {
            } else {
                float scaleW = 1;
                float scaleH = 1;

                if (bmpW > limitWidth) {
                    scaleW = (float) limitWidth / (float) bmpW;
                }

                if (bmpH > limitHeight) {
                    scaleH = (float) limitHeight / (float) bmpH;
                }
                Matrix mt = new Matrix();
                mt.postScale(scaleW, scaleH);

                bmp = Bitmap.createBitmap(bmp, 0, 0, bmpW, bmpH, mt, true);
            }
        }

        return bmp;
    }

    /**
     * Empty hook called with the tapped image's path; subclasses supply the full-size view.
     */
    public void showBigPic(String tag) {

    }

    /**
     * Recycles every cached bitmap, then empties the cache, the paths and the shared static list.
     */
    public void clearAllBitmap() {
        for (int i = 0; i < allBitamp.size(); i++) {
            if (allBitamp.get(i).second != null) {
                allBitamp.get(i).second.recycle();
            }
        }
        if (allBitamp != null) {
            allBitamp.clear();
            imageSrc.clear();
        }
        list.clear();
    }

    @Override
    public void onDestroy() {
        // Frees the bitmaps before the base class tears down the activity.
        clearAllBitmap();
        super.onDestroy();
    }
    private MyDialog dialog;
    public void showDialogForPic() {
        // text_one opens the gallery and text_two the camera; each dismisses the dialog first.
        dialog = new MyDialog(this, R.layout.dialog_send_two_textview);
        dialog.dg.setCanceledOnTouchOutside(true); // 设置点击Dialog外部任意区域关闭Dialog

        TextView text_one = (TextView) dialog.getView().findViewById(R.id.text_one);
        TextView text_two = (TextView) dialog.getView().findViewById(R.id.text_two);

        text_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                doPickPhotoAction(1);
            }
        });
        text_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                doPickPhotoAction(0);
            }
        });


        dialog.showDialog();
    }
}
