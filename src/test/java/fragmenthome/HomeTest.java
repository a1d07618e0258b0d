/*
 * Covers Main's home tab and what it starts: the counters, the notice list, the tiles, switching
 * projects, and the base, project and room data syncs. Expected values come from the fake server's
 * Store or from the local databases read through ReadBaseData and ReadMyData. shown() returns the
 * fragment in Main's tab container, and tap() presses a bottom radio button. Switching to rb4 and
 * back to rb0 makes the home tab load again, which picks up server changes. returnTo() pauses and
 * resumes Main to stand in for coming back from another screen.
 */
package fragmenthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.example.administrator.myapplication.Main;
import com.example.administrator.myapplication.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.List;

import allactivity.NewUpData;
import allactivity.Tongzhidetails;
import server.Store;
import support.AppTest;
import utils.ReadBaseData;
import utils.ReadMyData;
import utils.Tools;

/** The home tab and what it starts: counters, notices, current project and the data syncs. */
public class HomeTest extends AppTest {

    @Test
    public void dashboardShowsTheCountersAndTheLatestFiveNotices() {
        Main main = loginAs("zhaoliu", "123456");
        // Counters appear only once the server's answer has been applied, so the test polls before
        // asserting the others.
        waitUntil("counters of the shown project", () -> "2".equals(text(main, R.id.daibai_number)));
        assertEquals("阳光花园", text(main, R.id.tv_new_project));
        assertEquals("6", text(main, R.id.jiancha_number));
        assertEquals("1", text(main, R.id.number));
        List<String> notices = texts(home().getView().findViewById(R.id.list));
        // The list holds exactly ten texts, the newest notice first, and the older spring
        // inspection notice is left out.
        assertEquals(10, notices.size());
        assertEquals("雨季施工注意事项", notices.get(0));
        assertFalse(notices.contains("关于开展春季质量大检查的通知"));
    }

    @Test
    public void theNineTilesOpenTheirScreens() {
        Main main = loginAs("zhangsan", "123456");
        // The first six entries belong to the work grid and the last three to the second grid at
        // index i - 6.
        Object[] opens = {TaskInfo.class, Tab_Quality.class, founddata.DemoFoundActivity.class,
                foundactivity.dropdownmenu.FoundActivity.class, valbenor.Myproject.class, UpdataFragment.class,
                Tab_Safety.class, Tab_Task.class, fenleto.TaskActivity.class};
        for (int i = 0; i < opens.length; i++) {
            ViewGroup grid = (ViewGroup) home().getView().findViewById(i < 6 ? R.id.grid_view_work : R.id.grid_view);
            grid.getChildAt(i < 6 ? i : i - 6).performClick();
            settle();
            android.content.Intent started = org.robolectric.Shadows.shadowOf(main.getApplication()).getNextStartedActivity();
            // A tile either starts an activity or swaps the shown fragment; a started activity is
            // checked first, and otherwise the fragment's class is compared.
            String opened = started != null ? started.getComponent().getClassName() : shown().getClass().getName();
            assertEquals(((Class<?>) opens[i]).getName(), opened);
            // The back stack is popped until home shows again, so the next iteration finds the
            // grids on Tab_Home.
            while (!(shown() instanceof Tab_Home)) {
                Main.manager.popBackStackImmediate();
                settle();
            }
        }
    }

    @Test
    public void moreListsAllNoticesAndANoticeOpensAndBecomesRead() {
        Main main = loginAs("zhaoliu", "123456");
        waitUntil("counters", () -> "6".equals(text(main, R.id.jiancha_number)));
        click(main, R.id.tv_gengduo);
        // The "more" screen lists all six notices, while home showed only the latest.
        waitUntil("all notices", () -> shown() instanceof Noticemore && rows(shown().getView().findViewById(R.id.list)) == 6);
        row(shown().getView().findViewById(R.id.list), "防水工程验收要点").performClick();
        Activity detail = follow(Tongzhidetails.class);
        waitUntil("notice text", () -> shown(detail).contains("闭水试验"));
        // Opening a notice records a read row for this user in the server's noticereads table.
        waitUntil("read mark", () -> !server.getStore().filter("noticereads", "usercode", "zhaoliu").isEmpty());

        detail.finish();
        // text_left on the fragment that is shown again takes the user back to home.
        click(shown().getView(), R.id.text_left);
        // Home reloads its counters only when Main resumes, so the unread count drops from 6 to 5
        // only after this.
        returnTo(main);
        waitUntil("one notice fewer", () -> "5".equals(text(main, R.id.jiancha_number)));
    }

    @Test
    public void switchingTheProjectChangesTheCounters() {
        Main main = loginAs("zhaoliu", "123456");
        waitUntil("first project made current", () -> "阳光花园".equals(text(main, R.id.tv_new_project)));
        click(main, R.id.tv_new_project);
        Activity lookup = follow(RoomLookup.class);
        row(lookup.findViewById(R.id.ll_roomnumlist), "翠湖名苑").performClick();
        settle();
        // Choosing a project finishes the lookup at once and writes its name into home's header.
        assertTrue(lookup.isFinishing());
        assertEquals("翠湖名苑", text(main, R.id.tv_new_project));
        returnTo(main);
        waitUntil("counters of the project", () -> "1".equals(text(main, R.id.daibai_number)));
        assertEquals("0", text(main, R.id.number));
    }

    @Test
    public void projectListSyncAddsNewAndDropsStaleProjects() {
        Main main = loginAs("zhangsan", "123456");
        waitUntil("first project made current", () -> "阳光花园".equals(text(main, R.id.tv_new_project)));
        // Making the first project current also stores its id under "projectId", which SearchTest
        // reads as the search scope.
        assertEquals("101", Tools.getXml("projectId"));

        Store store = server.getStore();
        JsonObject project = new JsonObject();
        project.addProperty("id", "103");
        project.addProperty("companyid", "1");
        project.addProperty("projectname", "锦绣家园");
        project.addProperty("sort", "3");
        project.addProperty("dataversion", "1");
        store.insert("projects", project);
        JsonArray ids = new JsonArray();
        ids.add("101");
        ids.add("103");
        // The user's project list on the server becomes 101 and the new 103, so any other project
        // the app held must disappear after the sync.
        store.find("users", "usercode", "zhangsan").add("projectids", ids);
        tap(main, R.id.rb4);
        tap(main, R.id.rb0);
        // names() reads the local company table, so this checks what the sync stored, not just
        // what is drawn.
        waitUntil("new project list", () -> names(main).equals("[阳光花园, 锦绣家园]"));
        click(main, R.id.tv_new_project);
        Activity lookup = follow(RoomLookup.class);
        assertEquals("[阳光花园, 锦绣家园]", texts(lookup.findViewById(R.id.ll_roomnumlist)).toString());
    }

    @Test
    public void baseDataArrivesAndIsWrittenAgainWhenTheServerVersionChanges() {
        Main main = loginAs("zhangsan", "123456");
        waitUntil("base data", () -> typeOnes(main).equals("[土建工程, 安装工程]"));

        Store store = server.getStore();
        // Raising the company's base data version is what makes the client download again; the new
        // type checks that the data really was rewritten.
        store.find("companies", "id", "1").addProperty("basedataversion", "2");
        JsonObject type = new JsonObject();
        type.addProperty("id", "3");
        type.addProperty("companyid", "1");
        type.addProperty("name", "装饰工程");
        type.addProperty("questiontype", "1");
        type.addProperty("sort", "3");
        store.insert("questiontypeones", type);
        tap(main, R.id.rb4);
        tap(main, R.id.rb0);
        waitUntil("toast", () -> "数据同步成功".equals(lastToast()));
        waitUntil("new base data", () -> typeOnes(main).equals("[土建工程, 安装工程, 装饰工程]"));
    }

    @Test
    public void projectDataDownloadFillsTheLocalTablesAndMarksTheProjectDownloaded() {
        Main main = loginAs("zhangsan", "123456");
        // syncProjectData leaves the app back on home, which the next line confirms.
        syncProjectData();
        assertTrue(shown() instanceof Tab_Home);

        Store store = server.getStore();
        ReadBaseData read = new ReadBaseData(main);
        // Each local table must hold as many rows as the server has for that project, floor unit
        // or project.
        assertEquals(store.filter("projectitems", "projectid", "101").size(), read.ReadSqlProjectinfo("101").size());
        assertEquals(store.filter("projectrooms", "projectitemfloorunitid", "3001").size(), read.ReadSqlRooms("3001").size());
        assertFalse(new ReadMyData(main).roomimageid("5001").get(0).getImagecontents().isEmpty());
        assertEquals(store.filter("persons", "projectid", "101").size(), new ReadMyData(main).FoundName("101").size());

        ((ViewGroup) home().getView().findViewById(R.id.grid_view_work)).getChildAt(5).performClick();
        settle();
        waitUntil("rows again", () -> shown() instanceof UpdataFragment && rows(list(shown())) == 2);
        // After the download, the project's row button reads "已下载".
        assertEquals("已下载", ((TextView) row(list(shown()), "阳光花园").findViewById(R.id.btn)).getText().toString());
    }

    @Test
    public void defaultPositionRunsTheLegacySyncIntoTheUsersDatabaseAndNewUpDataCompletesThem() {
        Main main = loginAs("zhangsan", "123456");
        waitUntil("first project made current", () -> "101".equals(Tools.getXml("projectId")));
        tap(main, R.id.rb4);
        // The default position button on the rb4 tab runs the older sync before its chooser opens.
        click(shown().getView(), R.id.text_defaultPosition);
        follow(com.example.administrator.myapplication.PositionChooleListActivity.class);
        ReadBaseData read = new ReadBaseData(main);
        // The first position of project 101 is its item name followed by its floor name, and the
        // room data version stored for it is "1".
        assertEquals("1号楼1层", read.GetPosition("101").get(0).getItemname() + read.GetPosition("101").get(0).getFlooName());
        assertEquals("1", read.getVersion("101").getRoomDataVersion());

        Activity update = start(NewUpData.class, null);
        waitUntil("project rows", () -> shown(update).contains("房号需更新"));
        View row = row(update.findViewById(R.id.el_list), "翠湖名苑");
        // The room update button of project 102 downloads its rooms, and the test then waits for
        // that project's room version to become "1".
        row.findViewById(R.id.room_updata).performClick();
        waitUntil("rooms downloaded", () -> "1".equals(new ReadBaseData(main).getVersion("102").getRoomDataVersion()));
        // Rooms fetched by the legacy sync stay stored under this user and project.
        assertEquals(1, new ReadBaseData(main).getRoomDataUserName("2004", "101").size());
    }

    // ---- helpers

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Fragment shown() {
        return Main.manager.findFragmentById(R.id.tabcontent);
    }

    private static Tab_Home home() {
        return (Tab_Home) shown();
    }

    private static View list(Fragment fragment) {
        return fragment.getView().findViewById(R.id.lv_updata);
    }

    private static int rows(View list) {
        // Counts laid-out child views, not adapter items, so only rows that have been drawn count.
        return ((ViewGroup) list).getChildCount();
    }

    /** The row of a list showing that text. */
    private static View row(View list, String text) {
        ViewGroup group = (ViewGroup) list;
        for (int i = 0; i < group.getChildCount(); i++) {
            // Matches a row when any of its texts equals the given one; the first such row wins.
            if (texts(group.getChildAt(i)).contains(text)) {
                return group.getChildAt(i);
            }
        }
        // The failure message lists every text in the list, to show what was there instead.
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    /** The projects RoomLookup offers. */
    private static String names(Main main) {
        return String.valueOf(new ReadMyData(main).getCompanyName().stream().map(p -> p.getName()).collect(java.util.stream.Collectors.toList()));
    }

    /** The first-level question types the question forms offer. */
    private static String typeOnes(Main main) {
        return String.valueOf(new ReadBaseData(main).ReadSqQuestiontype("1").stream().map(t -> t.getName()).collect(java.util.stream.Collectors.toList()));
    }

    private static void tap(Main main, int id) {
        RadioButton button = (RadioButton) main.findViewById(id);
        // The pressed state is held only while the click runs, as a real touch would do.
        button.setPressed(true);
        button.performClick();
        button.setPressed(false);
        settle();
    }

    /** Main comes to the front again (another screen closed): its shown fragment resumes. */
    private static void returnTo(Activity activity) {
        // Pausing and resuming through the instrumentation runs Main's lifecycle callbacks without
        // starting any other activity.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        settle();
    }
}
