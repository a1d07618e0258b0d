/*
 * Tests Main's library tab, its message tab and the feedback hub against the seed data. Before
 * each test, a feature flag is switched off so that the hub, an ActivityGroup, can launch its
 * child pages. Tests log in, tap a tab or tile, find rows by text with row(), which polls until
 * the app's answer has filled the list, and then follow the activities that open. Feedback pages
 * are child activities of the TaskActivity hub, fetched by id from its LocalActivityManager.
 * Results are checked against screen text, toasts and the server's Store.
 */
package fragmenthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlags;
import com.android.sdksandbox.flags.Flags;
import com.example.administrator.myapplication.Main;
import com.example.administrator.myapplication.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;

import allactivity.Inheritdetails;
import allactivity.Inheritstype;
import fenleto.ContentRec;
import fenleto.TaskActivity;
import fenleto.TemporartData;
import support.AppTest;

/**
 * Knowledge library (Main's third tab), message centre (fourth tab) and feedback (home tile
 * "咨询反馈"), against the server replacement's seed-library.json.
 */
public class LibraryMessagesFeedbackTest extends AppTest {

    /**
     * The feedback hub is an ActivityGroup: LocalActivityManager launches its pages through
     * ActivityThread, whose SDK 35 sandbox-activity check asks a package manager Robolectric lacks.
     * Off by flag, that check is skipped as on earlier SDKs.
     */
    @Before
    public void noSandboxActivityCheck() {
        // The current flags are wrapped, so every other flag keeps its value and only the sandbox
        // check is overridden.
        FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(
                (FeatureFlags) ReflectionHelpers.getStaticField(Flags.class, "FEATURE_FLAGS"));
        flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
        // The replacement goes into the static FEATURE_FLAGS field that Flags reads from.
        ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
    }

    @Test
    public void opensAnArticleOfACategory() {
        Main main = loginAs("zhangsan", "123456");
        tap(main.findViewById(R.id.rb2));
        row((ListView) main.findViewById(R.id.list_inherit), "质量通病防治").performClick();
        Activity articles = follow(Inheritstype.class);
        assertEquals("质量通病防治", ((TextView) articles.findViewById(R.id.text_center)).getText().toString());
        row((ListView) articles.findViewById(R.id.list_inherit_stype), "墙面空鼓的防治").performClick();
        final Activity article = follow(Inheritdetails.class);
        // The article text arrives from the server after the activity starts, so the test waits
        // for it.
        waitUntil("the article", () -> shown(article).contains("标题 墙面空鼓的防治"));
        assertTrue(shown(article), shown(article).contains("防治：清理基层、分层抹灰、加强养护。"));
    }

    @Test
    public void marksAMessageReadAndDeletesOne() {
        Main main = loginAs("zhangsan", "123456");
        tap(main.findViewById(R.id.rb3));
        final ListView list = (ListView) main.findViewById(R.id.lv_menu);
        View first = row(list, "新问题待处理");
        assertTrue(texts(first).contains("未读"));
        // withText finds the button inside this row, so only this message is marked read.
        withText(first, "标为已读").performClick();
        waitUntil("the list reloaded with the message read", () -> texts(row(list, "新问题待处理")).contains("已读"));
        // Marking a message read sets its server status to "1".
        assertEquals("1", server.getStore().find("usernews", "infoid", "1").get("status").getAsString());

        withText(row(list, "问题已整改"), "删除").performClick();
        waitUntil("the message deleted", () -> server.getStore().find("usernews", "infoid", "2") == null);
        // Settling after the server delete lets the list reload before its texts are read.
        settle();
        assertFalse(texts(list).toString(), texts(list).toString().contains("问题已整改"));
        // The other message survives, so the delete removed one row and did not clear the list.
        assertTrue(texts(list).toString().contains("系统通知"));
    }

    @Test
    public void submittedFeedbackWithAPhotoShowsInTheList() throws Exception {
        Main main = loginAs("zhangsan", "123456");
        TaskActivity hub = openFeedback(main);
        click(hub, R.id.end_tv_tag);
        Activity submit = hub.getLocalActivityManager().getActivity("MyEndTaskActivity");
        type(submit, R.id.et_content, "希望支持离线查看资料");
        click(submit, R.id.iv_images);
        // The dialog's sd button starts the gallery pick that the following lines answer.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.sd);
        File photo = new File(app().getCacheDir(), "photo.png");
        // The photo file is written before the result is handed over, so the page can decode a
        // real 40x30 PNG.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The pick intent was started through the hub, not the child page, so it is read from the
        // hub.
        Intent pick = shadowOf(hub).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The gallery's answer, handed to the page as the ActivityGroup hands its pages' results.
        ReflectionHelpers.callInstanceMethod(submit, "onActivityResult", ClassParameter.from(int.class, 1100),
                ClassParameter.from(int.class, Activity.RESULT_OK),
                ClassParameter.from(Intent.class, new Intent().setData(Uri.fromFile(photo))));
        // The submit sends the text and the picked image, and the server stores the image as a
        // non-empty imagecontent.
        click(submit, R.id.bt_tijiao);
        waitUntil("the answer", () -> "上传成功".equals(lastToast()));
        JsonObject stored = server.getStore().find("feedback", "contents", "希望支持离线查看资料");
        assertEquals("张三", stored.get("createuserName").getAsString());
        assertFalse(stored.get("imagecontent").getAsString().isEmpty());

        // Opening the hub again shows the user's own feedback in TemporaryActivity, the hub's
        // default page here.
        hub = openFeedback(main);
        Activity mine = hub.getLocalActivityManager().getActivity("TemporaryActivity");
        row((ListView) mine.findViewById(R.id.ll_tuchao), "希望支持离线查看资料").performClick();
        final Activity detail = follow(TemporartData.class);
        waitUntil("the detail", () -> shown(detail).contains("吐槽者张三"));
        // The detail screen loads the stored image into its ImageView.
        assertNotNull(((ImageView) detail.findViewById(R.id.iv_image)).getDrawable());
    }

    @Test
    public void aFailedSubmitSaysSoAndKeepsTheText() {
        // Every call to this service throws, so the client sees a failure instead of an answer.
        server.register("Feedback_NewInfo", params -> {
            throw new IllegalStateException("service down");
        });
        Main main = loginAs("zhangsan", "123456");
        TaskActivity hub = openFeedback(main);
        click(hub, R.id.end_tv_tag);
        Activity submit = hub.getLocalActivityManager().getActivity("MyEndTaskActivity");
        type(submit, R.id.et_content, "希望支持离线查看资料");
        click(submit, R.id.bt_tijiao);
        waitUntil("the answer", () -> "上传失败".equals(lastToast()));
        // After a failed submit, the hub stays open for another try.
        assertFalse(hub.isFinishing());
    }

    @Test
    public void searchesOwnFeedbackAndOpensTheReply() {
        Main main = loginAs("zhangsan", "123456");
        TaskActivity hub = openFeedback(main);
        click(hub, R.id.my_recive_tv_tag);
        Activity search = hub.getLocalActivityManager().getActivity("MyReciveTaskActivity");
        // The search field and its button sit in a dialog that the search page opens.
        type(search, R.id.at_room, "照片");
        click(search, R.id.iv_search);
        final ListView list = (ListView) search.findViewById(R.id.tv_iml);
        waitUntil("the search result", () -> texts(list).size() == 1);
        // lisi's "整改照片无法放大查看" matches too, but is not this user's.
        assertEquals("[(张三)-已回复-问题照片上传速度较慢]", texts(list).toString());
        assertFalse("the search dialog closes", ShadowDialog.getLatestDialog().isShowing());
        row(list, "问题照片上传速度较慢").performClick();
        final Activity reply = follow(ContentRec.class);
        waitUntil("the reply", () -> shown(reply).contains("回复人：系统管理员"));
        assertTrue(shown(reply), shown(reply).contains("已优化图片压缩，请更新后再试。"));
    }

    /** A finger's tap: pressed while the click runs (Main's tabs act only on a pressed button). */
    private static void tap(View view) {
        view.setPressed(true);
        view.performClick();
        view.setPressed(false);
        settle();
    }

    private static TaskActivity openFeedback(Main main) {
        row((AbsListView) main.findViewById(R.id.grid_view), "咨询反馈").performClick();
        return follow(TaskActivity.class);
    }

    /** The shown row of the list that holds text, once the app's answer has filled the list. */
    private static View row(final AbsListView list, final String text) {
        // The lambda cannot assign a local variable, so the match is passed out through a
        // one-element array.
        final View[] found = new View[1];
        waitUntil("a row \"" + text + "\"", () -> {
            if (list instanceof ListView) {
                // Robolectric does not lay out a ListView's rows by itself; populating them makes
                // getChildCount reflect the adapter.
                shadowOf((ListView) list).populateItems();
            }
            for (int i = 0; i < list.getChildCount(); i++) {
                // A substring match on the row's joined texts, so partial text such as a title
                // inside a longer row also matches.
                if (texts(list.getChildAt(i)).toString().contains(text)) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static View withText(View root, String text) {
        // A depth-first search that returns the first TextView whose text matches exactly, without
        // checking visibility. It returns null when nothing matches.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }
}
