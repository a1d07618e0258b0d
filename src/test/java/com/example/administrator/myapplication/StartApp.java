package com.example.administrator.myapplication;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import support.AppTest;

/**
 * The README's start: the server replacement, then the app from MainActivity, the launcher.
 * Prints the screen it reached and the texts it shows. With -Duser=NAME -Dpassword=PW it then
 * logs in on the login screen as a person would and prints the next screen.
 */
public class StartApp extends AppTest {

    @Test
    public void start() {
        System.out.println("server replacement at " + server.getBaseUrl());
        Activity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        Activity screen = next(splash);
        report(screen);
        String user = System.getProperty("user");
        if (screen instanceof LoginActivity && user != null) {
            type(screen, R.id.user_name, user);
            type(screen, R.id.pass_word, System.getProperty("password", ""));
            click(screen, R.id.userload_login);
            waitUntil("login answer", () -> screen.isFinishing() || lastToast() != null);
            if (lastToast() != null) {
                System.out.println("toast: " + lastToast());
            }
            if (screen.isFinishing()) {
                report(next(screen));
            }
        }
    }

    private static Activity next(Activity from) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            return from;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return start(type, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void report(Activity screen) {
        System.out.println("screen: " + screen.getClass().getName());
        System.out.println("shows: " + shown(screen));
    }
}
