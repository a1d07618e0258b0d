/*
 * Uploads a list of image files one at a time, each as Base64 through CommonTask, and reports the
 * outcome to an OnSendPicListener. Each success removes the sent path from the front of the list
 * and starts the next upload, so the list works as a queue. It is the caller's own list, so the
 * caller sees it shrink. The first failure stops the chain with type 0 and leaves the unsent paths
 * in the list. The listener must be set before startSend, which calls it directly for a null id or
 * an empty list.
 */
package taskpage;

import android.util.Pair;

import bean.ResultBean;

import com.example.administrator.myapplication.MG;
import com.example.administrator.myapplication.R;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import widget.ParmsJsons;

import utils.Tools;

/**
 * 发布图片（逐张发送）
 * 
 */
public class SendImgTask {
	private ArrayList<String> picArray;
	private String questionId = null;
	private OnSendPicListener onSendPicListener = null;
	private String Message;
	private int actionType = -1;// 1:样品中的，2任务中的
	private int imageType;

	public SendImgTask(ArrayList<String> picArray, String questionId,
			String Message, int imageType) {
		this.picArray = picArray;
		this.questionId = questionId;
		this.Message = Message;
		this.imageType = imageType;
	}

	/**
	 * 设置 actionType
	 */
	public void setActionType(int actionType) {
		this.actionType = actionType;
	}

	/**
	 * 开始发送图片
	 */
	public void startSend() {
		if (questionId == null) {
			onSendPicListener.finishState(0, MG.getMg().getString(
					R.string.sendfailure));
		} else if (picArray.isEmpty()) {
			onSendPicListener.finishState(1, Message);
		} else {
			String s = picArray.get(0);
			send_images(0, picArray.get(0));
		}
	}

	/**
	 * 向服务器发送图片接口
	 * 
	 * @param path
	 */
	private void send_images(final int position, final String path) {
		ImgToByte imgToByte = new ImgToByte(path);
		String params[] = null;

		if (actionType == -1) {
			if (imageType == -1) {
				// Base64 text has no commas, so the image survives CommonTask's comma split. If
				// encoding failed, the entry reads imagecontent,null and CommonTask drops it.
				params = new String[] { "DiscussImage_Add",
						"discusskeyid," + questionId,
						"imagecontent," + imgToByte.getImageStr() };
			} else {
				params = new String[] { "QuestionImage_Add",
						"questionid," + questionId, "imagetype," + imageType,
						"imagecontent," + imgToByte.getImageStr() };
			}
		} else if (actionType == 1) {
			params = new String[] { "Deco_ItemImageAdd",
					"itemid," + questionId, "imagetype," + imageType,
					"imagecontent," + imgToByte.getImageStr() };
		} else if (actionType == 2) {
			params = new String[] { "PrTask_TaskImageAdd",
					"taskid," + questionId, "imagetype," + imageType,
					"imagecontent," + imgToByte.getImageStr() };
		}

		if (params == null) {
			Tools.ShowByStr("发布图片参数错误");
		} else {
			// The image path goes in as the tag and comes back as data.first. The response text in
			// data.second is parsed as a ResultBean, and status 1 counts as success.
			CommonTask task = new CommonTask(new Callback<Pair<String, String>>() {
				@Override
				public void onFinish(Pair<String, String> data) {
					try {
						ResultBean bean = ParmsJsons.stringToGson(data.second, new TypeToken<ResultBean>() {
						}.getType());
						if (bean != null && 1 == bean.getStatus()) {
							// position is always 0 here, since every send takes the head of the
							// list.
							picArray.remove(position);
							if (picArray.size() > 0) {
								send_images(0, picArray.get(0));
							} else {
								onSendPicListener.finishState(1, Message);
							}
						} else {
							onSendPicListener.finishState(0, MG.getMg().getString(R.string.sendfailure));
						}
					} catch (Exception e) {
						e.printStackTrace();
						onSendPicListener.finishState(0, MG.getMg().getString(R.string.sendfailure));
					}
				}
			}, path,true);
			task.execute(params);
		}
	}

	public void setOnSendPicListener(OnSendPicListener onSendPicListener) {
		this.onSendPicListener = onSendPicListener;
	}

	public interface OnSendPicListener {
		void finishState(int type, String message);
	}
}
