package com.example.administrator.myapplication;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Calendar;

import fragmenthome.AndroidSoapActivity;
import server.Store;
import support.AppTest;

/** The jobs of the classes no area joins: the push client id and the weather lookup. */
public class RemainingJobsTest extends AppTest {

    @Test
    public void aClientIdThePushServiceHandsOverReachesTheServer() {
        loginAs("zhangsan", "123456").finish();
        // the push service hands the running app a new client id (as when it reissues one)
        DemoIntentService push = Robolectric.setupService(DemoIntentService.class);
        push.onReceiveClientId(push, "cid-reissued");
        waitUntil("client id stored for zhangsan", () -> "cid-reissued".equals(
                Store.str(server.getStore().find("users", "usercode", "zhangsan"), "clientid")));
    }

    @Test
    public void weatherLookupShowsTheCitysWeather() {
        final Activity weather = start(AndroidSoapActivity.class, null);
        type(weather, R.id.cityName, "北京");
        click(weather, R.id.ok);
        final TextView shown = (TextView) weather.findViewById(R.id.textView1);
        waitUntil("weather shown", () -> shown.getText().length() > 0);
        Calendar now = Calendar.getInstance();
        String today = (now.get(Calendar.MONTH) + 1) + "月" + now.get(Calendar.DAY_OF_MONTH) + "日";
        assertEquals("今天：" + today + " 天气：晴 气温：-5℃/6℃ 风力：北风3-4级 ", shown.getText().toString());
    }
}
