/*
 * Holds fields for an AlertView dialog, an extension AlertView, a text input and the soft-keyboard
 * manager; it declares no methods.
 */
package utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.bigkoo.alertview.AlertView;

public class newdialog {
    private AlertView mAlertView;
    private AlertView mAlertViewExt;//窗口拓展例子
    private EditText etName;//拓展View内容
    private InputMethodManager imm;//软键盘管理器
    private Context mcontext;
}
