/*
 * Fragment that shows the statistics_fragment layout and pops the fragment manager's back stack
 * when its text_back view is clicked, returning to the previous fragment.
 */
package fragmenthome;

import android.view.View;

import com.example.administrator.myapplication.R;

import common.BaseFragment;

public class Statistics extends BaseFragment{

    @Override
    public int getSourseView() {
        return R.layout.statistics_fragment;
    }

    @Override
    public void createData() {
        mainView.findViewById(R.id.text_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFragmentManager().popBackStack();
            }
        });
    }
}
