/*
 * Drives the registration form as a person would, then checks both the screen and the user stored
 * by the server replacement. Each pick opens a picker activity from a form field and waits until
 * its list has rows. It then taps the row showing a name and expects the picker to finish and the
 * field to show that name. rows measures the list and lays it out at a fixed size, so the row
 * views that tap searches exist only after a rows call. openPicker and waitRows make that call
 * first.
 */
package com.example.administrator.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import server.LoginMethods;
import support.AppTest;

/**
 * Registration from the login screen's register link: the form, its four pickers (company,
 * project, unit, job) and Reg_NewUser; the new user then logs in.
 */
public class RegistrationTest extends AppTest {

    @Test
    public void newUserRegistersWithEveryPickerAndLogsIn() {
        RegisterActivity form = openForm();
        fill(form, "赵六", "13900000066", "abc123", "abc123");
        type(form, R.id.et_classification_name, "zhaoliu@example.com");
        pick(form, R.id.et_company, RegistChooserPageActivity.class, R.id.lv_regist, "华建工程集团有限公司");
        pick(form, R.id.et_project, RegistChooserPageActivity.class, R.id.lv_regist, "翠湖名苑");
        ProjectChooserPageActivity units = openPicker(form, R.id.et_unit_name, ProjectChooserPageActivity.class, R.id.lv_danwei);
        // The units picker shows a first page of 10 rows; tapping the footer loads 2 more.
        assertEquals(10, rows(units, R.id.lv_danwei));
        // the second page comes after the first instead of replacing it
        tap(units, R.id.lv_danwei, "加载更多");
        waitRows(units, R.id.lv_danwei, 12);
        clickRow(units, R.id.lv_danwei, "顺安市政工程公司");
        pick(form, R.id.et_jobs_name, RegistChooserPageActivity.class, R.id.lv_regist, "整改人");
        assertEquals("华建工程集团有限公司|翠湖名苑|顺安市政工程公司|整改人",
                text(form, R.id.et_company) + "|" + text(form, R.id.et_project) + "|"
                        + text(form, R.id.et_unit_name) + "|" + text(form, R.id.et_jobs_name));

        click(form, R.id.bt_tijiao);
        waitUntil("registration", form::isFinishing);
        assertEquals("注册成功", lastToast());
        // The stored user must carry the ids of the picked company, job and project rows.
        com.google.gson.JsonObject user = LoginMethods.findUser(server.getStore(), "13900000066");
        assertEquals("22", user.get("coopcompanyid").getAsString());
        assertEquals("2", user.get("roleid").getAsString());
        assertEquals("102", user.get("projectids").getAsJsonArray().get(0).getAsString());

        loginAs("13900000066", "abc123");
    }

    @Test
    public void unitSearchShowsOnlyMatches() {
        RegisterActivity form = openForm();
        pick(form, R.id.et_company, RegistChooserPageActivity.class, R.id.lv_regist, "华建工程集团有限公司");
        ProjectChooserPageActivity units = openPicker(form, R.id.et_unit_name, ProjectChooserPageActivity.class, R.id.lv_danwei);
        type(units, R.id.at_room, "消防");
        click(units, R.id.iv_findtext);
        waitRows(units, R.id.lv_danwei, 1);
        clickRow(units, R.id.lv_danwei, "安达消防工程公司");
        assertEquals("安达消防工程公司", text(form, R.id.et_unit_name));
    }

    @Test
    public void mismatchedPasswordsAreNotSent() {
        RegisterActivity form = openForm();
        fill(form, "赵六", "13900000066", "abc123", "abc124");
        click(form, R.id.bt_tijiao);
        assertEquals("两次密码不同", lastToast());
        assertFalse(form.isFinishing());
        // Mismatched passwords are rejected on the form itself, so no user with that mobile number
        // reaches the store.
        assertNull(LoginMethods.findUser(server.getStore(), "13900000066"));
    }

    private static RegisterActivity openForm() {
        // The form is reached through the login screen's register link and must be the next
        // activity started.
        Activity login = start(LoginActivity.class, null);
        click(login, R.id.tv_regisst);
        return follow(RegisterActivity.class);
    }

    private static void fill(Activity form, String name, String mobile, String password, String repeat) {
        type(form, R.id.et_shuru_name, name);
        // The mobile number goes into et_sure_passwork, the password into et_shuru_passwork and
        // the repeat into et_shuru_sure_passwork.
        type(form, R.id.et_sure_passwork, mobile);
        type(form, R.id.et_shuru_passwork, password);
        type(form, R.id.et_shuru_sure_passwork, repeat);
        type(form, R.id.et_responsibility_name, "负责外墙");
    }

    private static <T extends Activity> T openPicker(Activity form, int field, Class<T> type, int list) {
        click(form, field);
        final T picker = follow(type);
        // Waiting for a first row also lays the list out, so a following tap finds its children.
        waitUntil("rows of " + type.getSimpleName(), () -> rows(picker, list) > 0);
        return picker;
    }

    private static void pick(Activity form, int field, Class<? extends Activity> type, int list, String name) {
        clickRow(openPicker(form, field, type, list), list, name);
        assertEquals(name, text(form, field));
    }

    private static void clickRow(Activity picker, int list, String name) {
        tap(picker, list, name);
        // Choosing a row is expected to finish the picker at once, with no wait.
        assertTrue(picker.isFinishing());
    }

    /** Taps the shown row (or the list's footer) that shows the text. */
    private static void tap(Activity picker, int list, String name) {
        ListView view = (ListView) picker.findViewById(list);
        // Only children currently laid out are searched, so a row below the 4000 px height used by
        // rows cannot be found.
        for (int i = 0; i < view.getChildCount(); i++) {
            View row = view.getChildAt(i);
            if (texts(row).contains(name)) {
                row.performClick();
                settle();
                return;
            }
        }
        // The failure lists every text the list shows, which names the rows that were there.
        throw new AssertionError(name + " not in " + texts(view));
    }

    /** Rows of the picker's own adapter (AutoListView adds a header and a footer), all laid out. */
    private static int rows(Activity picker, int list) {
        ListView view = (ListView) picker.findViewById(list);
        // Measuring at 480 by 4000 px and laying out at that size creates the row views without a
        // window, so getChildCount counts them.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 4000);
        if (view.getAdapter() == null) {
            return 0;
        }
        // The adapter's count includes AutoListView's header and footer; 14 entries with one of
        // each give 12 rows.
        return view.getAdapter().getCount() - view.getHeaderViewsCount() - view.getFooterViewsCount();
    }

    private static void waitRows(final Activity picker, final int list, final int count) {
        waitUntil(count + " rows", () -> rows(picker, list) == count);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
