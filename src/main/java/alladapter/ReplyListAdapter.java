/*
 * Shows reply rows from a linked list of CommunicateBean. It reuses the row view and holder built
 * by MessageAdapter.bindView and fills in the author name, content and time.
 */
package alladapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import bean.CommunicateListBean;

import java.util.LinkedList;

import util.OnlyYouHelpMe;

import widget.XListView;

public class ReplyListAdapter extends  MessageAdapter {
	private  LinkedList<CommunicateListBean.CommunicateBean> rows;
	
	public ReplyListAdapter(Context context,LinkedList<CommunicateListBean.CommunicateBean> rows) {
		super(context);
		this.rows = rows;
	}

	@Override
	public int getCount() {
		// rows must be non-null; the constructor does not check it.
		return rows.size();
	}

	@Override
	public void setExtras(XListView xListView) {		
        OnlyYouHelpMe.setListViewHeightBasedOnChildren(xListView);		
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		View view = bindView(arg1, arg2);		
		// The cast relies on bindView returning a view whose tag is a MessageAdapter.ViewHolder.
		MessageAdapter.ViewHolder viewHolder = (MessageAdapter.ViewHolder) view.getTag();		

		// 设置用户 设置内容 设置时间 
		
		CommunicateListBean.CommunicateBean son = rows.get(arg0);
		
		// rows.get on a LinkedList walks the list, so binding a row costs time that grows with its
		// position.
		viewHolder.text_A.setText(son.getCreateUserName());
		viewHolder.content.setText(son.getContent());
		viewHolder.time.setText(son.getCreateTime());
		
		return view;
	}

}
