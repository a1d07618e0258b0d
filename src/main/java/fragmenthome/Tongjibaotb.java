/*
 * Shows a fixed layout with no loaded data; tapping the back text pops the fragment back stack to
 * return to the previous screen.
 */
package fragmenthome;

import android.view.View;

import com.example.administrator.myapplication.R;

import common.BaseFragment;

public class Tongjibaotb extends BaseFragment {


    @Override
    public int getSourseView() {
       return R.layout.tongjibaotb;
    }

    @Override
    public void createData() {

        mainView.findViewById(R.id.text_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getFragmentManager().popBackStack();
            }
        });

        }

    }
