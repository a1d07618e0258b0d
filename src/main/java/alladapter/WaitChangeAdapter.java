/*
 * Shows SpecifiedQuestionBean problems in a list and handles taps and long presses on them. Row
 * views come from the AbsImgAdapter base through bindView, getResource and createViewHolder, and
 * the problem thumbnail is fetched with loadImage. setListView attaches the adapter and both
 * listeners to a list and records whether its click positions need shifting. A tap hands the bean
 * to the registered OnItemListener; a long press can delete the problem on the server after
 * confirmation and then send its id to the handler registered as "update".
 */
package alladapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import bean.ResultBean;
import bean.SpecifiedQuestionBean;

import com.example.administrator.myapplication.MG;
import com.example.administrator.myapplication.R;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.LinkedList;

import taskpage.Callback;
import taskpage.CommonTask;

import widget.ParmsJsons;

import utils.Tools;

import widget.XListView;

public class WaitChangeAdapter extends AbsImgAdapter implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	/**
	 * Set to false after attaching to an XListView, whose click positions are one higher than the
	 * bean index.
	 */
	public Boolean isItemPosition = false;
	private OnItemListener onItemListener = null;
	private LinkedList<SpecifiedQuestionBean> beans;
	/**
	 * Screen mode set through setStatus; only the value 13 turns on deletion by long press.
	 */
	private int Status = -1;

	public WaitChangeAdapter(Context mContext, LinkedList<SpecifiedQuestionBean> beans) {
		super(mContext);
		this.mContext = mContext;
		this.beans = beans;
	}

	public void setStatus(int status) {
		Status = status;
	}

	/**
	 * With isRefresh true this only redraws the current beans. With false it attaches the adapter
	 * and listeners, so that branch must run once before any clicks are handled.
	 */
	public void setListView(View view, Boolean isRefresh) {
		if (isRefresh) {
			notifyDataSetChanged();
		} else {
			ListView listView;
			if (view instanceof XListView) {
				listView = (XListView) view;
				listView.setFocusable(true);
				isItemPosition = false;
			} else {
				listView = (ListView) view;
				isItemPosition = true;
			}
			listView.setAdapter(this);
			listView.setOnItemClickListener(this);
			listView.setOnItemLongClickListener(this);
		}
	}

	@Override
	public int getCount() {
		return beans == null ? 0 : beans.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = bindView(convertView, parent);
		// The tag is the ViewHolder built by createViewHolder, so the two methods must stay in
		// step.
		ViewHolder viewHolder = (ViewHolder) view.getTag();
		SpecifiedQuestionBean bean = beans.get(position);
		viewHolder.text_userName.setText(bean.getThreeTypeName());
		// The rating bar is hidden on every row.
		viewHolder.rtBar_urgency.setVisibility(View.GONE);
		viewHolder.text_Status.setText(bean.getStatusFont() + ":" + bean.getOverdue());
		viewHolder.text_content.setText(bean.getProjectInfo() + ":" + bean.getDescription());
		viewHolder.text_timeId.setText("填报时间  :" + bean.getCreateTime() + " 整改人 :" + bean.getRectPeopleUserName());
		//问题图片
		String imageurl = bean.getImageKeyID();
		if (imageurl != null) {
			if (bean.getImageKeyID() != null) {
                // If starting the image load throws, the error is printed and the row is still
                // returned with its text.
                try {
                    this.loadImage("QuestionImage_GetSmallImage", bean.getImageKeyID(), viewHolder.logo, true, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
			}
		}
		viewHolder.text_infoId.setText("验收人 :" + bean.getCertifierUserName());
		// Only "1" marks the row urgent; a draft without urgency has null there.
		viewHolder.text_newState.setText("1".equals(bean.getIsUrgent()) ? "（紧急）" : "");
		return view;
	}

	@Override
	protected int getResource() {
		return R.layout.item_wait;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Example: on an XListView, click position 1 becomes bean index 0.
		if (!isItemPosition) {
			position--;
		}
		// The tap is ignored when no listener is set or the list is empty.
		if (onItemListener != null && beans.size() > 0) {
			onItemListener.itemSelect(beans.get(position));
		}
	}

	public void setOnItemListener(OnItemListener onItemListener) {
		this.onItemListener = onItemListener;
	}

	public interface OnItemListener {
		void itemSelect(SpecifiedQuestionBean bean);
	}

	@Override
	protected Object createViewHolder(View convertView) {
		ViewHolder result = new ViewHolder();
		result.logo = (ImageView) convertView.findViewById(cn.tordevio.R.id.logo);
		result.text_userName = (TextView) convertView.findViewById(R.id.text_userName);
		result.text_time = (TextView) convertView.findViewById(R.id.text_time);
		result.text_infoId = (TextView) convertView.findViewById(R.id.text_infoId);
		result.rtBar_urgency = (RatingBar) convertView.findViewById(R.id.rtBar_urgency);
		result.text_Status = (TextView) convertView.findViewById(R.id.text_Status);
		result.text_content = (TextView) convertView.findViewById(R.id.text_content);
		result.layout_endTime = (LinearLayout) convertView.findViewById(R.id.layout_endTime);
		result.text_endTime = (TextView) convertView.findViewById(R.id.text_endTime);
		result.text_other = (TextView) convertView.findViewById(R.id.text_other);
		result.text_problemType = (TextView) convertView.findViewById(R.id.text_problemType);
		result.text_newState = (TextView) convertView.findViewById(R.id.text_newState);
		result.text_timeId = (TextView) convertView.findViewById(R.id.text_timeId);
		return result;
	}

	public static class ViewHolder {
		public ImageView logo;// 问题图片
		public TextView text_userName;// 所属类型

		public TextView text_time;
		public TextView text_infoId;// 验收人
		public RatingBar rtBar_urgency;
		public TextView text_Status;// 逾期状态
		public TextView text_content;// 问题描述
		public LinearLayout layout_endTime;
		public TextView text_endTime;
		public TextView text_other;// 其它

		public TextView text_problemType;// 问题类型
		public TextView text_newState;// 是否紧急
		public TextView text_timeId;
	}

	@Override
	public boolean onItemLongClick(final AdapterView<?> parent, View view, final int position, long id) {

		// Same shift as in onItemClick: position 3 on an XListView means bean index 2.
		final int position1 = isItemPosition ? position : position - 1;
		final SpecifiedQuestionBean bean = beans.get(position1);
		if (Status == 13) {
			// Only beans in status 2 or 3 can be deleted; other rows get no dialog.
			if (bean.getStatus() == 2 || bean.getStatus() == 3) {
				new AlertDialog.Builder(mContext).setTitle("提示:").setMessage("确定要删除该条问题吗？")
						.setPositiveButton(mContext.getString(R.string.yes), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								deleteItem(position1);
							}
						}).setNegativeButton("取消", null).show();
			}
		}
		// Returning true consumes the long press even when nothing happens, so no item click
		// follows it.
		return true;
	}

	/**
	 * 删除项
	 *
	 */
	private void deleteItem(final int position) {
		final SpecifiedQuestionBean bean1 = beans.get(position);
		// The parameters are the server method name, a "keyid,<id>" pair and a null third entry,
		// and they are handed to CommonTask as they are.
		String[] params = new String[]{"Question_DeleteData",
				"keyid," + bean1.getID(), null};
		CommonTask task = new CommonTask(new Callback<Pair<String, String>>() {

			@Override
			public void onFinish(Pair<String, String> t) {
				Type type = new TypeToken<ResultBean>() {
				}.getType();
				// The response body in t.second is parsed into a ResultBean; if the result is
				// null, nothing is shown.
				ResultBean resultBean = ParmsJsons.stringToGson(t.second,
						type);
				if (resultBean != null) {
					// Status 1 means success, and the deleted id is sent in a bundle to the
					// "update" handler. beans itself is not changed here, so the row stays until
					// the list is changed elsewhere and refreshed.
					if (resultBean.getStatus() == 1) {
						Message msg = new Message();
						Bundle bundle = new Bundle();
						bean1.getID();
						bundle.putString("id", bean1.getID());
						msg.setData(bundle);
						MG.getMg().getHandler("update").sendMessage(msg);
					}
					// The server's message is shown whether or not the deletion succeeded.
					Tools.ShowByStr(resultBean.getMessage());
				}
			}
		}, "", true);
		task.execute(params);
	}
}
