/*
 * Each test logs in as the role that handles a seeded question and opens it from a page of the 质量
 * tab. It then acts through the handling screen's buttons and dialogs and checks the server
 * replacement's store and the refreshed inbox. tasks logs in and sets the main field that every
 * other helper reads, so it must run before open, press, pickDate or backOnTasks. open taps a list
 * row and returns the fragment that replaced the tab. backOnTasks waits for a new Tab_Quality once
 * the screen hands back. photo writes a real JPEG, so uploads carry image data.
 */
package details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import allactivity.AdjustViewActivity;


import com.example.administrator.myapplication.Main;
import com.example.administrator.myapplication.R;
import com.google.gson.JsonObject;

import common.ShowBigPictureMultiple;

import fragmenthome.Commission;
import fragmenthome.HasCompleteFragment;
import fragmenthome.PayForFragment;
import fragmenthome.ReceiverFragment;
import fragmenthome.SendFragment;
import fragmenthome.Tab_Quality;
import fragmenthome.WaitingEvaluteFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;


import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import server.Store;
import support.AppTest;

/**
 * The task inbox (Main's 质量 tab) against the server replacement: each handling screen opened
 * from a list row moves the seeded question (stubs/server/seed-tasks.json) on, and the views show
 * a question's photos, pin and history. lisi rectifies, wangwu certifies, zhangsan reports.
 */
public class QuestionHandlingTest extends AppTest {
    /**
     * Set by tasks on each login; a second tasks call in a test replaces it with the new user's
     * Main.
     */
    private Main main;

    @Test
    public void rectifyingMovesTheQuestionToTheCertifiersList() throws Exception {
        Tab_Quality tab = tasks("lisi");
        // Counted before handling so the inbox total can be compared afterwards.
        int waiting = count(tab);
        AdjustDetails screen = open(page(tab, PayForFragment.class), "楼梯间墙面开裂", AdjustDetails.class);
        // Adding the path to imageSrc skips the gallery, so one photo is uploaded with the
        // rectification.
        screen.imageSrc.add(photo());
        type(main, R.id.edit_opinion, "已修补裂缝");
        press(R.id.bt_delay_summit);
        // Passing the old tab keeps the wait going until a fresh inbox replaces it.
        tab = backOnTasks(tab);
        JsonObject q = question("t1");
        // Rectified means status 5, handed to wangwu, one photo of image type 2 stored, and one
        // notice naming the question sent to wangwu.
        assertEquals("5", Store.str(q, "status"));
        assertEquals("wangwu", Store.str(q, "handlerusercode"));
        assertEquals(1, images("t1", "2"));
        assertEquals(1, server.getStore().filter("usernews", "usercode", "wangwu").stream()
                .filter(n -> Store.str(n, "message").contains("楼梯间墙面开裂")).count());
        // The waiting count drops by one and the row is gone from lisi's list, yet wangwu can
        // still open it with Adjustyanshuou.
        assertEquals(waiting - 1, count(tab));
        assertEquals(-1, rowOf(page(tab, PayForFragment.class), "楼梯间墙面开裂"));
        open(page(tasks("wangwu"), PayForFragment.class), "楼梯间墙面开裂", Adjustyanshuou.class);
    }

    @Test
    public void askingForADelaySendsTheNewDate() {
        open(page(tasks("lisi"), PayForFragment.class), "楼梯间墙面开裂", AdjustDetails.class);
        // Months are passed as people write them, so 7 means July.
        pickDate(2099, 7, 15);
        type(main, R.id.edit_opinion, "材料未到");
        press(R.id.bt_delay_quit);
        backOnTasks(null);
        // A delay request sets status 4, and its audit note carries the picked date.
        assertEquals("4", Store.str(question("t1"), "status"));
        assertTrue(lastAudit("t1").contains("2099-07-15"));
    }

    @Test
    public void returningWithoutAnOpinionIsRefused() {
        open(page(tasks("lisi"), PayForFragment.class), "楼梯间墙面开裂", AdjustDetails.class);
        press(R.id.bt_delay_quits);
        assertEquals("请填写处理意见", lastToast());
        // Without an opinion nothing is sent: a toast refuses the request and the status stays at
        // 2.
        assertEquals("2", Store.str(question("t1"), "status"));
    }

    @Test
    public void forwardingHandsTheQuestionToAnotherRectifier() throws Exception {
        Tab_Quality tab = tasks("lisi", true);
        open(page(tab, PayForFragment.class), "楼梯间墙面开裂", AdjustDetails.class);
        click(main, R.id.bt_delay_transmit);
        assertTrue(current() instanceof Listpersion);
        AbsListView people = (AbsListView) main.findViewById(R.id.listView);
        // The person row is built fresh from the adapter, so clicking its checkbox relies on the
        // listener getView attaches, not on the row shown on screen.
        int row = rowOf(people.getAdapter(), people, "张三");
        people.getAdapter().getView(row, null, people).findViewById(R.id.ch_xuanzhe).performClick();
        click(main, R.id.btn);
        backOnTasks(null);
        // Forwarding to 张三 makes zhangsan both the handler and the rectifier.
        assertEquals("zhangsan", Store.str(question("t1"), "handlerusercode"));
        assertEquals("zhangsan", Store.str(question("t1"), "rectpeopleusercode"));
    }

    @Test
    public void acceptingClosesTheQuestion() throws Exception {
        Adjustyanshuou screen = open(page(tasks("wangwu"), PayForFragment.class), "阳台栏杆松动", Adjustyanshuou.class);
        screen.imageSrc.add(photo());
        press(R.id.bt_delay_summit);
        Tab_Quality tab = backOnTasks(null);
        // Acceptance closes the question: status 10, no handler, one photo of image type 3, and
        // the row moves to the done page.
        assertEquals("10", Store.str(question("t2"), "status"));
        assertEquals("", Store.str(question("t2"), "handlerusercode"));
        assertEquals(1, images("t2", "3"));
        open(page(tab, HasCompleteFragment.class), "阳台栏杆松动", HasComplete.class);
    }

    @Test
    public void confirmingADelaySetsTheNewDate() {
        open(page(tasks("wangwu"), PayForFragment.class), "窗框渗水", Adjustrectify.class);
        pickDate(2099, 6, 15);
        press(R.id.bt_delay_quit);
        backOnTasks(null);
        JsonObject q = question("t3");
        // Confirming the delay returns the question to lisi with status 2 and makes the picked
        // date the required date.
        assertEquals("2", Store.str(q, "status"));
        assertEquals("lisi", Store.str(q, "handlerusercode"));
        assertEquals("2099-06-15", Store.str(q, "requireddate"));
    }

    @Test
    public void refusingADelayKeepsTheReason() {
        open(page(tasks("wangwu"), PayForFragment.class), "窗框渗水", Adjustrectify.class);
        type(main, R.id.edit_opinion, "工期不允许延期");
        press(R.id.bt_delay_quits);
        backOnTasks(null);
        // A refused delay leaves the required date at 2099-05-01 and stores the typed reason as
        // the latest audit note.
        assertEquals("2099-05-01", Store.str(question("t3"), "requireddate"));
        assertEquals("工期不允许延期", lastAudit("t3"));
    }

    @Test
    public void closingAReturnedQuestionKeepsThePickedPhoto() throws Exception {
        AdjustSuredelay screen = open(page(tasks("wangwu"), PayForFragment.class), "走廊地面空鼓", AdjustSuredelay.class);
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_2).getVisibility());
        screen.imageSrc.add(photo());
        press(R.id.bt_delay_quits);
        backOnTasks(null);
        // Closing sets status 10 and stores exactly one image, whose content type is jpeg.
        assertEquals("10", Store.str(question("t4"), "status"));
        List<JsonObject> images = server.getStore().filter("questionimages", "questionid", "t4");
        assertEquals(1, images.size());
        assertEquals("jpeg", Store.str(images.get(0), "imagecontenttype"));
    }

    @Test
    public void urgentAndOverduePagesFilterThePendingOnes() {
        Tab_Quality tab = tasks("lisi");
        // A row index above 0 counts as found. 厨房地面起砂 must appear on all three pending pages,
        // while 楼梯间墙面开裂 appears only on the first.
        assertTrue(rowOf(page(tab, PayForFragment.class), "厨房地面起砂") > 0);
        assertTrue(rowOf(page(tab, ReceiverFragment.class), "厨房地面起砂") > 0);
        assertTrue(rowOf(page(tab, WaitingEvaluteFragment.class), "厨房地面起砂") > 0);
        assertEquals(-1, rowOf(page(tab, ReceiverFragment.class), "楼梯间墙面开裂"));
        assertEquals(-1, rowOf(page(tab, WaitingEvaluteFragment.class), "楼梯间墙面开裂"));
    }

    @Test
    public void doneQuestionShowsHistoryPhotosAndPin() throws Exception {
        Tab_Quality tab = tasks("lisi", true);
        open(page(tab, HasCompleteFragment.class), "入户门框变形", HasComplete.class);
        ExpandableListView history = (ExpandableListView) main.findViewById(R.id.expandableListView);
        // The done question's history has three groups, and each of the three photo grids holds
        // one photo.
        assertEquals(3, history.getExpandableListAdapter().getGroupCount());
        assertEquals(1, grid(R.id.fixedItemGridView1).getCount());
        assertEquals(1, grid(R.id.fixedItemGridView2).getCount());
        assertEquals(1, grid(R.id.fixedItemGridView3).getCount());
        AbsListView photos = (AbsListView) main.findViewById(R.id.fixedItemGridView3);
        // Tapping the first photo of the third grid opens the big-picture viewer, and its pager is
        // awaited until it holds one page.
        photos.performItemClick(photos.getAdapter().getView(0, null, photos), 0, 0);
        ShowBigPictureMultiple viewer = follow(ShowBigPictureMultiple.class);
        final ViewPager pager = (ViewPager) viewer.findViewById(R.id.viewpager_pics);
        waitUntil("big picture", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 1);
        // The pin link opens AdjustViewActivity with its marker view visible.
        click(main, R.id.tv_imager);
        AdjustViewActivity pin = follow(AdjustViewActivity.class);
        assertEquals(View.VISIBLE, pin.findViewById(R.id.my_view).getVisibility());
    }

    @Test
    public void copiedQuestionIsMarkedRead() {
        final Tab_Quality tab = tasks("wangwu");
        // The unread copy count is read before opening. After going back it must drop by one, once
        // the server has marked copy t301 read.
        final int unread = Integer.parseInt(text(tab, R.id.iv_has_duplicate));
        open(page(tab, SendFragment.class), "楼梯间墙面开裂", Commission.class);
        assertTrue(shown(main).contains("王五"));
        waitUntil("read mark", () -> "1".equals(Store.str(server.getStore().find("questionccinfos", "id", "t301"), "isread")));
        main.onBackPressed();
        waitUntil("one unread less", () -> text(tab, R.id.iv_has_duplicate).equals(String.valueOf(unread - 1)));
    }

    /**
     * A checker's photo of another type than 3 hides the third section, not the rectified photos,
     * in the sent question's detail and in the finished one's.
     */
    @Test
    public void aCertImageOfAnotherTypeLeavesTheRectifiedPhotosShown() {
        // The registered answer ignores its params, so every Question_GetInfoByQuestionId call in
        // this test returns question t5 with one rectified and one certified image, both of type
        // 2.
        server.register("Question_GetInfoByQuestionId", params -> "{\"questionid\":\"t5\",\"description\":\"入户门框变形\","
                + "\"questionstatusfont\":\"已关闭\",\"questionccinfos\":[],\"questionaudits\":[],\"questionimages\":[],"
                + "\"questionrectimages\":[{\"questionid\":\"t5\",\"imagetype\":\"2\",\"imagecontents\":\"t205\"}],"
                + "\"questioncertimages\":[{\"questionid\":\"t5\",\"imagetype\":\"2\",\"imagecontents\":\"t205\"}]}");
        open(page(tasks("wangwu"), SendFragment.class), "入户门框变形", Commission.class);
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_2).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.layout_3).getVisibility());
        open(page(tasks("lisi", true), HasCompleteFragment.class), "入户门框变形", HasComplete.class);
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_2).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.layout_3).getVisibility());
    }

    // ---- helpers ----

    /** Logs the user in and opens Main's 质量 tab as a tap on it does. */
    private Tab_Quality tasks(String user) {
        return tasks(user, false);
    }

    /** The same, with the current project's data downloaded first, as a new user does it. */
    private Tab_Quality tasks(String user, boolean projectData) {
        // Every user in these tests logs in with 123456.
        main = loginAs(user, "123456");
        if (projectData) {
            syncProjectData();
        }
        // Holding the pressed state around performClick mirrors a finger on the 质量 radio button;
        // settle lets the fragment switch finish before the tab is read.
        RadioButton tab = (RadioButton) main.findViewById(R.id.rb1);
        tab.setPressed(true);
        tab.performClick();
        settle();
        final Tab_Quality quality = (Tab_Quality) current();
        // The tab is returned only once its waiting count text has been filled in.
        waitUntil("task counts", () -> !text(quality, R.id.iv_waiting_pay_for).isEmpty());
        return quality;
    }

    private Fragment current() {
        return main.getSupportFragmentManager().findFragmentById(R.id.tabcontent);
    }

    private static <T extends Fragment> T page(Tab_Quality tab, Class<T> type) {
        // Searches the tab's child fragments and returns the first instance of the wanted page
        // class.
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** Taps the page's row showing text and gives the screen it opens once it shows that text. */
    private <T extends Fragment> T open(Fragment page, final String text, Class<T> screen) {
        final AbsListView list = (AbsListView) page.getView().findViewById(R.id.lv_pay);
        // Waits until the row is present, then looks it up again because the wait keeps no result.
        waitUntil("row " + text, () -> rowOf(list.getAdapter(), list, text) > 0);
        int row = rowOf(list.getAdapter(), list, text);
        // The click passes a freshly built row view, with the row index as both position and id.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        settle();
        // The opened screen must be the fragment now in the tab container; the assertion message
        // names the expected class.
        assertTrue(screen.getSimpleName(), screen.isInstance(current()));
        waitUntil(text + " shown", () -> shown(main).contains(text));
        return screen.cast(current());
    }

    /** The row of the page's list that shows text, once the page has loaded; -1 when none. */
    private int rowOf(Fragment page, String text) {
        final AbsListView list = (AbsListView) page.getView().findViewById(R.id.lv_pay);
        // More than two adapter entries counts as loaded before the search runs.
        waitUntil("rows", () -> list.getAdapter().getCount() > 2);
        return rowOf(list.getAdapter(), list, text);
    }

    private static int rowOf(ListAdapter adapter, AbsListView list, String text) {
        for (int i = 0; i < adapter.getCount(); i++) {
            // Disabled entries are skipped, and the first enabled match wins.
            if (adapter.isEnabled(i) && texts(adapter.getView(i, null, list)).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    /** Taps a button of the screen and confirms the question it asks. */
    private void press(int button) {
        click(main, button);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Only a showing dialog is confirmed, since the latest one may be left from an earlier
        // step or the button may ask nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            settle();
        }
    }

    /** Picks the required date with the screen's date picker. */
    private void pickDate(int year, int month, int day) {
        click(main, R.id.ll_time);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months start at 0, so July passed as 7 becomes 6.
        dialog.updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Waits for the screen to hand back to a new task inbox, and gives it once counted. */
    private Tab_Quality backOnTasks(final Tab_Quality before) {
        // A null before accepts the first Tab_Quality found; otherwise the same instance keeps the
        // wait going.
        waitUntil("back on the task inbox", () -> current() instanceof Tab_Quality && current() != before);
        final Tab_Quality tab = (Tab_Quality) current();
        waitUntil("task counts", () -> !text(tab, R.id.iv_waiting_pay_for).isEmpty());
        return tab;
    }

    private static int count(Tab_Quality tab) {
        // parseInt throws on an empty count, which is why tasks and backOnTasks wait until it is
        // filled.
        return Integer.parseInt(text(tab, R.id.iv_waiting_pay_for));
    }

    private static String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    private ListAdapter grid(int id) {
        ListAdapter adapter = ((AbsListView) main.findViewById(id)).getAdapter();
        assertNotNull(adapter);
        return adapter;
    }

    private JsonObject question(String id) {
        return server.getStore().find("questions", "id", id);
    }

    private String lastAudit(String questionid) {
        List<JsonObject> steps = server.getStore().filter("questionaudits", "questionid", questionid);
        // Returns the last audit in the filtered list; a question without audits throws.
        return Store.str(steps.get(steps.size() - 1), "auditnote");
    }

    private long images(String questionid, String imagetype) {
        return server.getStore().filter("questionimages", "questionid", questionid).stream()
                .filter(i -> imagetype.equals(Store.str(i, "imagetype"))).count();
    }

    /** A photo file, as the gallery picker leaves its path in the screen's imageSrc. */
    private static String photo() throws Exception {
        File file = new File(app().getCacheDir(), "photo.jpg");
        // Makes a 40 by 30 red bitmap and compresses it to JPEG at quality 90; each call
        // overwrites the same photo.jpg in the cache directory.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }
}
