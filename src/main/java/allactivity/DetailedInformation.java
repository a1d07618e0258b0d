/*
 * Fragment that inflates the content_activity layout; createData is empty, so it loads no data.
 */
package allactivity;

import android.widget.TextView;

import com.example.administrator.myapplication.R;

import common.BaseFragment;

public class DetailedInformation extends BaseFragment {
    private TextView tv_id;
    @Override
    public int getSourseView() {

        return R.layout.content_activity;
    }
    @Override
    public void createData() {

    }
}
