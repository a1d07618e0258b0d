/*
 * Supplies a ViewPager with one centred black TextView per first-level question type, built on
 * demand from the list it was given and removed when the pager drops it.
 */
package fragmenthome.cantacts;

import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import newbean.FiletxtBean;

/**
 * One page per first-level question type, showing its name; the title indicator bound to the same
 * pager moves with it.
 */
public class QuestlistTypeAdapter extends PagerAdapter {
    private List<FiletxtBean.QuestiontypeonesBean> mDataList;

    public QuestlistTypeAdapter(List<FiletxtBean.QuestiontypeonesBean> dataList) {
        mDataList = dataList;
    }

    @Override
    public int getCount() {
        // With a null list the pager has zero pages, so instantiateItem never indexes into it.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page is represented by its own TextView, so identity decides whether a view belongs
        // to a page.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TextView textView = new TextView(container.getContext());
        textView.setText(mDataList.get(position).getName());
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.BLACK);
        // The adapter adds the view to the container itself before returning it as the page key.
        container.addView(textView);
        return textView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is reported as gone, so after notifyDataSetChanged the pager destroys all
        // pages and rebuilds them with the current names.
        return POSITION_NONE;
    }
}
