/*
 * Reads the media store once in onCreate into a list of ImageItem and shows it in a grid. The
 * grid's adapter decodes each thumbnail when it is first shown and caches it by path. Selection is
 * stored in the items themselves, with a running counter checked against the limit and shown on
 * the header button. The back button closes without touching either list, and cached bitmaps are
 * recycled when the activity is destroyed.
 */
package image;

import android.app.Activity;
import android.content.ComponentName;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.myapplication.R;

import fragmenthome.SendIconActivity;
import fragmenthome.SendIconFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import utils.Tools;

/**
 * Album picker: a grid of the device's pictures, newest first, where the user ticks up to
 * SendIconFragment.totalPicCount minus the extra "count" already attached. "完成" appends the
 * chosen paths to the static list of the screen that asked (SendIconActivity.list for a
 * SendIconActivity, SendIconFragment.list otherwise) and closes.
 */
public class MainPicActivity extends Activity {
    /**
     * Rows in media-store order; grid positions index straight into it, and each item carries its
     * own selected flag.
     */
    private List<ImageItem> images = new ArrayList<ImageItem>();
    /**
     * Thumbnail per image path; a null value records a failed decode so that it is not retried.
     */
    private Map<String, Bitmap> thumbs = new HashMap<String, Bitmap>();
    /**
     * Can be zero or negative when the caller already holds the full number; then no cell can be
     * ticked and the header shows 0.
     */
    private int maxCount;
    /**
     * Kept equal to the number of items whose flag is set.
     */
    private int selectedCount = 0;
    private TextView text_right;
    private PicAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_pic);
        // How many pictures the caller already has, 0 when the extra is missing. For example, a
        // limit of 9 with a count of 3 allows 6 more.
        int count = getIntent().getIntExtra("count", 0);
        maxCount = SendIconFragment.totalPicCount - count;
        ((TextView) findViewById(R.id.text_center)).setText("选择图片");
        text_right = (TextView) findViewById(R.id.text_right);
        findViewById(R.id.text_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        text_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithSelection();
            }
        });
        // Images are loaded before the adapter exists, so the grid's first layout already has the
        // full list.
        loadImages();
        GridView gv_data = (GridView) findViewById(R.id.gv_data);
        adapter = new PicAdapter();
        gv_data.setAdapter(adapter);
        gv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageItem item = images.get(position);
                // Unticking is always allowed; only a new tick is checked against the limit.
                if (!item.isSelected && selectedCount >= maxCount) {
                    Tools.ShowByStr(getString(R.string.maxSend) + SendIconFragment.totalPicCount + "张图片");
                    return;
                }
                item.isSelected = !item.isSelected;
                // The counter moves together with the flag, so it always matches the number of
                // ticked items.
                selectedCount += item.isSelected ? 1 : -1;
                updateTitle();
                // Redraws the cells so the check boxes show the new flags.
                adapter.notifyDataSetChanged();
            }
        });
        updateTitle();
    }

    /** 读取系统相册里的图片 */
    private void loadImages() {
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            // Newest first by DATE_ADDED; a null cursor just ends the loop, leaving no images.
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                ImageItem item = new ImageItem();
                item.imageId = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                item.imagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                item.thumbnailPath = item.imagePath;
                // Rows without a file path are skipped, because both the thumbnail cache and the
                // result list rely on the path.
                if (item.imagePath != null) {
                    images.add(item);
                }
            }
        } catch (Exception e) {
            // A failure keeps the rows read so far, so the grid may be partial or empty; the
            // finally block still closes the cursor.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void updateTitle() {
        // A negative limit is shown as 0; for example, a limit of 9 with a count of 10 shows
        // 完成(0/0).
        text_right.setText("完成(" + selectedCount + "/" + Math.max(maxCount, 0) + ")");
    }

    private void finishWithSelection() {
        // The default target, used when the caller is unknown or is not a SendIconActivity.
        LinkedList<String> target = SendIconFragment.list;
        // getCallingActivity is non-null only when this screen was started with
        // startActivityForResult.
        ComponentName caller = getCallingActivity();
        if (caller != null) {
            try {
                // isAssignableFrom also accepts subclasses of SendIconActivity.
                if (SendIconActivity.class.isAssignableFrom(Class.forName(caller.getClassName()))) {
                    target = SendIconActivity.list;
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        // Paths are appended in grid order, newest first, after whatever the target list already
        // holds.
        for (ImageItem item : images) {
            if (item.isSelected) {
                target.addLast(item.imagePath);
            }
        }
        // RESULT_OK is set even when nothing was ticked.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Null entries left by failed decodes are skipped; every real thumbnail this activity
        // decoded is recycled.
        for (Bitmap bitmap : thumbs.values()) {
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        thumbs.clear();
        super.onDestroy();
    }

    private class PicAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, since the list does not change after loading.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Cells are reused; the image and the tick are both set below, so a recycled cell
            // never shows stale content.
            if (convertView == null) {
                convertView = LayoutInflater.from(MainPicActivity.this).inflate(R.layout.item_pic_select, parent, false);
            }
            ImageView iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
            CheckBox ch_xuanzhe = (CheckBox) convertView.findViewById(R.id.ch_xuanzhe);
            ImageItem item = images.get(position);
            Bitmap thumb = thumbs.get(item.imagePath);
            // containsKey separates a cached failure, stored as null, from a path never tried, so
            // each path is decoded at most once.
            if (thumb == null && !thumbs.containsKey(item.imagePath)) {
                try {
                    thumb = Bimp.revitionImageSize(item.imagePath, false);
                } catch (Exception e) {
                    // Any exception from the decode is cached as a missing thumbnail.
                    thumb = null;
                }
                thumbs.put(item.imagePath, thumb);
            }
            if (thumb == null) {
                // Placeholder for pictures that could not be decoded.
                iv_image.setImageResource(R.drawable.bg_no_pic);
            } else {
                iv_image.setImageBitmap(thumb);
            }
            // The tick only shows the state; the cell's click toggles it.
            ch_xuanzhe.setClickable(false);
            // A focusable child would take focus from the grid cell and stop item clicks from
            // reaching the grid.
            ch_xuanzhe.setFocusable(false);
            ch_xuanzhe.setChecked(item.isSelected);
            return convertView;
        }
    }
}
