/*
 * Base screen for FragmentActivity subclasses. It wraps each subclass layout, named by
 * getSourseView, inside a shared frame that has a left, centre and right title bar. onCreate
 * registers the activity with MG, inflates the subclass layout into layout_content and wires the
 * title bar from the launching Intent's extras; finish removes the activity from MG again.
 * startActivity and finish add slide transitions. The class also acts as the item-click and
 * dismiss listener for a set of AlertView dialogs. onKeyDown lets the back key close the cached
 * alert before it closes the activity.
 */
package common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnDismissListener;
import com.bigkoo.alertview.OnItemClickListener;
import com.example.administrator.myapplication.MG;
import com.example.administrator.myapplication.R;

import utils.Tools;

import widget.MyProgress;

public abstract class BaseActivity extends FragmentActivity implements OnItemClickListener,
        OnDismissListener {
    /**
     * Subclasses return a layout resource id, which is inflated into the base frame rather than
     * set as the content view.
     */
    public abstract int getSourseView();

    public Bundle rootBundle;

    public MyProgress Progress = null;

    public TextView text_left;
    public TextView text_center;
    public TextView text_right;
    private AlertView mAlertView;
    private AlertView mAlertViewExt;//窗口拓展例子
    private EditText etName;//拓展例子中的输入框
    private InputMethodManager imm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MG.getMg().addActivity(this);
        setContentView(R.layout.layout_base);
        Progress = new MyProgress(this);
        LinearLayout layout_content = (LinearLayout) findViewById(R.id.layout_content);
        // The layout is inflated with no parent and then added to the frame, so the LinearLayout
        // decides its layout parameters.
        layout_content.addView(LayoutInflater.from(this).inflate(getSourseView(), null));

        intRootView();

    }

    public void intRootView() {
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        text_left = (TextView) findViewById(R.id.text_left);
        text_center = (TextView) findViewById(R.id.text_center);
        text_right = (TextView) findViewById(R.id.text_right);
        // 获取Bundle
        Intent intent = this.getIntent();
        // rootBundle is never null afterwards: it holds the Intent extras, or an empty Bundle when
        // none were passed, and its "title" string becomes the centre title.
        if (intent.getExtras() != null) {
            rootBundle = intent.getExtras();
            String str = rootBundle.getString("title");
            text_center.setText(str);
        } else {
            rootBundle = new Bundle();
        }
        text_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The Boolean that checkNet returns is not used here.
        checkNet();//检查是否有网
    }

    /**
     * 检查网络
     */
    public Boolean checkNet() {
        if (Tools.checkIsNet()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void finish() {
        super.finish();
        this.overridePendingTransition(cn.tordevio.R.anim.in_from_left, cn.tordevio.R.anim.out_to_right);
        MG.getMg().removeActivity(this);

    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Each start of another activity slides in from the right, the mirror of the exit
        // animation in finish.
        this.overridePendingTransition(cn.tordevio.R.anim.in_from_right, cn.tordevio.R.anim.out_to_left);
    }


    public void alertShow1(View view) {
        // Only this dialog is cached in a field, which lets onKeyDown find it and dismiss it on
        // back; the other alertShow dialogs are created fresh and are not tracked.
        if (mAlertView == null) {
            mAlertView = new AlertView("标题", "内容", "取消", new String[]{"确定"}, null, this, AlertView.Style.Alert, this);
        }
        mAlertView.show();
    }

    public void alertShow2(View view) {
        new AlertView("标", "内容", null, new String[]{"确定"}, null, this, AlertView.Style.Alert, this).show();
    }

    public void alertShow3(View view) {
        new AlertView(null, null, null, new String[]{"高亮按钮1", "高亮按钮2", "高亮按钮3"},
                new String[]{"其他按钮1", "其他按钮2", "其他按钮3", "其他按钮4", "其他按钮5", "其他按钮6", "其他按钮7", "其他按钮8", "其他按钮9", "其他按钮10",
                        "其他按钮11", "其他按钮12"}, this, AlertView.Style.Alert, this).show();
    }

    public void alertShow4(View view) {
        new AlertView("标题", null, "取消", new String[]{"高亮按钮1"},
                new String[]{"其他按钮1", "其他按钮2", "其他按钮3"}, this, AlertView.Style.ActionSheet, this).show();
    }

    public void alertShow5(View view) {
        new AlertView("标题", "内容", "取消", null,
                null, this, AlertView.Style.ActionSheet, this).setCancelable(true).show();
    }

    public void alertShow6(View view) {
        new AlertView("上传头像", null, "取消", null,
                new String[]{"拍照", "从相册中选择"}, this, AlertView.Style.ActionSheet, this).show();
    }

    public void alertShowExt(View view) {
        mAlertViewExt.show();
    }

    /**
     * 强制关闭软键盘
     */
    private void closeKeyboard() {
        imm.hideSoftInputFromWindow(etName.getWindowToken(), 0);
        mAlertViewExt.setMarginBottom(0);
    }

    @Override
    public void onItemClick(Object o, int position) {
        // The handler does nothing while etName is unset, whatever item was clicked.
        if (etName == null) {
            return;
        }
        String name = etName.getText().toString();
        if(name.isEmpty()){
            Toast.makeText(this, "啥都没填呢", Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(this, "hello," + name, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDismiss(Object o) {
        Toast.makeText(this, "消失了", Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press, with repeat count 0, closes a showing alert; because super is
        // skipped, the activity stays open for that press.
        if(keyCode==KeyEvent.KEYCODE_BACK
                && event.getRepeatCount()==0
                && mAlertView!=null && mAlertView.isShowing()){
            mAlertView.dismiss();
            return false;
        }else{
            return super.onKeyDown(keyCode, event);
        }

    }

}
