/*
 * Covers the launcher's routing, the login checks, the tab bar and logout, through Main's screens
 * and the shared preferences the app writes. Each tab is switched by tapping its radio button. The
 * shown tab is read from the fragment in R.id.tabcontent of the static Main.manager.
 */
package com.example.administrator.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.RadioButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import fragmenthome.TabSet;
import fragmenthome.Tab_Home;
import fragmenthome.Tab_Quality;
import fragmenthome.Tab_Safety;
import fragmenthome.Tab_Task;
import support.AppTest;

/** The start, login, the tab bar and logout, as a person does them. */
public class StartTest extends AppTest {

    @Test
    public void splashRoutesToLoginThenRemembersTheUser() {
        // With no remembered user, the launcher's next screen is the login screen.
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        follow(LoginActivity.class);

        loginAs("zhangsan", "123456").finish();
        String kept = app().getSharedPreferences("zhangsan", 0).getString("passWord", null);
        // A saved password must exist but must not contain the plain text; the assertion message
        // shows what was saved.
        assertTrue(kept, kept != null && !kept.contains("123456"));
        // A second launch after login skips the login screen, and MG still holds the login name.
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        follow(Main.class);
        assertEquals("zhangsan", MG.getMg().getLoginName());
    }

    @Test
    public void loginOpensMainWithTheUsersNames() {
        Main main = loginAs("zhangsan", "123456");
        String shown = shown(main);
        assertTrue(shown, shown.contains("张三") && shown.contains("质检员") && shown.contains("华建工程集团有限公司"));
        assertTrue(shownFragment() instanceof Tab_Home);
    }

    @Test
    public void loginRefusesEmptyFieldsAndAWrongPassword() {
        final Activity login = start(LoginActivity.class, null);
        click(login, R.id.userload_login);
        // An empty name is reported before the password is checked, and both refusals arrive as
        // toasts without any wait.
        assertEquals(login.getString(R.string.emptyName), lastToast());
        type(login, R.id.user_name, "zhangsan");
        click(login, R.id.userload_login);
        assertEquals(login.getString(R.string.emptyPw), lastToast());

        type(login, R.id.pass_word, "wrong");
        click(login, R.id.userload_login);
        // A wrong password is answered by the server replacement, so the toast is awaited, and the
        // login screen must stay open.
        waitUntil("failure message", () -> login.getString(R.string.wrongLogin).equals(lastToast()));
        assertTrue(!login.isFinishing());
    }

    /** Main opens without a login; the home tab's first answers then need a user (README). */
    @Test
    public void forgotPasswordOpensMainWithoutAUser() {
        Activity login = start(LoginActivity.class, null);
        click(login, R.id.tv_forgot_pass);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(Main.class.getName(), next.getComponent().getClassName());
        // Main is built from the started intent with only create and start, and the home tab must
        // already be attached.
        Robolectric.buildActivity(Main.class, next).create().start();
        assertTrue(shownFragment() instanceof Tab_Home);
    }

    @Test
    public void tabBarOpensEachTabAndBackOnHomeAsksToQuit() {
        Main main = loginAs("zhangsan", "123456");
        tap(main, R.id.rb1);
        assertTrue(shownFragment() instanceof Tab_Quality);
        tap(main, R.id.rb2);
        assertTrue(shownFragment() instanceof Tab_Safety);
        tap(main, R.id.rb3);
        assertTrue(shownFragment() instanceof Tab_Task);
        tap(main, R.id.rb4);
        assertTrue(shownFragment() instanceof TabSet);
        tap(main, R.id.rb0);
        assertTrue(shownFragment() instanceof Tab_Home);

        main.onBackPressed();
        boolean asked = false;
        // Every dialog shown so far is checked with isShowing, so one that has already closed does
        // not count; one showing dialog with the quit text passes.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            asked |= dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(main.getString(R.string.quit));
        }
        assertTrue(asked);
    }

    @Test
    public void logoutReturnsToLoginAndForgetsTheUser() {
        Main main = loginAs("zhangsan", "123456");
        tap(main, R.id.rb4);
        click(main, R.id.layout_quit);
        follow(LoginActivity.class);
        assertTrue(main.isFinishing());
        // Logout must remove the remembered user's name from the lastUser preferences.
        assertNull(main.getSharedPreferences("lastUser", 0).getString("lastUser", null));
    }

    private static void tap(Main main, int id) {
        RadioButton button = (RadioButton) main.findViewById(id);
        // The button is held pressed around performClick as a finger would be, then settle lets
        // the fragment switch finish.
        button.setPressed(true);
        button.performClick();
        button.setPressed(false);
        settle();
    }

    private static Fragment shownFragment() {
        return Main.manager.findFragmentById(R.id.tabcontent);
    }
}
