// Stand-in for the Android-PickerView 2.x library (com.bigkoo.pickerview): pickers shown as
// dialogs on Android's own picker widgets, with only the members this app calls.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.widget.NumberPicker;

/**
 * Options picker. The app only declares one and asks whether it is showing, so it carries no
 * options: show() opens an empty number wheel.
 */
public class OptionsPickerView extends BasePickerView {

    public OptionsPickerView(Context context) {
        super(context);
    }

    @Override
    protected Dialog createDialog() {
        return new AlertDialog.Builder(context)
                .setView(new NumberPicker(context))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
