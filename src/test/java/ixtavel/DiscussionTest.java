/*
 * Robolectric tests that drive the discussion screens and the web-page screen against the per-test
 * server that AppTest starts, logging in through the login screen first. Each test polls with
 * waitUntil until rows appear and then acts, because replies from the server land on background
 * threads. follow() picks up each screen the app starts. rows() rebuilds a list's item views from
 * its adapter so their texts can be read. post() writes rows straight into the server's store, and
 * openNoticeSite() builds the navigation pages by hand and taps the notice-site button.
 */
package ixtavel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.myapplication.Main;
import com.example.administrator.myapplication.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import alladapter.NavigationPageAdapter;
import common.LoadUrlPage;
import common.ShowBigPictureMult;
import fragmenthome.SendIconActivity;
import image.MainPicActivity;
import support.AppTest;

/** Discussion (list, post with photos, detail, reply) and the web pages the service names. */
public class DiscussionTest extends AppTest {

    @Test
    public void aPostWithAPhotoIsListedOnTop() throws Exception {
        loginAs("zhangsan", "123456");
        final CommunicateListAC list = start(CommunicateListAC.class, null);
        // The server starts each test with two posts, so this count is the starting point for the
        // three rows checked below.
        waitUntil("the seeded posts", () -> rows(list.xListView).size() == 2);

        click(list, R.id.text_right);
        final SendCommunicateAC send = follow(SendCommunicateAC.class);
        type(send, R.id.edit_content, "3号楼外墙空鼓");
        pickPhoto(send);
        click(send, R.id.text_right);
        // The send screen finishes itself only once the post has gone through, so waiting for that
        // comes before checking the list.
        waitUntil("the post sent", send::isFinishing);

        // The list screen stays alive under the send screen, and the third row has to appear there
        // without any further tap from the test.
        waitUntil("the new post on top", () -> rows(list.xListView).size() == 3);
        View top = rows(list.xListView).get(0);
        assertTrue(texts(top).toString(), texts(top).contains("3号楼外墙空鼓"));
        // One cell in the row's picture grid is the single photo that pickPhoto handed over.
        assertEquals(1, ((GridView) top.findViewById(R.id.fixedItemGridView)).getAdapter().getCount());
    }

    @Test
    public void aPostsPictureOpensFullSize() {
        loginAs("zhangsan", "123456");
        final CommunicateListAC list = start(CommunicateListAC.class, null);
        waitUntil("the seeded posts", () -> rows(list.xListView).size() == 2);
        GridView pictures = (GridView) rows(list.xListView).get(0).findViewById(R.id.fixedItemGridView);
        // A null view with position 0 and id 0 is enough for the grid's item listener to open the
        // first picture.
        pictures.performItemClick(null, 0, 0);
        final ShowBigPictureMult viewer = follow(ShowBigPictureMult.class);
        final ViewPager pager = (ViewPager) viewer.findViewById(R.id.viewpager_pics);
        waitUntil("the picture", () -> pager.getAdapter() != null);
        assertEquals(1, pager.getAdapter().getCount());
        // The counter reads as the current picture over the total, here 1 of 1.
        assertEquals("1/1", ((TextView) viewer.findViewById(R.id.text_center)).getText().toString());
    }

    @Test
    public void aPostOpensWithItsPhotoAndAReplyGoesOnTop() {
        loginAs("wangwu", "123456");
        final CommunicateListAC list = start(CommunicateListAC.class, null);
        waitUntil("the seeded posts", () -> rows(list.xListView).size() == 2);
        rows(list.xListView).get(0).performClick();
        final CommunicateDetailesAC detail = follow(CommunicateDetailesAC.class);
        final ListView replies = (ListView) detail.findViewById(R.id.xlistview);
        // The seeded post has one reply, which must be loaded before the new reply is counted
        // against it.
        waitUntil("the seeded reply", () -> rows(replies).size() == 1);
        assertEquals(1, ((GridView) detail.findViewById(R.id.fixedItemGridView)).getAdapter().getCount());

        type(detail, R.id.edit_content, "已安排周五复查");
        click(detail, R.id.bt_send);
        waitUntil("the reply on top", () -> rows(replies).size() == 2);
        // The newest reply comes first and the seeded one second.
        assertTrue(texts(rows(replies).get(0)).contains("已安排周五复查"));
        assertTrue(texts(rows(replies).get(1)).contains("收到，明天安排整改"));
    }

    @Test
    public void theNoticeSiteOpensInTheWebPageScreen() throws Exception {
        LoadUrlPage page = openNoticeSite();
        String url = shadowOf((WebView) page.findViewById(R.id.myWebView)).getLastLoadedUrl();
        // The page URL is the server's notice-site file with the logged-in user code appended as a
        // query.
        assertEquals(server.fileUrl("notice-site.html") + "?usercode=zhangsan", url);
        // Fetches the same URL from the loopback server to check that the page it names really
        // serves the notice board.
        String html = new String(readAll(new java.net.URL(url).openStream()), "UTF-8");
        assertTrue(html, html.contains("公告栏"));
    }

    /** A post added between two load-mores moves one shown post onto the next page. */
    @Test
    public void loadMoreGoesOnPastAPageWithAPostAlreadyShown() {
        // 20 posts plus the 2 seeded ones make 22 rows in all, with pages of 10.
        loginAs("zhangsan", "123456");
        for (int i = 0; i < 20; i++) {
            post("第" + i + "条");
        }
        final CommunicateListAC list = start(CommunicateListAC.class, null);
        waitUntil("the first page", () -> rows(list.xListView).size() == 10);
        // This post lands ahead of the shown rows, so one row of page one moves onto page two.
        post("新的一条");
        list.onLoadMore();
        // 19 is 10 + 9: page two brings 10 rows, but the one already shown is not added twice.
        waitUntil("the second page", () -> rows(list.xListView).size() == 19);
        list.onLoadMore();
        // The third load adds the last 3 posts, making 22. The post added later is not among the
        // appended rows.
        waitUntil("the last posts", () -> rows(list.xListView).size() == 22);
    }

    @Test
    public void refreshReloadsTheFollowedPageAfterADialLink() throws Exception {
        LoadUrlPage page = openNoticeSite();
        WebView web = (WebView) page.findViewById(R.id.myWebView);
        String followed = server.fileUrl("wap-site.html");
        // Called directly, as the WebView does when a link is tapped.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, followed);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:4008001234");
        // A tel: link becomes a dial intent instead of a page load.
        assertEquals(Intent.ACTION_DIAL, shadowOf(page).getNextStartedActivity().getAction());
        click(page, R.id.img_refresh);
        // The refresh button reloads the last followed web page, not the tel: link that came after
        // it.
        assertEquals(followed, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aPageAsksForAPictureAndGetsTheChosenOne() throws Exception {
        LoadUrlPage page = openNoticeSite();
        WebView web = (WebView) page.findViewById(R.id.myWebView);
        // A one-slot holder lets the lambda store the array the page receives.
        final Uri[][] given = new Uri[1][];
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, value -> given[0] = value, null);
        ShadowActivity.IntentForResult asked = shadowOf(page).getNextStartedActivityForResult();
        Uri picture = Uri.fromFile(new File("stubs/server/files/plan_a.png"));
        // The chosen picture comes back as the result's data, and the page's callback gets it as
        // an array of one.
        shadowOf(page).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(picture));
        assertArrayEquals(new Uri[]{picture}, given[0]);
    }

    /**
     * Nothing in the first commit constructs NavigationPageAdapter and no layout holds its pro*
     * views, so its pages are built here, in Main, the only host its casts allow.
     */
    private LoadUrlPage openNoticeSite() {
        Main main = loginAs("zhangsan", "123456");
        ArrayList<View> pages = new ArrayList<View>();
        // Each page is a bare layout holding one empty view per button id: the first holds pro1 to
        // pro8, the second pro9 and pro20.
        pages.add(page(main, R.id.pro1, R.id.pro2, R.id.pro3, R.id.pro4, R.id.pro5, R.id.pro6, R.id.pro7, R.id.pro8));
        pages.add(page(main, R.id.pro9, R.id.pro20));
        ViewPager pager = new ViewPager(main);
        NavigationPageAdapter adapter = new NavigationPageAdapter(main, pages, new android.widget.ImageView[0]);
        // Instantiating page 0 is what attaches the click handlers to its buttons.
        adapter.instantiateItem((View) pager, 0);
        // The pro4 button opens the notice site in LoadUrlPage.
        click(pages.get(0), R.id.pro4);
        return follow(LoadUrlPage.class);
    }

    /** A post on the server, as another user's. */
    private void post(String content) {
        JsonObject row = new JsonObject();
        row.addProperty("title", "标题");
        row.addProperty("content", content);
        row.addProperty("createusercode", "lisi");
        row.addProperty("createusername", "李四");
        row.addProperty("createtime", "2017-05-10 08:00:00");
        // Goes straight into the server's discussions table, without passing through the app.
        server.getStore().insert("discussions", row);
    }

    /** Taps the "+" cell, chooses the album and hands back one picture as the album does. */
    private static void pickPhoto(SendCommunicateAC send) throws Exception {
        GridView grid = (GridView) send.findViewById(R.id.fixedItemGridView);
        // getView builds a fresh view for cell 0, the "+" cell, and tapping its preview view opens
        // the chooser dialog.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.yulan_pc).performClick();
        settle();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // text_one is the album choice of that dialog.
        click(dialog.getWindow().getDecorView(), R.id.text_one);
        ShadowActivity.IntentForResult asked = shadowOf(send).getNextStartedActivityForResult();
        assertEquals(MainPicActivity.class.getName(), asked.intent.getComponent().getClassName());
        File photo = File.createTempFile("photo", ".png");
        photo.deleteOnExit();
        // The app is handed a fresh temp copy of the fixture picture, deleted when the JVM exits.
        Files.copy(new File("stubs/server/files/plan_a.png").toPath(), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The album returns its choice through this static list, which is why the result intent
        // carries no data.
        SendIconActivity.list.add(photo.getPath());
        shadowOf(send).receiveResult(asked.intent, Activity.RESULT_OK, new Intent());
        settle();
        // Exactly one picture path must have reached the send screen.
        assertEquals(1, send.imageSrc.size());
    }

    /** The rows the list's adapter gives, headers and footers left out. */
    private static List<View> rows(ListView list) {
        List<View> out = new ArrayList<View>();
        // Returning an empty list when there is no adapter yet makes waitUntil's checks return
        // false instead of failing.
        if (list.getAdapter() == null) {
            return out;
        }
        int headers = list.getHeaderViewsCount();
        // Header and footer views count in the adapter's positions. For example, 12 items with one
        // header and one footer give 10 rows, read at positions 1 to 10.
        int count = list.getAdapter().getCount() - headers - list.getFooterViewsCount();
        for (int i = 0; i < count; i++) {
            // A null convertView makes the adapter build a new view for each row, separate from
            // any view on screen.
            out.add(list.getAdapter().getView(headers + i, null, list));
        }
        return out;
    }

    /**
     * Builds a stand-alone page whose empty views carry the given ids, so findViewById and click
     * can reach them.
     */
    private static View page(Activity activity, int... ids) {
        LinearLayout page = new LinearLayout(activity);
        for (int id : ids) {
            View button = new View(activity);
            button.setId(id);
            page.addView(button);
        }
        return page;
    }

    private static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        try {
            // The finally block closes the stream even when the read fails.
            return in.readAllBytes();
        } finally {
            in.close();
        }
    }
}
