/*
 * Fragment using details_adjust as its layout; when data is created it looks up grid views into
 * the inherited fixedItemGridView field, then calls loadAdapter_change.
 */
package fragmenthome.cantacts;

import com.example.administrator.myapplication.R;

import fragmenthome.SendIconFragment;

import view.FixedItemGridView;

public class Feedback extends SendIconFragment {

    @Override
    public int getSourseView() {
        return R.layout.details_adjust;
    }

    @Override
    public void createData() {
       initData();
    }
    private void initData(){

        // Each assignment overwrites the last, leaving the fixedItem3 view in the field.
        fixedItemGridView = (FixedItemGridView)mainView.findViewById(R.id.fixedItem1);
        fixedItemGridView = (FixedItemGridView)mainView.findViewById(R.id.fixedItem2);
        fixedItemGridView = (FixedItemGridView)mainView.findViewById(R.id.fixedItem3);

        loadAdapter_change();
    }

}
