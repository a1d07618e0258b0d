/*
 * Shows one discussion post with its text and pictures, lists its replies and lets the user add a
 * reply. The post arrives as a serialized bean in rootBundle; intRootView fills the header from it
 * and then loads the replies once, in a single request for up to 1000 of them. Replies live in the
 * replyBean list, which the adapter is built on. Both the list load and a newly sent reply add to
 * that list and then either create the adapter or refresh it. Sending a reply is two requests in a
 * row: add it, then fetch it back by the returned ID and put it at the top.
 */
package ixtavel;

import alladapter.ImgAdapter;
import alladapter.ReplyListAdapter;

import android.util.Pair;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import bean.CommunicateListBean;
import bean.CommunicateListBean.CommunicateBean;
import bean.ResultBean;

import com.example.administrator.myapplication.MG;
import com.example.administrator.myapplication.R;
import com.google.gson.reflect.TypeToken;

import common.BaseActivity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.UUID;

import newbean.PictureBean;

import taskpage.Callback;
import taskpage.CommonTask;

import util.OnlyYouHelpMe;
import widget.ParmsJsons;

import utils.Tools;

import view.FixedItemGridView;

import widget.XListView;

public class CommunicateDetailesAC extends BaseActivity{
	private XListView listview;
	/**
	 * Post being shown; it is taken from the bundle in intRootView, and every later request reads
	 * its ID.
	 */
	private CommunicateListBean.CommunicateBean detailsBean;
	private ReplyListAdapter replyadapter;
	/**
	 * Backing list for replyadapter: loaded replies are appended and new replies are prepended. It
	 * is created only when the bundle holds a post.
	 */
	private LinkedList<CommunicateBean> replyBean;
	private EditText edit_content;
	
	@Override
	public int getSourseView() {
		return R.layout.details_communicate;
	}

	@Override
	public void intRootView() {
		super.intRootView();
		detailsBean = (CommunicateBean) rootBundle.getSerializable("CommunicateBean");
		// Without a post in the bundle no views are filled and no request is sent, so the screen
		// stays as inflated.
		if(detailsBean!=null){
			replyBean = new LinkedList<CommunicateListBean.CommunicateBean>();
			initDetailsView();
			getCommenList();
		}
	}

	public void initDetailsView(){
		TextView text_A = (TextView) findViewById(R.id.text_A);
		TextView time = (TextView) findViewById(R.id.time);
		TextView content = (TextView) findViewById(R.id.content);
		LinearLayout layout_picspace = (LinearLayout) findViewById(R.id.layout_picspace);
		FixedItemGridView fixedItemGridView = (FixedItemGridView) findViewById(R.id.fixedItemGridView);
		listview = (XListView) findViewById(R.id.xlistview);
		// Both pull gestures are off; the list is filled only by getCommenList and
		// getItemReplyById.
		listview.setPullLoadEnable(false);
		listview.setPullRefreshEnable(false);
		edit_content = (EditText) findViewById(R.id.edit_content);
		findViewById(R.id.bt_send).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sendReply();
				
			}
		});
		
		text_A.setText(detailsBean.getCreateUserName());
		time.setText(detailsBean.getCreateTime());
		content.setText(detailsBean.getContent());
		// The picture area is shown only for a non-empty image list; a null list counts as empty.
		if(detailsBean.getImageList()!=null&&detailsBean.getImageList().size()>0){
			loadPicList(fixedItemGridView);
			layout_picspace.setVisibility(View.VISIBLE);
		}else{
			layout_picspace.setVisibility(View.GONE);
		}
		
	}
	private void loadPicList(FixedItemGridView fixedItemGridView){
		ArrayList<PictureBean> beans = new ArrayList<PictureBean>();
		PictureBean bean ;
		// Each image becomes a PictureBean holding only its key ID; the adapter is given the two
		// interface names for the large and small versions.
		for(int i=0;i<detailsBean.getImageList().size();i++){
			bean = new PictureBean();
			bean.setImagecontents(detailsBean.getImageList().get(i).getImagekeyid());
			beans.add(bean);
		}
		ImgAdapter adapter = new ImgAdapter(this, beans);
		adapter.setBigInterface("DiscussImage_GetBigImage");
		adapter.setSmallInterfaceString("DiscussImage_GetSmallImage");
		adapter.setGridView(fixedItemGridView,false);
	}
	private void getCommenList() {
		// Parameters are a method name followed by "name,value" pairs; page 1 with size 1000 asks
		// for up to 1000 replies at once.
		String[] params = { "DiscussionReply_GetList", "pageIndex,1", "pageSize,1000",
				"discussionid," + detailsBean.getID() };
		new CommonTask(new Callback<Pair<String, String>>() {

			@Override
			public void onFinish(Pair<String, String> t) {
				CommunicateListBean templistBean = ParmsJsons.stringToGson(t.second,
						new TypeToken<CommunicateListBean>() {
						}.getType());
				if (templistBean != null) {
					// A total of zero still passes, so an empty result still creates the adapter
					// and shows an empty list.
					if (templistBean.getTotal() >= 0) {
						ArrayList<CommunicateBean> list = (ArrayList<CommunicateListBean.CommunicateBean>) templistBean
								.getRows();
						// Replies whose ID is already in replyBean are dropped before appending,
						// so loading again does not show a reply twice.
						deleteDoubleData(list);
						if (list.size() > 0) {
							for(int i=0;i<list.size();i++){
								replyBean.add(list.get(i));
							}
						}

						// The adapter is created once over replyBean; later calls pass true to
						// setListView on the existing adapter instead of building a new one.
						if (replyadapter == null) {
							replyadapter = new ReplyListAdapter(CommunicateDetailesAC.this,
									replyBean);
							replyadapter.setListView(listview, false);
						} else {
							replyadapter.setListView(listview, true);
						}
						replyadapter.setExtras(listview);
					}

				}
			}
		}, "", true).execute(params);
	}
	
	/**
	 * Removes from the incoming list each item whose ID already occurs in replyBean. After each
	 * removal it restarts from the beginning by calling itself, because removing at index i shifts
	 * the later items down. Example: incoming [A, B] with B already held: i=0 finds no match for
	 * A, i=1 matches B, B is removed, and the call on [A] finds nothing and ends. If replyBean is
	 * null it is created and the check stops, leaving the input unchanged.
	 */
	private void deleteDoubleData(ArrayList<CommunicateBean> templistBean){
		for(int i=0;i<templistBean.size();i++){
			if(replyBean==null){
				replyBean = new LinkedList<CommunicateListBean.CommunicateBean>();
				break;
			}	
			for(int j=0;j<replyBean.size();j++){
				if(replyBean.get(j).getID().equals(templistBean.get(i).getID())){
					templistBean.remove(i);
					deleteDoubleData(templistBean);
					return;
				}
					
			}
	}}
	
	private void sendReply(){
		String replyContent = String.valueOf(edit_content.getText());
		// Empty input only shows a prompt; no request is made.
		if(OnlyYouHelpMe.isEmpty(replyContent)){
			Tools.ShowByStr("请输入内容后回复！");
		}else{
			// The reply's key is a random UUID made on the device.
			String keyId = UUID.randomUUID().toString();
			String[] params = new String[] { "DiscussionReply_Add", "keyid,"+keyId, "discussionid,"+detailsBean.getID(), 
					"content,"+replyContent,"createusercode,"+MG.getMg().getLoginName(),"createusername,"+Tools.getUserName()};
			new CommonTask(new Callback<Pair<String, String>>() {

				@Override
				public void onFinish(Pair<String, String> t) {
					ResultBean bean = ParmsJsons.stringToGson(t.second,
							new TypeToken<ResultBean>() {
							}.getType());
					// Status 1 means the reply was added; the ID in the response is then used to
					// fetch the full reply for display.
					if (bean!=null&&bean.getStatus()==1) {
						Tools.ShowByStr(bean.getMessage());
						getItemReplyById(bean.getID());
					} else {
						Tools.ShowByStr("回复信息失败!");
					}
				}
			}, "", true).execute(params);
			
		}
	}
	
	private void getItemReplyById(String guid){
		String[] params = new String[3];
		params[0] = "DiscussionReply_GetModel";
		params[1] = "keyid,"+guid;
		new CommonTask(new Callback<Pair<String, String>>() {

			@Override
			public void onFinish(Pair<String, String> t) {
				CommunicateBean bean = ParmsJsons.stringToGson(t.second,
						new TypeToken<CommunicateBean>() {
						}.getType());
				if (bean!=null) {
					// The fetched reply goes to the head of replyBean, so the newest reply is
					// listed first, above the loaded ones.
					replyBean.addFirst(bean);

					if (replyadapter == null) {
						replyadapter = new ReplyListAdapter(CommunicateDetailesAC.this,
								replyBean);
						replyadapter.setListView(listview, false);
					} else {
						replyadapter.setListView(listview, true);
					}
					replyadapter.setExtras(listview);
				} 
			}
		}, "", true).execute(params);
	}
}
