/*
 * Implements the xUtils progress callback with default handlers that log each request stage
 * through TLogUtils. Successful results are logged through toString. HTTP failures log the code,
 * message and response body, then show a toast with the message, while other exceptions are only
 * logged. Cancellation does nothing.
 */
package x3;

import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.x;

public class MyProgressCallBack<ResultType>  implements Callback.ProgressCallback<ResultType> {

    @Override
    public void onSuccess(ResultType result) {
        // Requires a non-null result, since toString is called on it directly.
        TLogUtils.d("X3Json", result.toString());

    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {

        if (ex instanceof HttpException) { // 网络错误
            HttpException httpEx = (HttpException) ex;
            int responseCode = httpEx.getCode();
            String responseMsg = httpEx.getMessage();
            String errorResult = httpEx.getResult();
            TLogUtils.d("X3Error", "net_error---" + responseCode + ", " + responseMsg + ", " + errorResult);

            //提示网络错误
            LYNToastUtils.showMsg(ex.getMessage(), x.app());
        } else { // 其他错误

            //回调块里某些代码可能不是规范的，提示如下

            TLogUtils.d("X3Error", "outOfNetError----回调块里某些代码可能不是规范的，提示如下");
            // String.valueOf keeps a null message from throwing and logs the text null instead.
            TLogUtils.d("X3Error", String.valueOf(ex.getMessage()));
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
        TLogUtils.d("X3Status", "onFinished");
    }

    @Override
    public void onWaiting() {
        TLogUtils.d("X3Status", "onWaiting");
    }

    @Override
    public void onStarted() {
        TLogUtils.d("X3Status", "onStarted");
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
        // Progress is logged as current/total, so 50 of 200 gives onLoading50/200.
        TLogUtils.d("X3Status", "onLoading" + current + "/" + total);
    }
}
