// Stand-in for the OkGo 2.x library (com.lzy.okgo): a small download client on okhttp3 with only
// the members this app calls.
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Entry point: {@code OkGo.get(url).tag(tag).execute(callback)}. Unlike the library it needs no
 * init(Application); one shared OkHttpClient serves every request.
 */
public class OkGo {

    private static OkHttpClient client;

    public static synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    /** A GET request for url; nothing is sent until execute. */
    public static GetRequest get(String url) {
        return new GetRequest(url);
    }
}
