// Stand-in for the Android-PickerView 2.x library (com.bigkoo.pickerview): pickers shown as
// dialogs on Android's own picker widgets, with only the members this app calls.
package com.bigkoo.pickerview;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Date picker. show() opens a DatePickerDialog set to the last time given or picked; its OK
 * button hands the picker's date to the OnTimeSelectListener, keeping the time of day of the
 * date it started from.
 */
public class TimePickerView extends BasePickerView {

    public enum Type {
        YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final Context context;
    private final Calendar time = Calendar.getInstance();
    private OnTimeSelectListener timeSelectListener;

    /** type is YEAR_MONTH_DAY, the only one there is. */
    public TimePickerView(Context context, Type type) {
        this.context = context;
    }

    public void setTime(Date date) {
        time.setTime(date == null ? new Date() : date);
    }

    /** Kept for the API; the platform date picker has no wrapping wheels to switch. */
    public void setCyclic(boolean cyclic) {
    }

    public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    @Override
    protected Dialog createDialog() {
        DatePickerDialog.OnDateSetListener onDateSet = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                time.set(year, month, dayOfMonth);
                if (timeSelectListener != null) {
                    timeSelectListener.onTimeSelect(time.getTime());
                }
            }
        };
        return new DatePickerDialog(context, onDateSet,
                time.get(Calendar.YEAR), time.get(Calendar.MONTH), time.get(Calendar.DAY_OF_MONTH));
    }
}
