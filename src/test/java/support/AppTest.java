package support;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import server.SoapServer;

/**
 * Base of the app's tests: a fresh server replacement on a free loopback port for each test,
 * the app pointed at it, and helpers to wait for the app's background calls and follow its screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected SoapServer server;

    @Before
    public void startServer() throws Exception {
        server = SoapServer.createDefault();
        server.start(0);
        utils.Config.setServiceBase(server.getBaseUrl());
        // The JVM outlives each test's app: a form left open by an earlier test is not this one's.
        com.example.administrator.myapplication.Main.currentFragment = null;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (background calls finish on their own threads). */
    public static void waitUntil(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
        fail("timed out waiting for " + what);
    }

    /** Lets the running background calls finish and delivers their results. */
    public static void settle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the app to start an activity of the given class and starts it. */
    public static <T extends Activity> T follow(final Class<T> type) {
        final Intent[] found = new Intent[1];
        waitUntil("start of " + type.getSimpleName(), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent next;
                while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                    if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                        found[0] = next;
                        return true;
                    }
                }
                return false;
            }
        });
        return start(type, found[0]);
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        controller.setup();
        settle();
        return controller.get();
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static void type(Activity activity, int id, String text) {
        EditText edit = (EditText) activity.findViewById(id);
        assertNotNull(edit);
        edit.setText(text);
    }

    public static void click(Activity activity, int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    public static void click(View root, int id) {
        View view = root.findViewById(id);
        assertNotNull("view " + id, view);
        view.performClick();
        settle();
    }

    /** The texts of the shown text views under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<String>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    public static String shown(Activity activity) {
        return texts(activity.getWindow().getDecorView()).toString();
    }

    /**
     * Logs in through the app's own login screen, as a person does, and returns Main on its home tab.
     */
    public static com.example.administrator.myapplication.Main loginAs(String user, String password) {
        final Activity login = start(com.example.administrator.myapplication.LoginActivity.class, null);
        type(login, com.example.administrator.myapplication.R.id.user_name, user);
        type(login, com.example.administrator.myapplication.R.id.pass_word, password);
        click(login, com.example.administrator.myapplication.R.id.userload_login);
        waitUntil("login of " + user, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        return follow(com.example.administrator.myapplication.Main.class);
    }

    protected static android.content.Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Right after loginAs: lets the home tab's own syncs run (base data: question types; the
     * user's project list, the first project made current), then downloads the current project's
     * data as a new user does: the home tab's "download new project data" prompt, then the
     * project's button on 数据同步 (UpdataFragment). Afterwards the question forms' pickers find
     * the project's buildings, floors, units, rooms with plans, house types and persons.
     */
    public static void syncProjectData() {
        waitUntil("base data and the current project", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                android.app.Dialog prompt = org.robolectric.shadows.ShadowDialog.getLatestDialog();
                return utils.Tools.getXml("projectId") != null && prompt != null && prompt.isShowing()
                        && new utils.WrideotherData(app(), false).existstabletwo("tb_base_system_data_questiontypethrees") == 1;
            }
        });
        click(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                com.example.administrator.myapplication.R.id.dialog_cancel_btn);
        final String project = utils.Tools.getXml("projectName");
        final View[] button = new View[1];
        waitUntil("project rows of 数据同步", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                android.support.v4.app.Fragment shown = com.example.administrator.myapplication.Main.manager
                        .findFragmentById(com.example.administrator.myapplication.R.id.tabcontent);
                ViewGroup list = shown instanceof fragmenthome.UpdataFragment && shown.getView() != null
                        ? (ViewGroup) shown.getView().findViewById(com.example.administrator.myapplication.R.id.lv_updata) : null;
                for (int i = 0; list != null && i < list.getChildCount(); i++) {
                    if (texts(list.getChildAt(i)).contains(project)) {
                        button[0] = list.getChildAt(i).findViewById(com.example.administrator.myapplication.R.id.btn);
                    }
                }
                return button[0] != null;
            }
        });
        button[0].performClick();
        waitUntil("download of " + project, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "下载完成".equals(lastToast());
            }
        });
        settle();
    }
}
