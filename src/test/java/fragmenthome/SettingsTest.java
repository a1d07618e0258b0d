/*
 * Exercises Main's settings tab and the screens it starts against the server replacement. The
 * tests cover avatar upload, the default position, the version check with its download, and the
 * entries that open other screens. Each test logs in and switches to the tab through openSettings,
 * then checks the server store, toasts, dialogs, started intents or files on disk. Waits poll with
 * waitUntil, because uploads and syncs finish after the click that starts them.
 */
package fragmenthome;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.administrator.myapplication.ACache;
import com.example.administrator.myapplication.ChangePassWord;
import com.example.administrator.myapplication.Main;
import com.example.administrator.myapplication.PositionChooleListActivity;
import com.example.administrator.myapplication.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import downloadFile.DownloadFileToSDKCardActivity;
import server.Store;
import support.AppTest;

/** The settings tab (Main's fifth tab) and what it starts, against the server replacement. */
public class SettingsTest extends AppTest {

    /**
     * Picking an image from the avatar dialog uploads it, sets the user's headimage, reports
     * success and caches the bitmap.
     */
    @Test
    public void uploadsAPickedAvatar() throws Exception {
        Main main = loginAs("zhangsan", "123456");
        TabSet set = openSettings(main);
        click(set.getView(), R.id.iv_login_name);
        // The dialog's sd entry starts the picker, whose result is handed back with the file's uri
        // as data.
        ShadowDialog.getLatestDialog().findViewById(R.id.sd).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo("head.jpg"))));

        final JsonObject user = server.getStore().find("users", "usercode", "zhangsan");
        waitUntil("the avatar on the server", () -> !Store.str(user, "headimage").isEmpty());
        waitUntil("the success message", () -> "修改成功".equals(lastToast()));
        assertNotNull(ACache.get(app()).getAsBitmap("testBitmap"));
    }

    /**
     * Choosing a floor stores it as the person's default floor. The settings label drops the
     * project part, and the choice is kept after the data reloads.
     */
    @Test
    public void keepsAChosenDefaultPosition() {
        Main main = loginAs("zhangsan", "123456");
        syncProjectData();
        TabSet set = openSettings(main);
        click(set.getView(), R.id.text_defaultPosition);
        PositionChooleListActivity positions = follow(PositionChooleListActivity.class);
        rowWithText((ListView) positions.findViewById(R.id.lv_position), "阳光花园-->1号楼-->2层").performClick();

        JsonObject person = server.getStore().find("persons", "id", "6001");
        waitUntil("the default floor on the server", () -> "2002".equals(Store.str(person, "defaultfloorid")));
        TextView shown = (TextView) set.getView().findViewById(R.id.text_defaultPosition);
        // The label shows the row text without its first segment, 阳光花园.
        assertEquals("1号楼-->2层", shown.getText().toString());
        waitUntil("the older data loaded again", () -> main.getString(R.string.dataSucceed).equals(lastToast()));
        // The tab is opened again after the reload to show that the label survives it.
        TextView again = (TextView) openSettings(main).getView().findViewById(R.id.text_defaultPosition);
        assertEquals("1号楼-->2层", again.getText().toString());
    }

    /** With no project on the server the older sync ends without the room and person steps. */
    @Test
    public void aUserWithoutProjectsGetsNoPositionList() {
        // An empty project list makes the sync end without ever starting the position list.
        server.register("ProjectInfo_GetList1", params -> "[]");
        Main main = loginAs("zhangsan", "123456");
        TabSet set = openSettings(main);
        click(set.getView(), R.id.text_defaultPosition);
        final android.app.Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof android.app.ProgressDialog);
        waitUntil("the sync ended", () -> !progress.isShowing());
        // Drains every started intent and checks that none is the position list.
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertFalse(next.toString(), PositionChooleListActivity.class.getName().equals(next.getComponent().getClassName()));
        }
    }

    @Test
    public void offersANewerVersionAndDownloadsIt() throws Exception {
        Main main = loginAs("zhangsan", "123456");
        // A version above the installed one makes the screen offer the update.
        server.getStore().rows("appversions").get(0).addProperty("version", "99.0");
        TabSet set = openSettings(main);
        click(set.getView(), R.id.layout_checkVersion);
        NewVersionActivity screen = follow(NewVersionActivity.class);
        assertEquals("99.0", ((TextView) screen.findViewById(R.id.tv_new_verssion_card)).getText().toString());
        final AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        click(screen, R.id.bt_gengxing);
        // Waits for an alert dialog other than the one shown before the click.
        waitUntil("the update offer", () -> ShadowAlertDialog.getLatestAlertDialog() != before);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        final Intent[] install = new Intent[1];
        waitUntil("the installer", () -> (install[0] = shadowOf(screen).getNextStartedActivity()) != null);
        // The installer intent carries the APK type, and its file must match the server's APK byte
        // for byte.
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        File apk = new File(install[0].getData().getPath());
        assertArrayEquals(Files.readAllBytes(new File(server.getFilesDir(), "app-release.apk").toPath()),
                Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void saysWhenTheVersionIsCurrent() throws Exception {
        Main main = loginAs("zhangsan", "123456");
        String installed = app().getPackageManager().getPackageInfo(app().getPackageName(), 0).versionName;
        // A missing versionName is stored as "0", so server and app still compare equal.
        server.getStore().rows("appversions").get(0).addProperty("version", installed == null ? "0" : installed);
        click(openSettings(main).getView(), R.id.layout_checkVersion);
        NewVersionActivity screen = follow(NewVersionActivity.class);
        click(screen, R.id.bt_gengxing);
        waitUntil("the answer", () -> "当前已是最新版本".equals(lastToast()));
    }

    @Test
    public void entriesOpenTheirScreens() {
        Main main = loginAs("zhangsan", "123456");
        TabSet set = openSettings(main);
        click(set.getView(), R.id.layout_changePwd);
        follow(ChangePassWord.class);
        click(set.getView(), R.id.layout_synchronous);
        // The sync dialog's cancel button is clicked, and the test still waits for 同步成功.
        click(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), R.id.dialog_cancel_btn);
        waitUntil("the project data", () -> "同步成功".equals(lastToast()));
        click(set.getView(), R.id.edit_changedata);
        // edit_changedata replaces the tab content with UpdataFragment rather than starting an
        // activity.
        assertTrue(Main.manager.findFragmentById(R.id.tabcontent) instanceof UpdataFragment);
    }

    @Test
    public void downloadsTheSampleFileFromThisMachine() {
        // Started with no intent. The download must leave a non-empty file at voa/1.map3 in
        // external storage.
        Activity screen = start(DownloadFileToSDKCardActivity.class, null);
        click(screen, R.id.downloadMp3);
        final File file = new File(Environment.getExternalStorageDirectory(), "voa/1.map3");
        waitUntil("the downloaded file", () -> file.length() > 0);
    }

    // ---- steps and fixtures ----

    private static TabSet openSettings(Main main) {
        // The button is pressed around the click and released afterwards, the same way each test
        // switches tabs.
        RadioButton button = (RadioButton) main.findViewById(R.id.rb4);
        button.setPressed(true);
        button.performClick();
        button.setPressed(false);
        settle();
        return (TabSet) Main.manager.findFragmentById(R.id.tabcontent);
    }

    private static View rowWithText(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, (ViewGroup) list);
            if (texts(row).contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static File photo(String name) throws Exception {
        File file = new File(app().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // One solid color, 40 by 30, saved as JPEG in the cache folder.
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
