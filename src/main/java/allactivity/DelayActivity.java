/*
 * Lets the user pick a date with a year-month-day picker and checks it against today before they
 * can go on. initView stores today as a yyyy-MM-dd string and sets up the picker so that a chosen
 * date is written into the change_delay text. onClick reads that text back, compares both strings
 * with compare_date, and clears the field with a toast unless the date is strictly later than
 * today. A separate button opens otherChaner, and the back key closes any open picker first.
 */
package allactivity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.example.administrator.myapplication.R;

import common.BaseActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DelayActivity extends BaseActivity implements View.OnClickListener {

    private TextView change_delay;

    private Button delay_next;
    OptionsPickerView pvOptions;
    TimePickerView pvTime;
    private TextView changetime;
     private  Button delay_jishu;
    /**
     * Today's date as yyyy-MM-dd, set once in initView; every later check compares against this
     * value, so it stays the same even if the screen is left open past midnight.
     */
    private  String str;

    @Override
    public int getSourseView() {
        return R.layout.delay_activiy;
    }

    @Override
    public void intRootView() {
        super.intRootView();
        initView();
    }

    private void initView() {
        changetime = (TextView) this.findViewById(R.id.edit_changetime);
//        设置时间日期
        pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
//                获取系统时间
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());
       str = formatter.format(curDate);

        change_delay = (TextView) this.findViewById(R.id.text_change_delay);
        change_delay.setOnClickListener(this);

        delay_next = (Button) this.findViewById(R.id.delay_img_next);
        delay_next.setOnClickListener(this);
        delay_jishu = (Button) this.findViewById(R.id.delay_img_jishu);
        delay_jishu.setOnClickListener(this);
        // This replaces the activity as change_delay's click listener, set just above, so tapping
        // the text opens the date picker instead of reaching onClick.
        change_delay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pvTime.show();

            }
        });
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                change_delay.setText(getTime(date));
            }
        });



    }

    /**
     * Uses the same yyyy-MM-dd pattern as str, so compare_date can parse both strings with one
     * format.
     */
    public static String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.delay_img_next:
                Intent intent = new Intent(this, otherChaner.class);
                startActivity(intent);
                break;
            case R.id.delay_img_jishu:

                String data = change_delay.getText().toString().trim();
                // This runs before the empty check: an empty field fails to parse, compare_date
                // catches that and returns 0, and the empty branch below then shows the toast.
                int compare_data = compare_date(str, data);

                if (TextUtils.isEmpty(data)) {
                    Toast.makeText(getApplication(), "请选择时间",Toast.LENGTH_SHORT).show();
                } else {
                    // Only a later day passes. Picking today gives a gap of 0 ms, which is below
                    // 60*1000, so the result is -1 and the field is cleared. Picking tomorrow
                    // gives 86,400,000 ms and returns 1.
                    if (compare_data != 1) {
                        change_delay.setText("");
                        Toast.makeText(getApplication(), "请重新选择",Toast.LENGTH_SHORT).show();
                    }
                }


                break;
            default:
                break;
        }
    }

    /**
* 比较两个日期：date2 比 date1 晚返回 1，早返回 -1，相同或解析失败返回 0
* @param date1
* @param date2
* @return
*/
    public int compare_date(String date1, String date2) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date d1 = df.parse(date1);
            Date d2 = df.parse(date2);
            // Both dates are parsed to midnight, so the gap is a whole number of days in
            // milliseconds. Equal dates fall into the -1 branch, and 0 comes back only from a
            // parse failure or a gap of exactly one minute.
            long time = d2.getTime() - d1.getTime();
            if (time > 60*1000) {
                return 1;
            } else if (time < 60*1000) {
                return -1;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return 0;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While a picker is showing, the back press is consumed, so it only dismisses the
            // picker and does not leave the activity.
            if ((pvOptions != null && pvOptions.isShowing()) || pvTime.isShowing()) {
                if (pvOptions != null) {
                    pvOptions.dismiss();
                }
                pvTime.dismiss();
                return true;
            } else if (pvTime.isShowing()) {
                pvTime.dismiss();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
