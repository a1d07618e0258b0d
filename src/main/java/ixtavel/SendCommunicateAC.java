/*
 * Posts a new discussion with text and up to nine pictures, then tells the list screen about it.
 * Sending first adds the text record under a key made on the device. On success, any chosen
 * pictures are uploaded by SendImgTask against the ID the server returned. finishState closes the
 * progress dialog and shows the message; on state 1 it also sends the key to the list screen's
 * Handler and closes this screen. The picture limit is a static on SendIconFragment, set to 9 here
 * and back to 3 in onDestroy.
 */
package ixtavel;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import bean.ResultBean;

import com.example.administrator.myapplication.MG;
import com.example.administrator.myapplication.R;
import com.google.gson.reflect.TypeToken;

import fragmenthome.SendIconActivity;
import fragmenthome.SendIconFragment;

import java.util.ArrayList;
import java.util.UUID;

import taskpage.Callback;
import taskpage.CommonTask;
import taskpage.SendImgTask;
import taskpage.SendImgTask.OnSendPicListener;

import widget.ParmsJsons;

import utils.Tools;

import view.FixedItemGridView;

import widget.MyProgress;

public class SendCommunicateAC extends SendIconActivity implements OnClickListener,OnSendPicListener{
	private EditText edit_content;
	/**
	 * Key sent with Discuss_Add and later passed to the list screen; each send sets a new one.
	 */
	private String keyId;
	
	@Override
	public int getSourseView() {
		return R.layout.communicate_send;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		loadAdapter_change();
	}

	private void initView() {
		// The shared static limit is raised first and then copied into this screen's own count.
		SendIconFragment.totalPicCount=9;
		totalPicCount=SendIconFragment.totalPicCount;
		edit_content = (EditText) findViewById(R.id.edit_content);
		text_right.setText("发送");
		text_right.setTextColor(Color.parseColor("#ffffff"));
		fixedItemGridView = (FixedItemGridView) findViewById(R.id.fixedItemGridView);
		findViewById(R.id.text_right).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_right:
			sendData();
			break;
		default:
			break;
		}
	}
	
	private void sendData(){
		String content = String.valueOf(edit_content.getText());
		// Empty text only shows a prompt; no dialog is opened and nothing is sent.
		if(TextUtils.isEmpty(content)){
			Tools.ShowByStr("输入内容后发布!");
		}else{
			Progress.onCreateDialog("正在发布沟通信息~~~");
			keyId = UUID.randomUUID().toString();
			// The title is fixed text; only the content and the user fields come from input.
			String[] params = new String[] { "Discuss_Add", "keyid,"+keyId, "title,标题", 
				"content,"+content,"createusercode,"+MG.getMg().getLoginName(),"createusername,"+Tools.getUserName()};
			new CommonTask(new Callback<Pair<String, String>>() {

				@Override
				public void onFinish(Pair<String, String> k) {
					Progress.onfinishDialog();
					ResultBean bean = ParmsJsons.stringToGson(k.second,
							new TypeToken<ResultBean>() {
							}.getType());
					// Status 1 means the text was saved. The pictures are then copied into a new
					// list and uploaded with the returned ID and message, with this screen as
					// listener. Without pictures, finishState is called at once.
					if (bean!=null&&1==bean.getStatus()) {
						if (imageSrc != null && imageSrc.size() > 0) {
							ArrayList<String> picArray = new ArrayList<>();
							for (int i = 0; i < imageSrc.size(); i++) {
								picArray.add(imageSrc.get(i));
							}
							SendImgTask sendImgTask = new SendImgTask(picArray, bean.getID(), bean.getMessage(), -1);
							sendImgTask.setOnSendPicListener(SendCommunicateAC.this);
							sendImgTask.startSend();
						} else {
							finishState(bean.getStatus(),bean.getMessage());
							
						}
					} else {
						// The dialog was already closed above; on failure the screen stays open.
						Tools.ShowById(R.string.sendfailure);
					}
				}
			}, "", true).execute(params);
		}
	}

	@Override
	public void finishState(int state, String info) {
		Progress.onfinishDialog();
		Tools.ShowByStr(info);
		// Only state 1 notifies the list and closes the screen; any other state just shows the
		// message. This relies on the Handler stored under UPDATELIST, which CommunicateListAC
		// registers in intRootView.
		if( state==1){
			Bundle bundle = new Bundle();
			bundle.putString("keyId", keyId);
			Message  msg = new Message();
			msg.setData(bundle);
			MG.getMg().getHandler(CommunicateListAC.UPDATELIST).sendMessage(msg);
			finish();
		}
	}

	@Override
	public void onDestroy() {
		// Puts the shared picture limit back to 3 before the base cleanup runs.
		SendIconFragment.totalPicCount=3;
		super.onDestroy();
	}
}
