/*
 * Base fragment that inflates its layout once, from getSourseView, and reuses that view each time
 * the fragment is shown. It fills the title from the "title" argument and calls createData once,
 * at first inflation. onResume casts the host to Main, shows or hides its bottom RadioGroup
 * depending on the fragment class, and checks the matching tab. A MyProgress dialog helper is made
 * in onAttach and finished in onDestroy. A ReadBaseData database helper is opened on the first
 * getRead call and closed in onDestroy.
 */
package common;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.administrator.myapplication.MG;
import com.example.administrator.myapplication.Main;
import com.example.administrator.myapplication.R;

import fragmenthome.TabSet;
import fragmenthome.Tab_Home;
import fragmenthome.Tab_Quality;
import fragmenthome.Tab_Safety;
import fragmenthome.Tab_Task;

import utils.ReadBaseData;

import widget.MyProgress;

public abstract class BaseFragment extends Fragment {

    public abstract int getSourseView();

    public abstract void createData();

    public View mainView;
    public MyProgress Progress = null;

    private ReadBaseData read = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Progress = new MyProgress(getActivity());
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, registration with MG and createData happen only on the first call; later
        // calls return the cached mainView.
        if (mainView == null) {
            MG.getMg().addFragment(this);
            mainView = inflater.inflate(getSourseView(),container, false);
            TextView text_center = (TextView) mainView.findViewById(R.id.text_center);
            // getFgBundle never returns null, so a missing "title" simply skips the text; the null
            // check on text_center covers layouts without a title bar.
            if(getFgBundle().getString("title")!= null && text_center!=null) {
                text_center.setText(getFgBundle().getString("title"));
            }
            createData();
        }
        // 缓存的mainView需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除，要不然会发生这个mainView已经有parent的错误。
        ViewGroup parent = (ViewGroup) mainView.getParent();
        if (parent != null) {
            parent.removeView(mainView);
        }
        return mainView;
    }

    public void setBack(){
        // This must run after onCreateView, since mainView is null before that.
        TextView inm = (TextView)mainView.findViewById(R.id.text_left);
        inm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
    }

    @Override public void onDestroy() {
        //Fragment销毁时关闭基础数据库
        if (read != null) {
            read.close();
            read = null;
        }
        // Progress is set in onAttach, so this relies on the fragment having been attached.
        Progress.onfinishDialog();
        super.onDestroy();
    }
    public Bundle getFgBundle() {
        // With no arguments a new empty Bundle is returned each time, so values put into it are
        // not kept.
        return getArguments() == null ? new Bundle() : getArguments();
    }
    /**
     * 得到基础数据dbhelper
     */
    public ReadBaseData getRead() {
        // One helper is shared for the fragment's life and reopened lazily after onDestroy sets
        // read to null.
        if (read == null){
            read = new ReadBaseData(getActivity());
        }
        return read;
    }

    @Override
    public void onResume() {
        super.onResume();
        GoneRadioGroup();
        selectButton();
    }

    private void GoneRadioGroup() {
        // The host activity must be Main; any other host makes this cast fail on resume.
        RadioGroup rgs = ((Main) getActivity()).rg;
        View line = ((Main) getActivity()).findViewById(R.id.line);
        String temp = this.getClass().getCanonicalName();
        // Tab fragments are matched by canonical name, five by class reference and five by literal
        // string; every other fragment hides the tab bar and its line.
        if (temp.equals(Tab_Home.class.getCanonicalName())||
                temp.equals(Tab_Quality.class.getCanonicalName())||
                temp.equals(Tab_Safety.class.getCanonicalName())||
                temp.equals(Tab_Task.class.getCanonicalName())||
                temp.equals(TabSet.class.getCanonicalName())||
                temp.equals("fragmenthome.PayForFragment")
                ||temp.equals("fragmenthome.ReceiverFragment")
                ||temp.equals("fragmenthome.WaitingEvaluteFragment")
                ||temp.equals("fragmenthome.HasCompleteFragment")
                ||temp.equals("fragmenthome.SendFragment")){
            rgs.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        } else {
            rgs.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
    }

    private void selectButton() {
        RadioGroup rgs = ((Main) getActivity()).rg;
        String temp = this.getClass().getCanonicalName();
        // Tab_Home checks child 0 and TabSet checks child 4; the other tab fragments leave the
        // checked button unchanged.
        if (temp.equals(Tab_Home.class.getCanonicalName())) {
            ((RadioButton) rgs.getChildAt(0)).setPressed(false);
            ((RadioButton) rgs.getChildAt(0)).setChecked(true);
        } else if (temp.equals(TabSet.class.getCanonicalName())) {
            ((RadioButton) rgs.getChildAt(4)).setPressed(false);
            ((RadioButton) rgs.getChildAt(4)).setChecked(true);
        }
    }
}
