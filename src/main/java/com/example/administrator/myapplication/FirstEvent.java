package com.example.administrator.myapplication;

/**
 * What a chooser page posts on EventBus when a row is picked: "id,name" or "id,name,type".
 */
public class FirstEvent {
    private String mMsg;

    public FirstEvent(String msg) {
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }
}
