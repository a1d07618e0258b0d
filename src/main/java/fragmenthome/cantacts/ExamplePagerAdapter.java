/*
 * Feeds a ViewPager one centred black TextView per list entry. Each view is created when the pager
 * asks for it and removed when the pager discards it. The list is kept by reference, so changes
 * made to it appear after notifyDataSetChanged.
 */
package fragmenthome.cantacts;

import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import newbean.FileProjectinfobean;

/**
 * One page per floor, showing the floor name; it goes with a title indicator over the same floors.
 */
public class ExamplePagerAdapter extends PagerAdapter {
    private List<FileProjectinfobean.ProjectitemfloorsBean> mDataList;

    public ExamplePagerAdapter(List<FileProjectinfobean.ProjectitemfloorsBean> dataList) {
        mDataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the pager shows no pages and never calls
        // instantiateItem.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object returned by instantiateItem is the TextView itself, so comparing
        // identities is enough to match a view to its page.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TextView textView = new TextView(container.getContext());
        textView.setText(mDataList.get(position).getFloorname());
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.BLACK);
        // The view must be attached to the container here; the pager does not attach the returned
        // object itself.
        container.addView(textView);
        return textView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages are rebuilt after notifyDataSetChanged.
        return POSITION_NONE;
    }
}
