/*
 * Drives the question-reporting screens end to end under Robolectric, logging in against the
 * server replacement from AppTest and checking the rows that server stores. Each test reaches the
 * form through a home tile and fills it through step helpers. A step clicks a field, follows the
 * activity that field started, picks list items, and brings Main back with a pause and resume. The
 * test then submits, saves a local draft, deletes one or uploads the kept drafts. The picked room
 * id, plan point, type id and kind land in the app's preferences, read back through Tools.getXml.
 * The static Album.paths must be set before the Album provider is created, and the plan screen
 * must be laid out before it is touched.
 */
package fragmenthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.example.administrator.myapplication.Main;
import com.example.administrator.myapplication.R;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.io.File;

import allactivity.Gridandroid;
import allactivity.QuestlistTypeActivity;
import allactivity.otherChaner;
import server.Store;
import support.AppTest;
import utils.Tools;
import zentaNia.ImageViewfangdasuoxiao;

/**
 * Reporting a question (home tile "新增问题"), saving it as a local draft ("暂存问题") and
 * uploading the kept questions from the settings tab, against the server replacement.
 */
public class ReportQuestionTest extends AppTest {

    /**
     * Fills every field, adds two photos, marks the question urgent, sets a required date and
     * submits. It then checks the stored rows and that 李四, logged in next, sees the question among
     * pending tasks.
     */
    @Test
    public void submitsANewQuestion() throws Exception {
        Main main = loginWithProject();
        TaskInfo form = openNewQuestion(main);
        fillForm(main, form, "墙面空鼓");
        pickPerson(main, form, R.id.tv_chaoshong, "张三");
        addPhotos(main, form, 2);
        // One click on the type button switches it to 紧急, which the server row later shows as
        // isurgent 1.
        click(form.getView(), R.id.ibtn_type_task);
        assertEquals("紧急", text(form, R.id.ibtn_type_task));
        click(form.getView(), R.id.requireddate);
        // updateDate takes a zero-based month, so the 5 passed here is what comes back as month 06
        // in requireddate.
        android.app.DatePickerDialog date = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        date.updateDate(2030, 5, 30);
        date.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        click(form.getView(), R.id.img_jishu);
        // The submit is awaited by polling the server store for a row with this description.
        waitUntil("the question on the server", () -> question("墙面空鼓") != null);
        JsonObject q = question("墙面空鼓");
        // The expected ids and user codes are the ones the synced project data gives the room,
        // type and people that fillForm picked.
        assertEquals("5001", str(q, "projectroomid"));
        assertEquals("111", str(q, "questiontypeid"));
        assertFalse(str(q, "imagex").isEmpty());
        assertEquals("lisi", str(q, "rectpeopleusercode"));
        assertEquals("wangwu", str(q, "certifierusercode"));
        assertEquals("2", str(q, "status"));
        // The copied person is stored in a separate questionccinfos row keyed by the question id.
        assertEquals("zhangsan", str(server.getStore().filter("questionccinfos", "questionid", str(q, "id")).get(0), "receiveusercode"));
        assertEquals(2, server.getStore().filter("questionimages", "questionid", str(q, "id")).size());
        assertEquals("2030-06-30", str(q, "requireddate"));
        assertEquals("1", str(q, "isurgent"));
        // A successful submit leaves the form and shows the home tab again.
        waitUntil("the form closed", () -> main.getSupportFragmentManager().findFragmentById(R.id.tabcontent) instanceof Tab_Home);

        // A second login as the rectifier, whose quality tab holds a PayForFragment among its
        // child fragments.
        Main rectifier = loginAs("lisi", "123456");
        android.widget.RadioButton tasks = (android.widget.RadioButton) rectifier.findViewById(R.id.rb1);
        tasks.setPressed(true);
        tasks.performClick();
        settle();
        Tab_Quality quality = (Tab_Quality) rectifier.getSupportFragmentManager().findFragmentById(R.id.tabcontent);
        PayForFragment pending = null;
        // Keeps the last PayForFragment the child fragment manager lists.
        for (android.support.v4.app.Fragment f : quality.getChildFragmentManager().getFragments()) {
            if (f instanceof PayForFragment) {
                pending = (PayForFragment) f;
            }
        }
        final AdapterView<?> list = (AdapterView<?>) pending.getView().findViewById(R.id.lv_pay);
        // The pending list fills after the tab shows, so its row texts are polled.
        waitUntil("the question in 李四's pending tasks", () -> texts(list).toString().contains("墙面空鼓"));
    }

    /**
     * A draft keeps its fields, takes edits on being saved again, and leaves the drafts list once
     * it is submitted from there.
     */
    @Test
    public void savedQuestionIsEditedAndSubmittedFromTheDrafts() {
        Main main = loginWithProject();
        TaskInfo form = openNewQuestion(main);
        fillForm(main, form, "地面起砂");
        click(form.getView(), R.id.img_next);
        // img_next saves locally only, so no server row exists yet.
        assertTrue(question("地面起砂") == null);

        Cachedetailsinfo draft = openDraft(main, "地面起砂");
        assertEquals("101", text(draft, R.id.edit_room));
        assertEquals("李四", text(draft, R.id.tv_zhenggai));
        // Grid position 1 gives room 102, which the server later shows as projectroomid 5002.
        pickRoom(main, draft, 1);
        ((TextView) draft.getView().findViewById(R.id.description)).setText("地面起砂严重");
        click(draft.getView(), R.id.img_next);

        // Reopening under the new description shows that the second save replaced the text.
        draft = openDraft(main, "地面起砂严重");
        assertEquals("102", text(draft, R.id.edit_room));
        pickType(main, draft, 1);
        click(draft.getView(), R.id.img_jishu);
        waitUntil("the question on the server", () -> question("地面起砂严重") != null);
        assertEquals("5002", str(question("地面起砂严重"), "projectroomid"));
        assertEquals("112", str(question("地面起砂严重"), "questiontypeid"));
        settle();
        // drafts goes back home and reopens the list, so the count is read from a freshly built
        // adapter.
        assertEquals(0, drafts(main).getAdapter().getCount());
    }

    /**
     * Saving a draft with an emptied description is refused with a toast, and the draft's delete
     * button then removes it from the list.
     */
    @Test
    public void savedQuestionIsDeletedFromTheDrafts() {
        Main main = loginWithProject();
        TaskInfo form = openNewQuestion(main);
        fillForm(main, form, "门窗渗水");
        // The type text on the form becomes the title of the draft's row.
        String type = text(form, R.id.edit_position);
        click(form.getView(), R.id.img_next);
        AdapterView<?> list = drafts(main);
        View row = list.getAdapter().getView(0, null, (ViewGroup) list);
        assertEquals(type, ((TextView) row.findViewById(R.id.tv_title_one)).getText().toString());
        Cachedetailsinfo draft = openDraft(main, "门窗渗水");
        ((TextView) draft.getView().findViewById(R.id.description)).setText("");
        click(draft.getView(), R.id.img_next);
        // The refusal shows the imageorpusible string and leaves no dialog open.
        assertEquals(main.getString(R.string.imageorpusible), lastToast());
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        // text_right on the draft screen deletes it.
        click(draft.getView(), R.id.text_right);
        assertEquals(0, drafts(main).getAdapter().getCount());
    }

    /**
     * A room from the second building tab gives room 101 with a different stored id (5004), plus a
     * plan point with x above 0.
     */
    @Test
    public void picksARoomOfAnotherBuildingAndAPointOnItsPlan() {
        Main main = loginWithProject();
        TaskInfo form = openNewQuestion(main);
        click(form.getView(), R.id.edit_room);
        Gridandroid rooms = follow(Gridandroid.class);
        ((android.support.design.widget.TabLayout) rooms.findViewById(R.id.tabLayout)).getTabAt(1).select();
        settle();
        itemClick((AdapterView<?>) rooms.findViewById(R.id.lv_left_data), 0);
        itemClick((AdapterView<?>) rooms.findViewById(R.id.gv_data), 0);
        markPoint(main, openPlan());
        assertEquals("101", text(form, R.id.edit_room));
        assertEquals("5004", Tools.getXml("ProjectroomsBeanid"));
        assertTrue(Double.parseDouble(Tools.getXml("x")) > 0);
    }

    /**
     * A type from the second kind tab stores savetype 2 and its own id, and the category menu
     * fills its field. Picking from the first tab afterwards resets savetype to 1.
     */
    @Test
    public void picksATypeOfTheChosenKindAndACategory() {
        Main main = loginWithProject();
        TaskInfo form = openNewQuestion(main);
        click(form.getView(), R.id.edit_position);
        QuestlistTypeActivity types = follow(QuestlistTypeActivity.class);
        ((android.support.design.widget.TabLayout) types.findViewById(R.id.tabLayout)).getTabAt(1).select();
        settle();
        // Finds the navigator title by its text through the whole view tree.
        navigatorTitle(types.findViewById(R.id.magic_indicator1), "施工安全").performClick();
        itemClick((AdapterView<?>) types.findViewById(R.id.lv_left_data), 0);
        itemClick((AdapterView<?>) types.findViewById(R.id.lv_wenti), 0);
        returnTo(main);
        assertTrue(text(form, R.id.edit_position), text(form, R.id.edit_position).endsWith("护栏缺失"));
        // The form shows the picked path joined with "-->".
        assertEquals("施工安全-->临边防护-->护栏缺失", text(form, R.id.edit_position));
        assertEquals("311", Tools.getXml("QuestiontypethreesBeanid"));
        assertEquals("2", Tools.getXml("savetype"));

        click(form.getView(), R.id.edit_questionType);
        // The category screen is a three-level cascading menu, and the first item is clicked at
        // each level.
        sanji.cascadingmenu.MainListActivity categories = follow(sanji.cascadingmenu.MainListActivity.class);
        itemClick((AdapterView<?>) categories.findViewById(R.id.lv_one), 0);
        itemClick((AdapterView<?>) categories.findViewById(R.id.lv_two), 0);
        itemClick((AdapterView<?>) categories.findViewById(R.id.lv_three), 0);
        assertTrue(text(form, R.id.edit_questionType), text(form, R.id.edit_questionType).startsWith("护栏缺失"));

        // pickType always uses the first kind tab, so the stored kind and type id follow the last
        // pick.
        pickType(main, form, 0);
        assertEquals("111", Tools.getXml("QuestiontypethreesBeanid"));
        assertEquals("1", Tools.getXml("savetype"));
    }

    /**
     * Each missing choice is refused with its own toast, and the form stays open without sending
     * anything.
     */
    @Test
    public void refusesAQuestionWithoutRoomOrType() {
        Main main = loginWithProject();
        TaskInfo form = openNewQuestion(main);
        ((TextView) form.getView().findViewById(R.id.description)).setText("无房号");
        // Submitting without a room shows 请选择房号.
        click(form.getView(), R.id.img_jishu);
        assertEquals("请选择房号", lastToast());
        click(form.getView(), R.id.edit_room);
        Gridandroid rooms = follow(Gridandroid.class);
        itemClick((AdapterView<?>) rooms.findViewById(R.id.lv_left_data), 0);
        itemClick((AdapterView<?>) rooms.findViewById(R.id.gv_data), 0);
        // Leaves the plan without marking a point, so only the room is set.
        leave(main, openPlan());
        assertEquals("101", text(form, R.id.edit_room));
        // With a room but neither a point nor a type, saving shows 请选择位置.
        click(form.getView(), R.id.img_next);
        assertEquals("请选择位置", lastToast());
        settle();
        assertTrue(question("无房号") == null);
        assertTrue(form.isResumed());
    }

    /** An answer that is no JSON, then no answer at all: each says so and leaves the form open. */
    @Test
    public void showsAFailedSubmitAndKeepsTheForm() {
        Main main = loginWithProject();
        TaskInfo form = openNewQuestion(main);
        fillForm(main, form, "墙面空鼓");
        server.Handler[] answers = {params -> "服务器忙", params -> {
            throw new IllegalStateException("service down");
        }};
        for (server.Handler answer : answers) {
            // Each round replaces the Question_Add handler. Toasts are reset so that lastToast
            // reflects only this round.
            server.register("Question_Add", answer);
            org.robolectric.shadows.ShadowToast.reset();
            click(form.getView(), R.id.img_jishu);
            waitUntil("the failure shown", () -> "提交失败".equals(lastToast()));
            // After a failure the progress dialog is dismissed and the form stays resumed for
            // another try.
            assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
            assertTrue(form.isResumed());
        }
    }

    /**
     * Two drafts with one photo and one copied person each are uploaded through the settings tab's
     * temp_question entry. The test checks that each lands once, in save order, and that the local
     * store is emptied.
     */
    @Test
    public void keptQuestionsAreUploadedOnceFromTheSettingsTab() throws Exception {
        Main main = loginWithProject();
        // Rows already on the server are counted so that only the two new ones are checked.
        int before = server.getStore().rows("questions").size();
        for (String description : new String[]{"墙面空鼓", "地面裂缝"}) {
            TaskInfo form = openNewQuestion(main);
            fillForm(main, form, description);
            pickPerson(main, form, R.id.tv_chaoshong, "张三");
            addPhotos(main, form, 1);
            click(form.getView(), R.id.img_next);
            // Back home between drafts, so the next 新增问题 tile is reachable.
            backHome(main);
        }
        // Type names are set before the upload, which asks about the network type through
        // Tools.isWiFiActive.
        nameNetworks();
        android.widget.RadioButton settings = (android.widget.RadioButton) main.findViewById(R.id.rb4);
        settings.setPressed(true);
        settings.performClick();
        settle();
        click(Main.manager.findFragmentById(R.id.tabcontent).getView(), R.id.temp_question);
        confirm();
        // Off WiFi the screen asks a second confirmation, which is answered too.
        if (!Tools.isWiFiActive()) {
            confirm();
        }
        waitUntil("the end of the upload", () -> main.getString(R.string.dataSucceed).equals(lastToast()));

        java.util.List<JsonObject> questions = server.getStore().rows("questions");
        assertEquals(before + 2, questions.size());
        assertEquals("墙面空鼓", str(questions.get(before), "description"));
        for (JsonObject q : questions.subList(before, before + 2)) {
            assertEquals(1, server.getStore().filter("questionimages", "questionid", str(q, "id")).size());
            assertEquals("zhangsan", str(server.getStore().find("questionccinfos", "questionid", str(q, "id")), "receiveusercode"));
        }
        // An empty query result means no kept question remains locally after the upload.
        assertTrue(new utils.ReadBaseData(app()).QueryproblemData("").isEmpty());
    }

    // ---- steps a person takes ----

    private Main loginWithProject() {
        // Project data is synced after login, so the room, type and people lists have content to
        // pick from.
        Main main = loginAs("zhangsan", "123456");
        syncProjectData();
        return main;
    }

    /** Room 101 with a point, the first type, 李四 to rectify, 王五 to accept, a description. */
    private void fillForm(Main main, SendIconFragment form, String description) {
        // Each pick goes through its own screen and returns to Main before the next one starts.
        pickRoom(main, form, 0);
        pickType(main, form, 0);
        pickPerson(main, form, R.id.tv_zhenggai, "李四");
        pickPerson(main, form, R.id.tv_yanzheng, "王五");
        ((TextView) form.getView().findViewById(R.id.description)).setText(description);
    }

    /** The home tile "暂存问题" and the saved question with this description. */
    private Cachedetailsinfo openDraft(Main main, String description) {
        // Rows are matched on their "问题描述：" text.
        AdapterView<?> list = drafts(main);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, (ViewGroup) list);
            if (texts(row).contains("问题描述：" + description)) {
                // The row is built by the adapter rather than taken from the list, so performClick
                // reaches the row's own click listener, not the list's item click.
                row.performClick();
                settle();
                return (Cachedetailsinfo) main.getSupportFragmentManager().findFragmentById(R.id.tabcontent);
            }
        }
        // Fails with every row's text so that a missing draft can be seen.
        throw new AssertionError("no draft " + description + " in " + texts(list));
    }

    private AdapterView<?> drafts(Main main) {
        // Always starts from the home tab, so the tile is present whatever screen was shown
        // before.
        backHome(main);
        viewWithText(main.getWindow().getDecorView(), "暂存问题").performClick();
        settle();
        return (AdapterView<?>) main.findViewById(R.id.lv_netproble);
    }

    private static void backHome(Main main) {
        // Pops one back-stack entry at a time until Tab_Home is shown. When home is already shown
        // it only settles.
        while (!(main.getSupportFragmentManager().findFragmentById(R.id.tabcontent) instanceof Tab_Home)) {
            main.getSupportFragmentManager().popBackStackImmediate();
        }
        settle();
    }

    private TaskInfo openNewQuestion(Main main) {
        // viewWithText climbs to the first clickable ancestor of the tile's label.
        viewWithText(main.getWindow().getDecorView(), "新增问题").performClick();
        settle();
        return (TaskInfo) main.getSupportFragmentManager().findFragmentById(R.id.tabcontent);
    }

    /** Item 1号楼, floor 1层, unit 1单元, the room at this grid position, a point on its plan. */
    private void pickRoom(Main main, SendIconFragment form, int room) {
        click(form.getView(), R.id.edit_room);
        Gridandroid rooms = follow(Gridandroid.class);
        itemClick((AdapterView<?>) rooms.findViewById(R.id.lv_left_data), 0);
        // The first item of the left list is clicked, then the grid cell at position room.
        // Position 0 gives room 101 and position 1 gives room 102.
        itemClick((AdapterView<?>) rooms.findViewById(R.id.gv_data), room);
        markPoint(main, openPlan());
    }

    /**
     * The plan screen Gridandroid started. It reads the plan's bounds 100 ms after onCreate, by
     * when a device has laid it out; here the layout is done right after onCreate likewise.
     */
    private org.robolectric.android.controller.ActivityController<ImageViewfangdasuoxiao> openPlan() {
        // A one-slot array lets the lambda keep the intent. Each poll consumes one started intent,
        // so intents for other activities are skipped.
        final android.content.Intent[] next = new android.content.Intent[1];
        waitUntil("the plan screen", () -> (next[0] = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && next[0].getComponent().getClassName().equals(ImageViewfangdasuoxiao.class.getName()));
        org.robolectric.android.controller.ActivityController<ImageViewfangdasuoxiao> c =
                org.robolectric.Robolectric.buildActivity(ImageViewfangdasuoxiao.class, next[0]).create();
        // Measures and lays out the content root at the full display size between create and
        // start, so the plan view has real bounds before it resumes.
        View decor = ((ViewGroup) c.get().findViewById(android.R.id.content)).getChildAt(0);
        android.util.DisplayMetrics screen = c.get().getResources().getDisplayMetrics();
        decor.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, screen.widthPixels, screen.heightPixels);
        c.start().postCreate(null).resume().visible();
        settle();
        return c;
    }

    private void markPoint(Main main, org.robolectric.android.controller.ActivityController<ImageViewfangdasuoxiao> c) {
        ImageViewfangdasuoxiao plan = c.get();
        final View pin = plan.findViewById(R.id.my_view);
        waitUntil("a point on the plan", () -> {
            // The touch at (60, 80) is repeated until the x preference appears, because the plan
            // reads its bounds only after a delay.
            pin.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 60, 80, 0));
            return Tools.getXml("x") != null;
        });
        leave(main, c);
    }

    /** "确定" on the plan: it closes and the form is shown again. */
    private void leave(Main main, org.robolectric.android.controller.ActivityController<ImageViewfangdasuoxiao> c) {
        // The plan is stepped through pause, stop and destroy before Main is paused and resumed.
        click(c.get(), R.id.text_del);
        c.pause().stop().destroy();
        returnTo(main);
    }

    /** 质量问题, 土建工程, 墙面, the type at this position (0 空鼓, 1 开裂). */
    private void pickType(Main main, SendIconFragment form, int type) {
        click(form.getView(), R.id.edit_position);
        QuestlistTypeActivity types = follow(QuestlistTypeActivity.class);
        // The first left-list item, then the type at position type (0 gives id 111, 1 gives id
        // 112).
        itemClick((AdapterView<?>) types.findViewById(R.id.lv_left_data), 0);
        itemClick((AdapterView<?>) types.findViewById(R.id.lv_wenti), type);
        returnTo(main);
    }

    private void pickPerson(Main main, SendIconFragment form, int field, String name) {
        click(form.getView(), field);
        otherChaner people = follow(otherChaner.class);
        AdapterView<?> list = (AdapterView<?>) people.findViewById(R.id.listView);
        // Ticks the checkbox of every row whose text contains the name. With duplicates every one
        // is ticked; with no match none is, and btn confirms an empty choice.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, (ViewGroup) list);
            if (texts(row).contains(name)) {
                row.findViewById(R.id.ch_xuanzhe).performClick();
            }
        }
        click(people, R.id.btn);
        returnTo(main);
    }

    /** Ticks the first n pictures of the album through the "+" cell's gallery choice. */
    private void addPhotos(Main main, TaskInfo form, int n) throws Exception {
        // Paths are set before the provider is created under the "media" authority, so the album
        // screen's media queries are answered with these files.
        Album.paths = photoFiles(n);
        org.robolectric.Robolectric.buildContentProvider(Album.class).create("media");
        AdapterView<?> grid = (AdapterView<?>) form.getView().findViewById(R.id.fixedItemGridView);
        // Cell 0 of the picture grid is the "+" cell that offers the camera or album choice.
        grid.getAdapter().getView(0, null, (ViewGroup) grid).findViewById(R.id.yulan_pc).performClick();
        TextView choice = (TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.text_one);
        assertEquals("从相册中选择", choice.getText().toString());
        choice.performClick();
        image.MainPicActivity album = follow(image.MainPicActivity.class);
        for (int i = 0; i < n; i++) {
            itemClick((AdapterView<?>) album.findViewById(R.id.gv_data), i);
        }
        click(album, R.id.text_right);
        // The form's request is answered by hand with RESULT_OK and no data, since no real album
        // returns a result here.
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, null);
        settle();
    }

    /** n small JPEG photos in the app's files folder. */
    private static String[] photoFiles(int n) {
        String[] paths = new String[n];
        for (int i = 0; i < n; i++) {
            File f = new File(app().getFilesDir(), "photo" + i + ".jpg");
            // Widths grow with the index (photo0 is 40 by 30, photo1 is 41 by 30), so the files
            // differ from each other.
            android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(40 + i, 30, android.graphics.Bitmap.Config.ARGB_8888);
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(f)) {
                b.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
            paths[i] = f.getAbsolutePath();
        }
        return paths;
    }

    /** The device's album as the media provider answers it: the given files. */
    public static class Album extends android.content.ContentProvider {
        /**
         * Static and shared by every query. Its initial empty array gives a cursor with no rows.
         */
        static String[] paths = new String[0];

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            // Ignores projection, selection and order, and answers one row per path with ids
            // counted from 1.
            android.database.MatrixCursor c = new android.database.MatrixCursor(new String[]{"_id", "_data"});
            for (int i = 0; i < paths.length; i++) {
                c.addRow(new Object[]{String.valueOf(i + 1), paths[i]});
            }
            return c;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    // ---- helpers ----

    /** Robolectric's network infos carry no type name; a device's say "WIFI" or "MOBILE". */
    private static void nameNetworks() {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        for (android.net.NetworkInfo info : cm.getAllNetworkInfo()) {
            // WiFi infos get "WIFI" and every other type gets "MOBILE", set by reflection on the
            // field the getter reads.
            org.robolectric.util.ReflectionHelpers.setField(info, "mTypeName", info.getType() == android.net.ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        }
    }

    /** Answers the screen's confirmation question with yes. */
    private static void confirm() {
        // Only the most recently shown alert dialog is answered.
        android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    private JsonObject question(String description) {
        // Gives null when no server row has this description.
        return server.getStore().find("questions", "description", description);
    }

    private static String str(JsonObject row, String field) {
        return Store.str(row, field);
    }

    private static String text(android.support.v4.app.Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    /** Back on an activity after the screen it started has closed: it pauses and resumes. */
    private static void returnTo(Activity activity) {
        // Pausing and resuming through the instrumentation runs the activity's own onPause and
        // onResume, so the screen refreshes from what the closed screen stored.
        android.app.Instrumentation i = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        i.callActivityOnPause(activity);
        i.callActivityOnResume(activity);
        settle();
    }

    private static void itemClick(AdapterView<?> list, int position) {
        // The row is built afresh from the adapter and passed with the adapter's item id, so the
        // list's item-click listener sees what a tap would give it.
        View row = list.getAdapter().getView(position, null, (ViewGroup) list);
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
        settle();
    }

    private static View navigatorTitle(View root, String text) {
        // Searches the tree depth first and returns the first title whose text matches, or null.
        if (root instanceof fragmenthome.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView
                && text.equals(((fragmenthome.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = navigatorTitle(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View viewWithText(View root, String text) {
        // Climbs from a matching text view to its first clickable ancestor. When there is none, it
        // stops at the topmost View parent.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            View v = root;
            while (!v.isClickable() && v.getParent() instanceof View) {
                v = (View) v.getParent();
            }
            return v;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
