package belrerex;

import android.widget.BaseAdapter;

public abstract class BaseSwipListAdapter extends BaseAdapter {

    /**
     * This method allows you to specify whether an 
     * specific item can display the menu.
     * @param position Item position
     * @return true for enable, false for disable
     */
    public boolean getSwipEnableByPosition(int position){
        // The default enables the menu on every row; override to turn it off per position.
        return true;
    }
}
