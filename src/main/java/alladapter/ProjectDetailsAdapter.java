/*
 * Lists SpecifiedQuestionBean records. Each row shows the submitter, the creation time with the
 * rectifier, an urgent marker, the project with its description, and an image loaded through Bimp
 * from the bean's image key. The rating bar and problem type are hidden. Tapping a row opens
 * TempReportProblemContent through Main.switchFg and hands it that row's bean, and recycled rows
 * reuse the holder kept in the view tag.
 */
package alladapter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import bean.SpecifiedQuestionBean;

import com.example.administrator.myapplication.Main;
import com.example.administrator.myapplication.R;

import draft.TempReportProblemContent;

import image.Bimp;

import java.io.IOException;
import java.util.ArrayList;

public class ProjectDetailsAdapter extends BaseAdapter {
	@SuppressWarnings("unused")
	private Context mcontext;

	/**
	 * May be null; getCount then reports zero, but getItem and getView read it without a check.
	 */
	private ArrayList<SpecifiedQuestionBean> arrayLink;

	// 构造函数
	public ProjectDetailsAdapter(Context myEndTaskActivity,ArrayList<SpecifiedQuestionBean> result1) {
		mcontext = myEndTaskActivity;
		arrayLink = result1;
		// Built once here from the context; the field itself is declared further down.
		mInflater = LayoutInflater.from(mcontext);
	}

	public int getCount() {
		return arrayLink == null ? 0 : arrayLink.size();
	}

	public Object getItem(int arg0) {
		return arrayLink.get(arg0);
	}

	/**
	 * Every row reports id 0.
	 */
	public long getItemId(int position) {
		return 0;
	}

	LayoutInflater mInflater;

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_wait, parent, false);
			vh.text_userName = (TextView) convertView.findViewById(R.id.text_userName);
			vh.text_timeId = (TextView) convertView.findViewById(R.id.text_timeId);
			vh.text_newState = (TextView) convertView.findViewById(R.id.text_newState);
			vh.rtBar_urgency = (RatingBar) convertView.findViewById(R.id.rtBar_urgency);
			vh.text_content = (TextView) convertView.findViewById(R.id.text_content);
			vh.logos = (ImageView) convertView.findViewById(R.id.logos);
			vh.text_problemType = (TextView) convertView.findViewById(R.id.text_problemType);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		// Declared final so the click listener set below captures this row's bean; a recycled view
		// gets a new listener on each bind.
		final SpecifiedQuestionBean endTaskBean = arrayLink.get(position);

		// Any exception while filling the row is logged. The row stays partly filled and is
		// still returned.
		try {
			
			// 楼主人的名字
			vh.text_userName.setText(endTaskBean.getSql_questionTwoName());
			// 填报时间和整改人
			vh.text_timeId.setText("填报时间  :"+ endTaskBean.getCreateTime() + " 整改人 :"
					+ endTaskBean.getRectPeopleUserName());
			//加急的情况下
			if("1".equals(endTaskBean.getIsUrgent())){
				// Only the exact string "1" counts as urgent. Putting the constant first means a
				// null flag simply clears the marker.
				vh.text_newState.setText("（紧急）");
			}else{
				vh.text_newState.setText("");
			}
			// Hidden on every bind, so a recycled row never shows it either.
			vh.rtBar_urgency.setVisibility(View.GONE);
			// 内容
			vh.text_content.setText(endTaskBean.getProjectName()+"   :  "+endTaskBean.getDescription());
			// 图片
			try {
				// An IOException while loading the image clears the view's bitmap, so no
				// previous picture stays.
				vh.logos.setImageBitmap(Bimp.revitionImageSize(
						endTaskBean.getImageKeyID(), true));
			} catch (IOException e) {
				vh.logos.setImageBitmap(null);
			}
			// Hidden on every bind, like the rating bar.
			vh.text_problemType.setVisibility(View.GONE);
		} catch (Exception e) {
			Log.e("ProjectDetailsAdapter", "binding row " + position + " failed", e);
		}
		// Each tap opens a new TempReportProblemContent through Main.switchFg. The bundle carries
		// the row's bean under "SpecifiedQuestionBean".
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TempReportProblemContent targetFg = new TempReportProblemContent();  
				Bundle bundle = new Bundle();  
				bundle.putSerializable("SpecifiedQuestionBean", endTaskBean );  
				targetFg.setArguments(bundle); 
				Main.switchFg(targetFg);  
			}
		});
		
		return convertView;

	}

	public class ViewHolder {

		public ImageView logo;
		public TextView text_userName;
		public TextView text_timeId;
		public RatingBar rtBar_urgency;
		public TextView text_newState;
		public TextView text_content;
		public ImageView logos;
		public LinearLayout layout_endTime;
		public TextView text_endTime;
		public TextView text_infoId;
		public TextView text_Status;
		public TextView time_Status;
		public TextView text_problemType;
		public TextView text_other;
		public TextView text_time;
		
	}
}
