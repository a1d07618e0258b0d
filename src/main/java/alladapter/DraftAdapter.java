/*
 * Lists saved draft questions as item_wait rows through MySimpleAdapter's bindView,
 * createViewHolder and getResource hooks. setListView makes this adapter the list's data source,
 * click handler and long-click handler. A click hands the bean at that position to the registered
 * OnItemListener. A long press asks for confirmation, then deletes that draft from
 * tb_save_question in the current user's database and sends message 1 to the handler MG returns
 * for "updataTemp".
 */
package alladapter;

import adapter.MySimpleAdapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import bean.SpecifiedQuestionBean;

import com.example.administrator.myapplication.MG;
import com.example.administrator.myapplication.R;

import image.Bimp;

import java.io.IOException;
import java.util.ArrayList;

public class DraftAdapter extends MySimpleAdapter implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	private ArrayList<SpecifiedQuestionBean> beans;
	private Context mContext;

	public DraftAdapter(Context mContext, ArrayList<SpecifiedQuestionBean> beans) {
		super(mContext);
		this.mContext = mContext;
		this.beans = beans;
	}
	/**
	 * This wiring is what enables click and long-click handling; setOnItemListener should also be
	 * called before items are tapped.
	 */
	public void setListView(ListView listView) {
		listView.setAdapter(this);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
	}
	@Override
	public int getCount() {
		// A null list shows no rows.
		return beans == null ? 0 : beans.size();
	}

	@Override
	public Object getItem(int position) {
		// Callers read drafts from beans directly; getItem returns no item.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = bindView(convertView, parent);
		// The row's tag holds the ViewHolder built in createViewHolder.
		ViewHolder viewHolder = (ViewHolder) view.getTag();
		SpecifiedQuestionBean bean = beans.get(position);
		// Any exception while filling a row is swallowed, so one bad draft leaves its row partly
		// filled instead of stopping the list.
		try {
			viewHolder.text_userName.setText(bean.getSql_questionTwoName());
			viewHolder.text_timeId.setText("填报时间  :" + bean.getCreateTime() + " 整改人 :" + bean.getRectPeopleUserName());// 填报时间 整改人
			// Only IsUrgent "1" shows the urgent marker; any other value sets empty text, clearing
			// a recycled row.
			viewHolder.text_newState.setText("1".equals(bean.getIsUrgent()) ? "（紧急）" : "");
			viewHolder.rtBar_urgency.setVisibility(View.GONE);
			viewHolder.text_content.setText(bean.getProjectName() + "   :  " + bean.getDescription());
			try {
				// The logo is decoded from the stored image key; on IOException the logo is left
				// unchanged.
				viewHolder.logos.setImageBitmap(Bimp.revitionImageSize(bean.getImageKeyID(), true));
			} catch (IOException e) {
			}
			viewHolder.text_problemType.setVisibility(View.GONE);
		} catch (Exception e) {

		}
		return view;
	}

	/**
	 * Receives the draft bean of the clicked row.
	 */
	public interface OnItemListener {
		void itemSelect(SpecifiedQuestionBean bean);
	}

	public static class ViewHolder {
		public ImageView logo;/** logo */
		public TextView text_userName;/** 上传人名 */
		public TextView text_time;/** 上传时间 */
		public ImageView logos;/** logo */
		public TextView text_infoId;/** 编号 */
		public RatingBar rtBar_urgency ;/** 星级 */
		public TextView text_Status;/** 解决状态 */
		public TextView text_content;/** 信息内容 */
		public LinearLayout layout_endTime;/** 整改完成时间 */
		public TextView text_endTime;/** 整改完成时间 */
		public TextView text_other;/** 备注 */
		public TextView text_problemType;// 问题类型
		public TextView text_newState;
		public TextView text_timeId;// 填报时间/整改人
		public TextView time_Status;// 已超时
	}

	/**
	 * Set through setOnItemListener and called without a null check in onItemClick.
	 */
	private OnItemListener onItemListener = null;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position != 0) {
			SpecifiedQuestionBean bean = beans.get(position - 1);
		}
		// The bean at the clicked position itself is what reaches the listener.
		onItemListener.itemSelect(beans.get(position));

	}

	public void setOnItemListener(OnItemListener onItemListener) {
		this.onItemListener = onItemListener;
	}

	/**
	 * Returns true so the long press is consumed and does not also count as a click.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
		new AlertDialog.Builder(mContext).setTitle(mContext.getString(R.string.sure)).setMessage(mContext.getString(R.string.deleteDraft))
				.setPositiveButton(mContext.getString(R.string.yes), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// The database is named after the login name, so each user's drafts are
						// kept apart.
						SQLiteDatabase mSQLiteDatabase = mContext.openOrCreateDatabase(MG.getMg().getLoginName(), Context.MODE_PRIVATE, null);
						String sql = "DELETE FROM tb_save_question WHERE ID =?";
						// The draft ID is bound as a parameter, not concatenated into the SQL.
						mSQLiteDatabase.execSQL(sql, new String[] { beans.get(position).getID() });
						mSQLiteDatabase.close();
						Message msg = new Message();
						msg.what = 1;
						// Message what 1 is sent after the delete and the database close,
						// presumably so the screen reloads the draft list.
						MG.getMg().getHandler("updataTemp").sendMessage(msg);
					}
				}).setNeutralButton(mContext.getString(R.string.no), null).show();
		return true;
	}

	/**
	 * Called for each view inflated from getResource(). logo is looked up from cn.tordevio.R, and the
	 * other fields from the app's R.
	 */
	@Override
	protected Object createViewHolder(View convertView) {
		ViewHolder result = new ViewHolder();
		result.logo = (ImageView) convertView.findViewById(cn.tordevio.R.id.logo);
		result.text_userName = (TextView) convertView.findViewById(R.id.text_userName);
		result.text_time = (TextView) convertView.findViewById(R.id.text_time);
		result.logos = (ImageView) convertView.findViewById(R.id.logos);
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
		result.time_Status = (TextView) convertView.findViewById(R.id.time_Status);
		return result;
	}

	@Override
	protected int getResource() {
		// Layout inflated for each new row, from which createViewHolder looks up its views.
		return R.layout.item_wait;
	}

}
