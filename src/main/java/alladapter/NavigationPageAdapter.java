/*
 * Pages through a fixed list of prebuilt views on a navigation pager and turns taps on their
 * shortcut buttons into actions. onClick either switches Main to a quality, safety or task
 * fragment, or asks the service for a web address through CommonTask and opens it in LoadUrlPage.
 * A page-change listener installed by setMyAdapter highlights the indicator dot that matches the
 * selected page. The pro2 and pro3 buttons cast the context to Main to reach its radio group, so
 * for them the context must be that activity.
 */
package alladapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.example.administrator.myapplication.MG;
import com.example.administrator.myapplication.Main;
import com.example.administrator.myapplication.R;

import common.LoadUrlPage;

import fragmenthome.Tab_Quality;
import fragmenthome.Tab_Safety;
import fragmenthome.Tab_Task;

import java.util.ArrayList;

import taskpage.Callback;
import taskpage.CommonTask;

import util.OnlyYouHelpMe;

public class NavigationPageAdapter extends PagerAdapter implements View.OnClickListener {
    private ArrayList<View> pageViews;
    private Context mContext;
    /**
     * One indicator dot per page, indexed the same way as pageViews.
     */
    private ImageView[] imageViews;

    public NavigationPageAdapter(Context mcontext, ArrayList<View> pageViews, ImageView[] imageViews) {
        this.pageViews = pageViews;
        mContext = mcontext;
        this.imageViews = imageViews;
    }


    public void setMyAdapter(ViewPager mViewPager) {
        mViewPager.setAdapter(this);
        mViewPager.setOnPageChangeListener(new NavigationPageChangeListener());
    }

    /**
     * The removed view stays in pageViews, and instantiateItem adds it back when the page is
     * needed again.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        View contentView = pageViews.get(position);
        // Only the first two pages get button listeners, and they are set again on every
        // instantiation, each replacing the earlier listener on the same view.
        if (position == 0) {
            contentView.findViewById(R.id.pro1).setOnClickListener(this);
            contentView.findViewById(R.id.pro2).setOnClickListener(this);
            contentView.findViewById(R.id.pro3).setOnClickListener(this);
            contentView.findViewById(R.id.pro4).setOnClickListener(this);
            contentView.findViewById(R.id.pro5).setOnClickListener(this);
            contentView.findViewById(R.id.pro6).setOnClickListener(this);
            contentView.findViewById(R.id.pro7).setOnClickListener(this);
            contentView.findViewById(R.id.pro8).setOnClickListener(this);
        } else if (position == 1) {
            contentView.findViewById(R.id.pro9).setOnClickListener(this);
            // pro9 and pro20 have no case in onClick's switch, so a tap on them leaves pameter
            // null and nothing runs.
            contentView.findViewById(R.id.pro20).setOnClickListener(this);
        }
        ((ViewPager) container).addView(contentView, 0);
        return contentView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void startUpdate(View container) {
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public void onClick(View v) {
        Bundle bundle;
        String[] pameter = null;
        switch (v.getId()) {
            case R.id.pro1:

                // The two-slot array leaves its second element null, so only the call name carries
                // a value.
                pameter = new String[2];
                pameter[0] = "App_GetWapSiteByUser";
                break;
            case R.id.pro2://我的质量

                ((RadioButton) ((Main)mContext).rg.getChildAt(1)).setChecked(true);
                // Checking radio child 1 before the switch keeps Main's radio group in step with
                // the fragment that is shown.
                Tab_Quality tab_quality = new Tab_Quality();
                bundle = new Bundle();
                bundle.putString("title", "我的质量");
                bundle.putInt("QUESTIONTYPE", 1);
                tab_quality.setArguments(bundle);
                Main.switchFg(tab_quality);
                break;
            case R.id.pro3:

                ((RadioButton) ((Main) mContext).rg.getChildAt(2)).setChecked(true);
                // Here radio child 2 is checked, in step with the safety fragment switched to
                // below.
                Tab_Safety tab_safety = new Tab_Safety();
                bundle = new Bundle();
                bundle.putString("title", "我的安全");
                bundle.putInt("QUESTIONTYPE", 2);
                tab_safety.setArguments(bundle);
                Main.switchFg(tab_safety);
                break;
            case R.id.pro4:
                // The logged-in user's name is sent under usercode in the same "key,value" form.
                pameter = new String[]{"App_GetNoticeSiteForUser","usercode,"+ MG.getMg().getLoginName()};

                break;
            case R.id.pro5://我要投诉

                pameter = new String[2];
                pameter[0] = "MakeComplaints_GetWapSite";
                break;
            // pro6 and pro8 perform no action.
            case R.id.pro6:

                break;
            case R.id.pro7: //任务列表

                // Unlike pro2 and pro3, this switches to Tab_Task without changing Main's radio
                // group selection.
                Tab_Task tab_task = new Tab_Task();
                bundle = new Bundle();
                bundle.putInt("QUESTIONTYPE", 3);
                tab_task.setArguments(bundle);
                Main.switchFg(tab_task);
                break;
            case R.id.pro8:

                break;
        }
        // pro1, pro4 and pro5 ask the service for a web page's address and open it in LoadUrlPage.
        if (pameter != null) {
            new CommonTask(new Callback<Pair<String, String>>() {
                @Override
                public void onFinish(Pair<String, String> t) {
                    // The address arrives in the Pair's second element, and an empty reply opens
                    // nothing.
                    if (!OnlyYouHelpMe.isEmpty(t.second)) {
                        Intent intent = new Intent(mContext, LoadUrlPage.class);
                        intent.putExtra("url", t.second);
                        mContext.startActivity(intent);
                    }
                }
            }, "", true).execute(pameter);
        }
    }


    public class NavigationPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

        }

        /**
         * 标记当前选中页面
         */
        @Override
        public void onPageSelected(int position) {
          // With three dots and position 1, dot 1 gets bt_roll2 while dots 0 and 2 get bt_roll;
          // position must be below imageViews.length.
          for (int i = 0; i < imageViews.length; i++) {
                imageViews[position].setBackgroundResource(R.drawable.bt_roll2);
                if (position != i) {
                    imageViews[i].setBackgroundResource(R.drawable.bt_roll);
                }
            }
        }

    }

}
