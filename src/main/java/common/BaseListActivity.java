/*
 * Drives a paged list screen: subclasses supply the request parameters, parse each response into
 * beans and bind the adapter, while this class sends the request, tracks the page number and
 * merges results into the shared beanList. onLoadMore and onRefresh set UpOrDown before calling
 * loadDataList, and onFininsLoadataList reads that mode to decide whether results are appended,
 * put in front, or used as the first fill. A change in the joined parameters resets page to 1 and
 * clears the list, while an unchanged set drops any result whose ID is already listed.
 */
package common;

import android.util.Pair;

import bean.BaseBean;

import com.example.administrator.myapplication.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import task.MyCloseable;

import taskpage.CommonTask;

import util.OnlyYouHelpMe;

import utils.Tools;

import widget.XListView;

public abstract class BaseListActivity<E extends BaseBean> extends BaseActivity implements XListView.IXListViewListener {
    /**
     * Every bean on screen. It stays null until the initial-load branch of onFininsLoadataList
     * creates it.
     */
    public LinkedList<E> beanList;
    public XListView xListView;
    /**
     * 1-based page number sent with each request as "pageIndex,<page>". It goes up after a reply
     * of at least everyPageCount items.
     */
    public int page = 1;
    public String pageIndex = "pageIndex";

    /**
     * A reply this long or longer is taken to mean that another page may exist.
     */
    public int everyPageCount = 10;

    /**
     * -1 无, 0 刷新, 1 加载更多
     */
    public int UpOrDown = -1;

    /**
     * Handle of the last request started. Each loadDataList call replaces it, and onDestroy closes
     * it.
     */
    private MyCloseable closeAble = null;

    /**
     * 加载列表
     */
    public void loadDataList(String... params) {
        // One extra slot at the end carries the page, e.g. {"api","id,3"} becomes
        // {"api","id,3","pageIndex,1"}.
        String[] NewParams = new String[params.length + 1];
        StringBuilder TempParams = new StringBuilder();
        for (int i = 0; i < params.length; i++) {
            NewParams[i] = params[i];
            TempParams.append(params[i]);
        }

        isChangeParams = false;
        // The parameters are compared joined without separators, so {"ab","c"} and {"a","bc"}
        // count as unchanged.
        if (TempParams.toString().equals(LastParams.toString())) {
            isChangeParams = false;
        } else {
            isChangeParams = true;
            LastParams = TempParams;
            // A new query starts again from the first page.
            page = 1;
        }
        NewParams[params.length] = pageIndex + "," + page;
        // A request goes out only when the first parameter is non-empty. Otherwise no callback
        // runs and the pull indicators are left as they are.
        if (!OnlyYouHelpMe.isEmpty(NewParams[0])) {



            // When the request finishes, the pull indicators stop first, then the subclass parses
            // the body (t.second) and the result is merged.
            closeAble = (MyCloseable)new CommonTask(new taskpage.Callback<Pair<String, String>>() {
                @Override
                public void onFinish(Pair<String, String> t) {
                    onLoad();

                    // 加载完成
                    ArrayList<E> templistBean = parseJson(t.second);
                    onFininsLoadataList(templistBean);
                }

            }, "", true).execute(NewParams);

        }
    }

    protected Boolean isChangeParams = false;
    protected StringBuilder LastParams = new StringBuilder("");

    /**
     * Load Succefully
     */
    public void onFininsLoadataList(List<E> templistBean) {
        // The page moves on by what the server sent, before duplicates are dropped.
        int received = templistBean == null ? 0 : templistBean.size();
        // Duplicates are removed only while the parameters are unchanged. After a change, a
        // non-null reply empties the list so the new results replace it.
        if (templistBean != null && templistBean.size() >= 1 && !isChangeParams) {
            deleteDoubleData(templistBean);
        } else if (isChangeParams && templistBean != null && beanList != null) {

            beanList.clear();
        }

        // addFirst in received order reverses the reply at the top: [a,b,c] ends up as c, b, a.
        // The mode is reset before the empty check, so an empty refresh also leaves it at -1.
        if (UpOrDown == 0) {// 刷新 把数据倒序 再添加到前面
            UpOrDown = -1;
            if (templistBean == null || templistBean.size() < 1) {
                Tools.ShowById(R.string.nomore);
                return;
            }

            for (int index = 0; index < templistBean.size(); index++) {
                beanList.addFirst(templistBean.get(index));

            }
            loadAdapter(xListView);

        } else if (UpOrDown == 1) {// 加载更多
            // An empty answer returns early and leaves page unchanged, so the next load-more asks
            // for the same page again. A page of duplicates only still moves on below.
            if (received < 1) {
                Tools.ShowById(R.string.nomore);
                return;
            }
            for (int index = 0; index < templistBean.size(); index++) {
                beanList.addLast(templistBean.get(index));
            }
            if (UpOrDown == 1) {
                loadAdapter(xListView);
            }

            /* ----- 定位到当前位置 */
            // 定位当前 所在列表行数

            int adapterCount = xListView.getAdapter().getCount();
            int position;
            // Scroll target, e.g. 35 rows with everyPageCount 10 gives 35 - 10 - 2 = 23. With
            // fewer than 10 rows it uses the row count itself.
            if (adapterCount >= everyPageCount) {
                position = adapterCount - everyPageCount - 2;
            } else {
                position = adapterCount;
            }

            xListView.setSelection(position);
            // 重置参数
            UpOrDown = -1;
        } else {// 初始加载
            // On initial load an empty reply steps page back by one unless it is already 1. The
            // adapter is still bound with the existing list.
            if (templistBean == null || templistBean.size() < 1) {
                templistBean = new LinkedList<E>();

                if (page != 1) {
                    page--;
                }
            }

            if (beanList == null) {
                beanList = new LinkedList<E>();
            }


            for (int index = 0; index < templistBean.size(); index++) {
                beanList.add(templistBean.get(index));
            }

          loadAdapter(xListView);
        }
        // Every path that did not return early reaches this check, so a non-empty refresh also
        // moves the page on.
        if (received >= everyPageCount) {// 返回条数达到每页条数 就说明 可能有更多数据
            page++;
        } else {
            Tools.ShowById(R.string.nomore);
        }

    }

    /**
     * @param xListView Print Listview Adapter
     */
    public abstract void loadAdapter(XListView xListView);

    /**
     * 子类继承
     *
     * @param Jsonp is Json Data
     * @return E 返回 E泛型类
     */
    public abstract ArrayList<E> parseJson(String Jsonp);

    /**
     * Must be called before any load, because onLoad and the merge code use xListView. It enables
     * load-more, disables pull-to-refresh and registers this activity for both callbacks.
     */
    public void setListView(XListView xListView){
        this.xListView = xListView;
        xListView.setPullLoadEnable(true);
        xListView.setPullRefreshEnable(false);
        xListView.setXListViewListener(this);

    }
    /* ------- 处理加载 刷新 */
    @Override
    public void onLoadMore() {
        // The mode must be set before loading, because the reply handling reads it to choose
        // append.
        UpOrDown = 1;
        loadDataList(loadParams());
    }

    @Override
    public void onRefresh() {
        // A refresh reuses the current page unless loadParams returns a different set.
        UpOrDown = 0;
        loadDataList(loadParams());
    }

    private void onLoad() {
        xListView.stopRefresh();
        xListView.stopLoadMore();

        // The timestamp pattern comes from a string resource.
        SimpleDateFormat df = new SimpleDateFormat(getString(R.string.dateFormat));
        xListView.setRefreshTime(df.format(new Date()));
    }

    /**
     * 子类提供请求参数 格式1,1  ,2,4
     */
    public abstract String[] loadParams();

    /**
     * 删除重复的数据
     */
    private void deleteDoubleData(List<E> TemplistBean) {

        // Nothing is removed when beanList is null or empty.
        for (int OutIndex = 0; OutIndex < TemplistBean.size() && beanList != null && beanList.size() >= 1; OutIndex++) {
            for (int i = 0; i < beanList.size(); i++) {

               // On the first ID match the reply item is removed and the scan restarts through a
               // recursive call. Each call removes at most one item, so 3 duplicates lead to 4
               // nested calls.
               if(beanList.get(i).getID().equals(TemplistBean.get(OutIndex).getID())){
                   TemplistBean.remove(OutIndex);
                   deleteDoubleData(TemplistBean);
                   return;
               }

            }
        }
    }

    /**
     * 销毁时关闭未完成的 Task
     */
    @Override
    public void onDestroy() {
        if (closeAble != null) {
            closeAble.close();
        }
        super.onDestroy();
    }
}
