/*
 * Static helpers for the Android app: storage and network checks, toasts, per-user settings,
 * string conversions, status and urgency labels, returning to the home tab, and filling an audit
 * list from a server call. Most settings calls read and write a SharedPreferences file named by
 * MG.getMg().getLoginName(), so they act on whichever account MG currently holds. They must
 * therefore run after that login name is set. The picture-count pair KeepNumber and getNumber
 * instead share one fixed file, "keepnumber", across accounts. setResult runs a CommonTask, parses
 * its JSON reply through ParmsJsons and inflates one row per result into the caller's view.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import bean.AuditResultBean;

import com.example.administrator.myapplication.MG;
import com.example.administrator.myapplication.Main;
import com.example.administrator.myapplication.R;
import com.google.gson.reflect.TypeToken;

import fragmenthome.Tab_Home;

import java.util.ArrayList;

import taskpage.Callback;
import taskpage.CommonTask;

import util.OnlyYouHelpMe;
import widget.ParmsJsons;

public class Tools{



    /**
     * Set by KeepNumber and getNumber to the context last passed in; no other member here reads
     * it.
     */
    public Context mcontext;
    /**
     * 是否有SD卡
     */
    public static boolean hasSdcard() {
        // True only when external storage reports MEDIA_MOUNTED; read-only, removed or unmounted
        // states return false.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    public static String versionNum="version";
    public static Boolean checkIsNet()
    {

        // Delegates the connectivity check to OnlyYouHelpMe with MG's global context, so no caller
        // context is needed.
        if (OnlyYouHelpMe.isNetworkConnected(MG.getMg())) {

            return true;}


        else {

            return false;
        }

    }
    /**
     * 用Toast吐司工具结果
     *
     *
     */
    public static void ShowById(int strId) {
        // Duration 0 is Toast.LENGTH_SHORT; the string id is resolved through MG's resources.
        Toast.makeText(MG.getMg(), MG.getMg().getResources().getString(strId), 0).show();
    }
    public static void ShowByStr(String str) {
        Toast.makeText(MG.getMg(), str, 0).show();
    }
    //获取用户名
    public static String getUserName() {
        // Reads from the current account's preferences file and returns the placeholder default
        // when no user name was stored for that account.
        return MG.getMg().getSharedPreferences(MG.getMg().getLoginName(), 0)
                .getString("userName", "未知");

    }
    //获取项目名

    public static String  getMyPorjectName ()
    {
       // Null when no project has been stored for the current account.
       String porjext= MG.getMg().getSharedPreferences(MG.getMg().getLoginName(), 0)
                .getString("projectName", null);
        return porjext;
    }
    //获取项目Id
    public static String  getMyPorjectId()
    {
        String porjext= MG.getMg().getSharedPreferences(MG.getMg().getLoginName(), 0)
                .getString("projectId", null);
        return porjext;
    }

    //存XML
    public static void insertXml(String key,String content)
    {
        // commit() writes synchronously, so a getXml call right after sees the new value.
        SharedPreferences acess = MG.getMg().getSharedPreferences(MG.getMg().getLoginName(), 0);
        acess.edit().putString(key,content).commit();
    }

    //保存图片个数
    public void KeepNumber(Context mcontext,String name,int content){
        this.mcontext=mcontext;
        // Counts live in a file shared by all accounts and are keyed only by name.
        SharedPreferences getint=mcontext.getSharedPreferences("keepnumber",0);
        getint.edit().putInt(name,content).commit();
    }

    public int getNumber(Context mcontext,String name){
        this.mcontext=mcontext;
        SharedPreferences svaenum=mcontext.getSharedPreferences("keepnumber",0);
        // A name never stored gives 0.
        int getnum=svaenum.getInt(name,0);
        return getnum;

    }
    public  static void IntXml(String key,int content)
    {
        SharedPreferences acess = MG.getMg().getSharedPreferences(MG.getMg().getLoginName(), 0);
        // The int is stored as its decimal string, so it must be read with getIntXml or getXml
        // rather than getInt; for example, 12 is stored as "12".
        acess.edit().putString(key,String.valueOf(content)).commit();
    }
    //取出xml
    public static String getXml ( String key)
    {
return MG.getMg().getSharedPreferences(MG.getMg().getLoginName(), 0).getString(key , null) ;

    }
    //取出xml
    public static String getIntXml ( String key)
    {
        // Same lookup as getXml; callers parse the string themselves, and null means the key is
        // absent.
        return MG.getMg().
                getSharedPreferences(MG.getMg().getLoginName(), 0).
                getString(key , null) ;

    }
    /**
     * 用于检查是否可以连接wifi网络
     */
    public static boolean isWiFiActive() {
        ConnectivityManager connectivity = (ConnectivityManager) MG.getMg()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            // Scans every network the system reports and returns on the first one whose type name
            // is WIFI and that is connected; a missing service or list yields false.
            NetworkInfo[] infos = connectivity.getAllNetworkInfo();

            if (infos != null) {
                for (NetworkInfo ni : infos) {
                    if (ni.getTypeName().equals("WIFI") && ni.isConnected()) {
                        return true;
                    }
                }
            }
        }

        return false;
    }


    /**
     * 将数组按照分隔符转化为字符串
     *
     * @param str
     * @return
     */
    public static String arrayToStr(String[] str, String tag) {
        // Joins the elements with tag between them, so {"a","b","c"} with "," gives "a,b,c". A
        // single element is returned as is, and a null or empty array gives null rather than an
        // empty string.
        String returnStr = null;
        if (str == null || str.length == 0)
            return returnStr;

        StringBuilder stringBuild = new StringBuilder();
        stringBuild.append(str[0]);
        if (str.length <= 1)
            returnStr = stringBuild.toString();
        else {
            for (int i = 1; i < str.length; i++) {
                stringBuild.append(tag);
                stringBuild.append(str[i]);
            }
            returnStr = stringBuild.toString();
        }

        return returnStr;
    }

    /**
     * 将字符串按照分隔符转化为数组
     *
     * @param str
     * @return
     */
    public static String[] strToArray(String str, String divideStr) {
        // String.split treats divideStr as a regular expression and drops trailing empty strings,
        // so "a,b,," split on "," gives {"a","b"}; null input gives null.
        return str == null ? null : str.split(divideStr);
    }


    public static String getStatusStr(Context mContext,int Status) {

        // Codes not listed, such as 0, 6 or 7, keep the noState text.
        String status = mContext.getString(R.string.noState);
        switch (Status) {

            case 1:
                status=mContext.getString(R.string.one);
                break;
            case 2:
                status=mContext.getString(R.string.two);
                break;
            case 3:
                status=mContext.getString(R.string.three);
                break;
            case 4:
                status=mContext.getString(R.string.four);
                break;
            case 5:
                status=mContext.getString(R.string.five);
                break;
            case 8:
                status=mContext.getString(R.string.eight);
                break;
            case 9:
                status=mContext.getString(R.string.nine);
                break;
            case 10:
                status=mContext.getString(R.string.ten);
                break;
            case 11:
                status=mContext.getString(R.string.eleven);
                break;
        }
        return status;
    }

    /**
     * 回到主页
     * */
    public static void clearStack() {

        // Uses the static fragment manager held by Main, so Main must have set it before this
        // runs.
        FragmentTransaction transaction = Main.manager
                .beginTransaction();

        for (int i = 0; i < MG.getMg().mList.size(); i++) {
            transaction.remove(MG.getMg().mList.getLast());
        }

        // The tracked fragment list is emptied so later navigation starts again from the home tab.
        MG.getMg().mList.clear();

        Tab_Home fragtest = new Tab_Home();
        // The new home fragment replaces whatever is in the tab container, and the transaction is
        // pushed on the back stack.
        transaction.replace(R.id.tabcontent,
                fragtest);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    public static void setResult(final View mainView, final Context mContxt, String problemId) {

        // The request names the server method first and then passes parameters as "key,value"
        // strings; the reply reaches onFinish as a pair whose second item is the JSON text.
        new CommonTask(new Callback<Pair<String, String>>() {
            @Override
            public void onFinish(Pair<String, String> t) {
                // stringToGson returns null for empty text or text not starting with '[' or '{',
                // and in that case no rows are added.
                ArrayList<AuditResultBean> beans = ParmsJsons
                        .stringToGson(t.second,
                                new TypeToken<ArrayList<AuditResultBean>>() {
                                }.getType());
                if (beans != null) {
                    LinearLayout list = mainView
                            .findViewById(R.id.list);
                    for (int i = 0; i < beans.size(); i++) {

                        View view = LayoutInflater.from(mContxt).inflate(
                                R.layout.item_auditresult, null);
                        TextView text_position = view.findViewById(R.id.text_position);
                        TextView text_AuditTime = view
                                .findViewById(R.id.text_AuditTime);
                        TextView text_AuditUserName = view
                                .findViewById(R.id.text_AuditUserName);
                        TextView text_AuditNote = view
                                .findViewById(R.id.text_AuditNote);
                        AuditResultBean bean = beans.get(i);
                        text_AuditTime
                                .setText("处理时间：" + bean.getAuditTime());
                        text_AuditUserName.setText(bean.getTargetName() + "："
                                + bean.getAuditUserName());
                        Log.i("taskmil",bean.getTargetName());
                        text_AuditNote.setText(bean.getAuditNote());
                        // Rows are numbered from 1, so the third result shows 3.
                        text_position.setText(String.valueOf(i + 1));

                        // Rows are appended without clearing, so calling setResult twice on the
                        // same view lists the results twice.
                        list.addView(view);
                    }
                }
            }
        }, "", true).execute(new String[]{"QuestionAudit_GetList",
                "questionid," + problemId});
    }

    public static  String getUrgencyStr(String urgency) {

        String[] urgencyArray = MG.getMg().getResources()
                .getStringArray(R.array.urgency);
        // An empty or null urgency picks the second entry of the urgency array and any other value
        // picks the first, so "" gives urgencyArray[1] and "1" gives urgencyArray[0].
        return TextUtils.isEmpty(urgency) ? urgencyArray[1] : urgencyArray[0];
    }



    /** 清理字符串后面的额外数据 */
    public static String clearExtrasStr(String str){

        // Removes every parenthesised segment using the shortest match, so "ab(c)d(e)" becomes
        // "abd"; empty or null input gives null.
        return TextUtils.isEmpty(str) ? null : str.replaceAll("\\(.*?\\)","");
    }

    /** 获取字符串中的第一个字符*/
    public static char getFirstCharByName(String str){

        // Falls back to 'a' when the text is empty or lacks either parenthesis.
        if(TextUtils.isEmpty(str) || !str.contains("(") || !str.contains(")")){

            return 'a';
        }
        // Takes the character right after the last '('. For "x(ab)" the slice is "(ab" and then
        // "a", which cn2py converts before its first character is returned.
        String name = str.substring(str.lastIndexOf("("), str.length()-1).substring(1, 2);
        return PinYin2Abbreviation.cn2py(name).charAt(0);
    }




}
