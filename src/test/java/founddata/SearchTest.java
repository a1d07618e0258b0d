/*
 * Drives the search screen (tile 2) and the report screen (tile 3) the way a user would, then
 * checks what they list against the fake server's store. Each test logs in, opens the screen and
 * picks drop-down filters by their visible text through pick, tap and collect. It then waits until
 * rows(), which reads question numbers from the list adapter, equals numbers(), which filters the
 * store's "questions" rows by the same conditions. Both sides are sorted sets, so the comparison
 * ignores row order and duplicate rows.
 */
package founddata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.myapplication.Main;
import com.example.administrator.myapplication.R;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TreeSet;

import details.HasComplete;
import foundactivity.dropdownmenu.FoundActivity;
import fragmenthome.Picfragment;
import server.Store;
import support.AppTest;
import utils.Tools;
import widget.AutoListView;

/** The home tiles 数据查询 (search with filters) and 统计报表 (report by project and time). */
public class SearchTest extends AppTest {

    @Test
    public void searchByStateAndRectifierFindsJustThoseAndOpensOne() {
        Main main = loginAs("zhangsan", "123456");
        tapTile(main, 2);
        View screen = shownFragment().getView();
        final AutoListView list = (AutoListView) screen.findViewById(R.id.mFilterContentView);
        // The search covers the current project, if the user has one.
        final String project = Tools.getXml("projectId");
        // Before any filter, the list is expected to hold the project's questions, capped at ten:
        // a project with 23 questions gives 10 rows, and one with 4 gives 4.
        final int firstPage = Math.min(10, numbers("projectinfoid", project).size());
        waitUntil("first page", () -> rows(list).size() == firstPage);

        // The expected set for this entry is the stored questions with status "5" in the same
        // project.
        pick(screen, "状态", "待验收");
        final List<String> waiting = numbers("status", "5", "projectinfoid", project);
        waitUntil("待验收 questions " + waiting, () -> rows(list).equals(waiting));

        // The person filter is a separate tab: choose the role, type the name into the text field,
        // then confirm.
        tap(screen, "人员");
        pick(screen, "整改人");
        ((EditText) screen.findViewById(R.id.edit_phone)).setText("李四");
        screen.findViewById(R.id.bt_confirm).performClick();
        // The rectifier is matched in the store by user code, while the screen is given the
        // display name.
        final List<String> found = numbers("status", "5", "rectpeopleusercode", "lisi", "projectinfoid", project);
        // This guards the seed data so the step means something: one waiting question drops out
        // under the rectifier filter and another stays, so a list that ignored the filter would
        // fail.
        assertTrue(waiting.contains("S20170303003") && found.contains("S20170302002") && !found.contains("S20170303003"));
        waitUntil("待验收 questions of 李四 " + found, () -> rows(list).equals(found));

        // shownNumbers skips the header rows, so the header count is added back to get the adapter
        // position that performItemClick expects.
        int row = shownNumbers(list).indexOf("S20170302002") + list.getHeaderViewsCount();
        list.performItemClick(null, row, row);
        settle();
        Fragment shown = shownFragment();
        assertTrue(shown instanceof HasComplete);
        // The fragment opened from the row must carry "s2" under this argument key.
        assertEquals("s2", shown.getArguments().getString("payadapter"));
    }

    @Test
    public void statisticsReportCountsTheQuestionsOfAProjectAndPeriod() {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        // The createtime is written in the same format numbers() compares against, so the week
        // filter matches at least one question whatever day the test runs.
        server.getStore().find("questions", "id", "s1").addProperty("createtime", now);
        Main main = loginAs("zhangsan", "123456");
        tapTile(main, 3);
        follow(FoundActivity.class);
        // The report list lives in a Picfragment shown by the activity that the tile starts.
        assertTrue(shownFragment() instanceof Picfragment);
        View screen = shownFragment().getView();
        final AutoListView list = (AutoListView) screen.findViewById(R.id.mFilterContentView);
        // With no pairs, numbers() applies no condition and returns every stored question.
        final List<String> all = numbers();
        waitUntil("all questions", () -> rows(list).size() == all.size());

        pick(screen, "时间", "一周内");
        final List<String> week = numbers("createtime", "week");
        // The size check makes sure the week filter removes something, so a list that ignored it
        // would not pass.
        assertTrue(week.contains("S20170301001") && week.size() < all.size());
        waitUntil("this week's questions " + week, () -> rows(list).equals(week));

        pick(screen, "项目", "翠湖名苑");
        final List<String> weekOf102 = numbers("createtime", "week", "projectinfoid", "102");
        waitUntil("this week's questions of 翠湖名苑 " + weekOf102, () -> rows(list).equals(weekOf102));
        // After a pick, the time tab's title shows the chosen entry, so the tab is now found by
        // the text "一周内".
        pick(screen, "一周内", "不限");
        final List<String> of102 = numbers("projectinfoid", "102");
        assertTrue(of102.contains("S20170304005") && !of102.contains("S20170301001"));
        waitUntil("questions of 翠湖名苑 " + of102, () -> rows(list).equals(of102));
    }

    /**
     * Question numbers of the stored questions whose fields equal the given values (pairs of
     * field and value; a null or empty value matches any), sorted. "createtime", "week" means
     * reported within the last week.
     */
    private List<String> numbers(String... fieldsAndValues) {
        // since is the moment seven days before now. Because "yyyy-MM-dd HH:mm:ss" has a fixed
        // width, comparing the strings orders them the same way as the times, and a createtime
        // equal to since still counts.
        Calendar weekAgo = Calendar.getInstance();
        weekAgo.add(Calendar.DAY_OF_MONTH, -7);
        String since = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(weekAgo.getTime());
        List<String> out = new ArrayList<String>();
        for (JsonObject q : server.getStore().rows("questions")) {
            boolean match = true;
            // Arguments are read as field and value pairs, so an odd count makes fieldsAndValues[i
            // + 1] throw.
            for (int i = 0; i < fieldsAndValues.length; i += 2) {
                String field = fieldsAndValues[i];
                String value = fieldsAndValues[i + 1];
                // "week" is checked before the empty test, so it works as a keyword and is never
                // compared as a literal value.
                if ("week".equals(value)) {
                    match &= Store.str(q, field).compareTo(since) >= 0;
                } else if (value != null && !value.isEmpty()) {
                    match &= Store.str(q, field).equals(value);
                }
            }
            if (match) {
                out.add(Store.str(q, "questionno"));
            }
        }
        // The TreeSet sorts the numbers and drops duplicates, matching the form rows() returns.
        return new ArrayList<String>(new TreeSet<String>(out));
    }

    /** The question numbers the list shows, sorted. */
    private static List<String> rows(AutoListView list) {
        return new ArrayList<String>(new TreeSet<String>(shownNumbers(list)));
    }

    private static List<String> shownNumbers(AutoListView list) {
        List<String> out = new ArrayList<String>();
        // Adapter positions below the header count and in the footer range are headers and
        // footers, not questions.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            // A fresh row view is built for each position, so questions scrolled out of sight are
            // read too.
            TextView number = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_zhiliang);
            // Only the bare number is kept, with the row's label prefix removed.
            out.add(number.getText().toString().replace("问题编号 ：", ""));
        }
        return out;
    }

    private static void tapTile(Main main, int index) {
        ((ViewGroup) main.findViewById(R.id.grid_view_work)).getChildAt(index).performClick();
        settle();
    }

    private static Fragment shownFragment() {
        // The current screen is whatever fragment Main's manager holds in the tab content
        // container.
        return Main.manager.findFragmentById(R.id.tabcontent);
    }

    /** Opens a filter tab by its title and picks an entry of its drop-down. */
    private static void pick(View screen, String tab, String entry) {
        tap(screen, tab);
        pick(screen, entry);
    }

    /** Taps the entry of the shown drop-down list or grid. */
    private static void pick(View root, String entry) {
        List<AdapterView<?>> lists = new ArrayList<AdapterView<?>>();
        // Only visible views are gathered, so drop-downs that are closed or hidden are never
        // searched.
        collect(root, AdapterView.class, lists);
        for (AdapterView<?> list : lists) {
            for (int i = 0; i < list.getCount(); i++) {
                // Entries are compared with equals against the string, so this finds only adapters
                // whose items are the strings themselves. The first list that holds the entry
                // wins.
                if (entry.equals(list.getItemAtPosition(i))) {
                    list.performItemClick(null, i, i);
                    settle();
                    return;
                }
            }
        }
        throw new AssertionError("no entry " + entry);
    }

    private static void tap(View root, String text) {
        List<TextView> views = new ArrayList<TextView>();
        // Buttons are TextViews too, so this also finds buttons by their label. Text must match
        // exactly.
        collect(root, TextView.class, views);
        for (TextView view : views) {
            if (text.equals(view.getText().toString())) {
                view.performClick();
                settle();
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    @SuppressWarnings("unchecked")
    private static <T> void collect(View view, Class<?> type, List<T> out) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // The type test comes before the recursion, so a matching ViewGroup is added and its
        // children are searched as well.
        if (type.isInstance(view)) {
            out.add((T) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
    }
}
