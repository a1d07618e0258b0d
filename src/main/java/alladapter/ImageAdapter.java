/*
 * Shows a swipeable pager of images, one PhotoView per string in the list, and keeps a TextView
 * counter such as "3/10" in step with the selected page. The adapter is also the pager's
 * page-change listener; setViewPagerAdapter wires both roles and must be given a MyViewPager. Each
 * string is turned into a Bitmap by BastImage.stringtoBitmap when its page is created, and the
 * default picture is shown when that yields null.
 */
package alladapter;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.administrator.myapplication.R;

import java.io.Closeable;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import photoView.MyViewPager;
import photoView.PhotoView;

import utils.BastImage;

public class ImageAdapter extends PagerAdapter implements Closeable, ViewPager.OnPageChangeListener {

    private ArrayList<String> showPicBeans;
    /**
     * Soft-referenced bitmaps keyed by list entry; close() empties the map.
     */
    private Map<String, SoftReference<Bitmap>> mImageCacheMap = new HashMap<>();
    private TextView text_position;
    private int defaultPosition = 0;

    public ImageAdapter(ArrayList<String> showPicBeans, TextView text_position, int defaultPosition) {
        this.showPicBeans = showPicBeans;
        this.text_position = text_position;
        this.defaultPosition = defaultPosition;
    }

    public void setViewPagerAdapter(View v) {
        MyViewPager viewPager = (MyViewPager) v;
        // The adapter is set before setCurrentItem because ViewPager ignores a current-item
        // request while it has no adapter, so defaultPosition would otherwise be lost.
        viewPager.setAdapter(this);
        viewPager.setOnPageChangeListener(this);
        viewPager.setCurrentItem(defaultPosition);
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        // A new PhotoView is built for every page the pager asks for and removed again in
        // destroyItem. isViewFromObject compares by identity because the view itself is returned
        // as the page key.
        PhotoView photoView1 = new PhotoView(container.getContext());
        loadImg(position, photoView1);
        container.addView(photoView1, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
        return photoView1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return showPicBeans.size();
    }

    private void loadImg(final int position, final PhotoView photoView1) {
        String url = showPicBeans.get(position);
        // The string is kept as the view's tag, so each page carries the entry it was built from.
        photoView1.setTag(url);
        SoftReference<Bitmap> reference = null;
        reference = mImageCacheMap.get(url);
            final Bitmap image=BastImage.stringtoBitmap(url);

            if (image==null){
                photoView1.setImageResource(R.drawable.default_pic);
            }else {
                photoView1.setImageBitmap(image);
            }
    }


    @Override
    public void close() throws IOException {
        mImageCacheMap.clear();
    }


    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageSelected(int position) {
        // The counter is one-based: selecting position 2 of a 5-item list shows "3/5".
        text_position.setText((position + 1) + "/" + showPicBeans.size());
    }



}
