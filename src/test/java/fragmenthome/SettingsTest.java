package fragmenthome;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.administrator.myapplication.ACache;
import com.example.administrator.myapplication.ChangePassWord;
import com.example.administrator.myapplication.MG;
import com.example.administrator.myapplication.Main;
import com.example.administrator.myapplication.PositionChooleListActivity;
import com.example.administrator.myapplication.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

import downloadFile.DownloadFileToSDKCardActivity;
import server.Store;
import support.AppTest;
import utils.Tools;

/** The settings tab (Main's fifth tab) and what it starts, against the server replacement. */
public class SettingsTest extends AppTest {

    @Test
    public void uploadsAPickedAvatar() throws Exception {
        Main main = loginAs("zhangsan", "123456");
        TabSet set = openSettings(main);
        click(set.getView(), R.id.iv_login_name);
        ShadowDialog.getLatestDialog().findViewById(R.id.sd).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo("head.jpg"))));

        final JsonObject user = server.getStore().find("users", "usercode", "zhangsan");
        waitUntil("the avatar on the server", () -> !Store.str(user, "headimage").isEmpty());
        waitUntil("the success message", () -> "修改成功".equals(lastToast()));
        assertNotNull(ACache.get(app()).getAsBitmap("testBitmap"));
    }

    @Test
    public void keepsAChosenDefaultPosition() {
        Main main = loginAs("zhangsan", "123456");
        Tools.insertXml("projectId", "101");
        positionTables();
        TabSet set = openSettings(main);
        click(set.getView(), R.id.text_defaultPosition);
        PositionChooleListActivity positions = follow(PositionChooleListActivity.class);
        rowWithText((ListView) positions.findViewById(R.id.lv_position), "阳光花园-->1号楼-->2层").performClick();

        JsonObject person = server.getStore().find("persons", "id", "6001");
        waitUntil("the default floor on the server", () -> "2002".equals(Store.str(person, "defaultfloorid")));
        TextView shown = (TextView) set.getView().findViewById(R.id.text_defaultPosition);
        assertEquals("1号楼-->2层", shown.getText().toString());
        TextView again = (TextView) openSettings(main).getView().findViewById(R.id.text_defaultPosition);
        assertEquals("1号楼-->2层", again.getText().toString());
    }

    @Test
    public void uploadsStoredQuestionsOnceAndRemovesThem() throws Exception {
        Main main = loginAs("zhangsan", "123456");
        int before = server.getStore().rows("questions").size();
        storeOfflineQuestion("q-one", "墙面空鼓", photo("one.jpg"));
        storeOfflineQuestion("q-two", "地面裂缝", photo("two.jpg"));
        nameNetworks();
        TabSet set = openSettings(main);
        click(set.getView(), R.id.temp_question);
        confirm();
        if (!Tools.isWiFiActive()) {
            confirm();
        }
        waitUntil("the end of the upload", () -> main.getString(R.string.dataSucceed).equals(lastToast()));

        List<JsonObject> questions = server.getStore().rows("questions");
        assertEquals(before + 2, questions.size());
        JsonObject first = questions.get(before);
        assertEquals("墙面空鼓", Store.str(first, "description"));
        assertEquals("0.25", Store.str(first, "imagex"));
        for (JsonObject q : questions.subList(before, before + 2)) {
            assertEquals(1, server.getStore().filter("questionimages", "questionid", Store.str(q, "id")).size());
            assertEquals("lisi", Store.str(server.getStore().find("questionccinfos", "questionid", Store.str(q, "id")), "receiveusercode"));
        }
        assertTrue(new utils.ReadBaseData(app()).QueryproblemData("").isEmpty());
    }

    @Test
    public void offersANewerVersionAndDownloadsIt() throws Exception {
        Main main = loginAs("zhangsan", "123456");
        server.getStore().rows("appversions").get(0).addProperty("version", "99.0");
        TabSet set = openSettings(main);
        click(set.getView(), R.id.layout_checkVersion);
        NewVersionActivity screen = follow(NewVersionActivity.class);
        assertEquals("99.0", ((TextView) screen.findViewById(R.id.tv_new_verssion_card)).getText().toString());
        final AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        click(screen, R.id.bt_gengxing);
        waitUntil("the update offer", () -> ShadowAlertDialog.getLatestAlertDialog() != before);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        final Intent[] install = new Intent[1];
        waitUntil("the installer", () -> (install[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        File apk = new File(install[0].getData().getPath());
        assertArrayEquals(Files.readAllBytes(new File(server.getFilesDir(), "app-release.apk").toPath()),
                Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void saysWhenTheVersionIsCurrent() throws Exception {
        Main main = loginAs("zhangsan", "123456");
        String installed = app().getPackageManager().getPackageInfo(app().getPackageName(), 0).versionName;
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
        click(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), R.id.dialog_cancel_btn);
        waitUntil("the project data", () -> "同步成功".equals(lastToast()));
        click(set.getView(), R.id.edit_changedata);
        assertTrue(Main.manager.findFragmentById(R.id.tabcontent) instanceof UpdataFragment);
    }

    @Test
    public void downloadsTheSampleFileFromThisMachine() {
        Activity screen = start(DownloadFileToSDKCardActivity.class, null);
        click(screen, R.id.downloadMp3);
        final File file = new File(Environment.getExternalStorageDirectory(), "voa/1.map3");
        waitUntil("the downloaded file", () -> file.length() > 0);
    }

    // ---- steps and fixtures ----

    private static TabSet openSettings(Main main) {
        RadioButton button = (RadioButton) main.findViewById(R.id.rb4);
        button.setPressed(true);
        button.performClick();
        button.setPressed(false);
        settle();
        return (TabSet) Main.manager.findFragmentById(R.id.tabcontent);
    }

    /** Robolectric's network infos carry no type name; a device's say "WIFI" or "MOBILE". */
    private static void nameNetworks() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            ReflectionHelpers.setField(info, "mTypeName", info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        }
    }

    private static void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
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
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private static SQLiteDatabase userDb() {
        return app().openOrCreateDatabase(MG.getMg().getLoginName(), 0, null);
    }

    /** The project's buildings and floors in the local tables the position list reads (those of utils.TaskDataBase). */
    private void positionTables() {
        SQLiteDatabase db = userDb();
        db.execSQL("create table if not exists tb_project (ID,ProjectID,ProjectName,Code,Company,ProjectManagerCode,ProjectManagerName,ProjectAssistantCode,ProjectAssistantName,ProjectLeaderCode,ProjectLeaderName,CreateTime,UpdateTime,PersonDataVersion,RoomDataVersion,Usercode)");
        db.execSQL("create table if not exists tb_project_item (ID,ProjectInfoID,ItemName,Sort,UpdateTime)");
        db.execSQL("create table if not exists tb_project_floor (ID,ProjectItemID,FloorName,Sort,UpdateTime)");
        db.execSQL("create table if not exists tb_project_person (ID,ProjectItemFloorID,UserCode,UserName,CreateTime,Status,Note,ProjectNumber)");
        Store store = server.getStore();
        JsonObject project = store.find("projects", "id", "101");
        db.execSQL("insert into tb_project (ID,ProjectName,Usercode) values (?,?,?)",
                new Object[]{"101", Store.str(project, "projectname"), "zhangsan"});
        for (JsonObject item : store.filter("projectitems", "projectid", "101")) {
            db.execSQL("insert into tb_project_item (ID,ProjectInfoID,ItemName,Sort) values (?,?,?,?)",
                    new Object[]{Store.str(item, "id"), "101", Store.str(item, "itemname"), Store.str(item, "sort")});
            for (JsonObject floor : store.filter("projectitemfloors", "projectitemid", Store.str(item, "id"))) {
                db.execSQL("insert into tb_project_floor (ID,ProjectItemID,FloorName,Sort) values (?,?,?,?)",
                        new Object[]{Store.str(floor, "id"), Store.str(item, "id"), Store.str(floor, "floorname"), Store.str(floor, "sort")});
            }
        }
        db.close();
    }

    /** An offline question as the question form keeps it: its row, one copied person and one photo path. */
    private static void storeOfflineQuestion(String id, String description, File photo) {
        SQLiteDatabase db = userDb();
        db.execSQL("create table if not exists tb_save_data_question (ID,projectroomid,projectroomname,questiontypeid,questiontypename,imagex,imagey,description,requireddate,isurgent,rectpeopleusercode,rectpeopleusername,certifierusercode,certifierusername,createusercode,createusername,savetype)");
        db.execSQL("create table if not exists tb_save_questionccinfos (ID,receiveusercode,receiveusername)");
        db.execSQL("create table if not exists tb_save_questionimages (ID,imagecontents,imagecontenttype,imagetype)");
        ContentValues q = new ContentValues();
        q.put("ID", id);
        q.put("projectroomid", "5001");
        q.put("projectroomname", "101");
        q.put("questiontypeid", "111");
        q.put("questiontypename", "空鼓");
        q.put("imagex", "0.25");
        q.put("imagey", "0.5");
        q.put("description", description);
        q.put("requireddate", "2030-01-31");
        q.put("isurgent", "2");
        q.put("rectpeopleusercode", "lisi");
        q.put("rectpeopleusername", "李四");
        q.put("certifierusercode", "wangwu");
        q.put("certifierusername", "王五");
        q.put("createusercode", "zhangsan");
        q.put("createusername", "张三");
        q.put("savetype", "1");
        db.insert("tb_save_data_question", null, q);
        ContentValues cc = new ContentValues();
        cc.put("ID", id);
        cc.put("receiveusercode", "lisi");
        cc.put("receiveusername", "李四");
        db.insert("tb_save_questionccinfos", null, cc);
        ContentValues image = new ContentValues();
        image.put("ID", id);
        image.put("imagecontents", photo.getAbsolutePath());
        image.put("imagecontenttype", "jpeg");
        image.put("imagetype", "1");
        db.insert("tb_save_questionimages", null, image);
        db.close();
    }
}
