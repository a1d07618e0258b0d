/*
 * Application class set up once per process. onCreate starts the push SDK, registers
 * DemoIntentService, publishes itself as a static instance and sets the ConfigManager path. Other
 * code reaches shared state through getMg: the logged-in user and login names, a fragment list, a
 * list of open activities and a string-keyed map of Handlers.
 */
package com.example.administrator.myapplication;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.support.v4.app.Fragment;

import com.igexin.sdk.PushManager;

import java.util.HashMap;
import java.util.LinkedList;

import util.ConfigManager;

import utils.Config;

public class MG extends Application {
	/**
	 * Null until onCreate calls setMg, so getMg returns null before that.
	 */
	private static MG mg =null;
	private String userName=null;
	private  String loginName=null;
	/**
	 * Main.onActivityResult forwards results to the last fragment added here.
	 */
	public LinkedList<Fragment> mList = new LinkedList<Fragment>();
	private LinkedList<Activity> activities = new LinkedList<>();
	private Boolean isKnowUpdate = false;
	/**
	 * 静态消息管理器
	 */
	private HashMap<String, Handler> HD = new HashMap<String, Handler>();

	@Override
	public void onCreate() {

		PushManager.getInstance().initialize(this.getApplicationContext(), DemoPushService.class);
		PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), DemoIntentService.class);
		setMg(this);
		/*  ---------------初始化ConfigManager路径-------*/
		ConfigManager.path = Config.path;
	}


	public void addFragment(Fragment fg){
		mList.addLast(fg);
	}



	public static MG getMg() {
		return mg;
	}

	public static void setMg(MG mg) {
		MG.mg = mg;
	}

    public HashMap<String, Handler> getHD() {
        return HD;
    }

    /**
     * Replaces any Handler already stored under the same key, so each key holds one Handler.
     */
    public void setHandler(String handleIndex, Handler mHandle) {
        if (getHD().containsKey(handleIndex)) {
            getHD().remove(handleIndex);
        }
        getHD().put(handleIndex, mHandle);
    }

    public void removeHandler(String handlerName) {
        if (getHD().containsKey(handlerName)) {
            getHD().remove(handlerName);
        }
    }

    public Handler getHandler(String handleIndex) {
        return getHD().get(handleIndex);
    }

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	/**
	 * Lets screens such as ChangePassWord.skipLogin finish every tracked activity; removeActivity
	 * ignores null.
	 */
	public void addActivity(Activity activity) {
		getActivities().add(activity);
	}

	public void removeActivity(Activity activity) {
		if (activity != null) {
			getActivities().remove(activity);
		}
	}
	public LinkedList<Activity> getActivities() {
		return activities;
	}

	public void setActivities(LinkedList<Activity> activities) {
		this.activities = activities;
	}

	public Boolean getIsKnowUpdate() {
		return isKnowUpdate;
	}

	public void setIsKnowUpdate(Boolean isKnowUpdate) {
		this.isKnowUpdate = isKnowUpdate;
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
	}
}
