package select_time;

import android.view.View;
import android.widget.NumberPicker;

import com.example.administrator.myapplication.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * 日期滚轮：R.layout.select_timepicker 里的三个 NumberPicker(R.id.year、R.id.month、R.id.day)。
 * 月份对外从 0 开始(同 Calendar.MONTH)，日的范围随年月变化。
 */
public class WheelMain {
    private static final int START_YEAR = 1990;
    private static final int END_YEAR = 2100;

    private View view;
    private NumberPicker wv_year;
    private NumberPicker wv_month;
    private NumberPicker wv_day;
    /** 屏幕高度(像素)，由调用方设置，用来确定滚轮高度 */
    public int screenheight;

    public WheelMain(View view) {
        this.view = view;
        wv_year = (NumberPicker) view.findViewById(R.id.year);
        wv_month = (NumberPicker) view.findViewById(R.id.month);
        wv_day = (NumberPicker) view.findViewById(R.id.day);
    }

    public View getView() {
        return view;
    }

    /**
     * @param year  年
     * @param month 月，0 表示一月
     * @param day   日
     */
    public void initDateTimePicker(int year, int month, int day) {
        wv_year.setMinValue(START_YEAR);
        wv_year.setMaxValue(END_YEAR);
        wv_year.setValue(Math.max(START_YEAR, Math.min(END_YEAR, year)));
        wv_month.setMinValue(1);
        wv_month.setMaxValue(12);
        wv_month.setValue(month + 1);
        wv_day.setMinValue(1);
        updateDays();
        wv_day.setValue(Math.min(day, wv_day.getMaxValue()));
        NumberPicker.OnValueChangeListener listener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
            }
        };
        wv_year.setOnValueChangedListener(listener);
        wv_month.setOnValueChangedListener(listener);
        if (screenheight > 0) {
            // 滚轮高度约为屏幕高度的四分之一
            int minHeight = screenheight / 4;
            wv_year.setMinimumHeight(minHeight);
            wv_month.setMinimumHeight(minHeight);
            wv_day.setMinimumHeight(minHeight);
        }
    }

    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(wv_year.getValue(), wv_month.getValue() - 1, 1);
        wv_day.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /**
     * 选中的日期，格式 yyyy-MM-dd，例如 2017-03-05。
     */
    public String getTime() {
        return String.format(Locale.US, "%d-%02d-%02d", wv_year.getValue(), wv_month.getValue(), wv_day.getValue());
    }
}
