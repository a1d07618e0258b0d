package com.example.administrator.myapplication;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;

import support.AppTest;

/**
 * The profile screen (ChangePassWord), opened from the home tab: it shows the user's current
 * profile from Base_GetUserInfo and submits changes and a new password with Base_UpdateUserInfo.
 */
public class ProfileTest extends AppTest {

    @Test
    public void profileAndPasswordChangeAreShownAndTakeEffect() {
        Main main = loginAs("lisi", "123456");
        ChangePassWord profile = openProfile(main, "李四");
        assertEquals("lisi@example.com|负责1号楼整改", text(profile, R.id.edit_email) + "|" + text(profile, R.id.edit_assigned));

        type(profile, R.id.edit_username, "李思");
        type(profile, R.id.edit_email, "lisi2@example.com");
        type(profile, R.id.edit_assigned, "负责2号楼整改");
        type(profile, R.id.edit_oldPw, "123456");
        type(profile, R.id.edit_newPw, "654321");
        type(profile, R.id.edit_repeatNewPw, "654321");
        click(profile, R.id.bt_summit);
        waitUntil("profile saved", profile::isFinishing);

        // opened again, the screen shows the changed profile, not the row stored on the first visit
        profile = openProfile(main, "李思");
        assertEquals("lisi2@example.com|负责2号楼整改", text(profile, R.id.edit_email) + "|" + text(profile, R.id.edit_assigned));

        loginAs("lisi", "654321");
    }

    private static ChangePassWord openProfile(Main main, final String name) {
        click(main, R.id.tv_projectname);
        final ChangePassWord profile = follow(ChangePassWord.class);
        waitUntil("profile of " + name, () -> name.equals(text(profile, R.id.edit_username)));
        return profile;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
