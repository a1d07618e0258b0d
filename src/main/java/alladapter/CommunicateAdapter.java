/*
 * Binds communication entries into MessageAdapter rows: a random avatar, the author, time and
 * content, plus a grid of image thumbnails whose height follows the image count and which is
 * filled by loadImageAdapter with the discussion image interface names. Tapping a row opens
 * CommunicateDetailesAC with that entry.
 */
package alladapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import bean.CommunicateListBean;

import com.example.administrator.myapplication.R;

import ixtavel.CommunicateDetailesAC;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Random;

import util.OnlyYouHelpMe;

public class CommunicateAdapter extends MessageAdapter {

	/**
	 * Ten avatar drawables, indexed 0 to 9 by the random pick in getView.
	 */
	private int[] picArray = new int[] { R.drawable.person_head_img_01, R.drawable.person_head_img_02, R.drawable.person_head_img_03, R.drawable.person_head_img_04, R.drawable.person_head_img_05,
			R.drawable.person_head_img_06, R.drawable.person_head_img_07, R.drawable.person_head_img_08, R.drawable.person_head_img_09, R.drawable.person_head_img_10 };

	public CommunicateAdapter(Context context, LinkedList<CommunicateListBean.CommunicateBean> rows) {
		super(context);
		this.rows = rows;
	}

	/**
	 * Held by reference, so the row count follows the caller's list.
	 */
	private LinkedList<CommunicateListBean.CommunicateBean> rows;

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		View view = bindView(arg1, arg2);
		MessageAdapter.ViewHolder viewHolder = (MessageAdapter.ViewHolder) view.getTag();
		final CommunicateListBean.CommunicateBean son = rows.get(arg0);
		// The bean is kept on the row under R.id.first.
		view.setTag(R.id.first, son);

		// A new random index is drawn on every bind, so a row's avatar can change each time it is
		// redrawn.
		viewHolder.head_pic.setImageResource(picArray[new Random().nextInt(10)]);
		viewHolder.text_A.setText(son.getCreateUserName());
		viewHolder.time.setText(son.getCreateTime());
		viewHolder.content.setText(son.getContent());
		ArrayList<CommunicateListBean.CommunicateBean.ImageIDBean> ids = son.getImageList();
		// A null image list is treated as empty, giving an id array of length 0.
		if (ids == null) {
			ids = new ArrayList<CommunicateListBean.CommunicateBean.ImageIDBean>();
		}
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) viewHolder.fixedItemGridView.getLayoutParams();
		// Grid height by image count: 0 hides the picture area and leaves 0 dp, 1 to 3 give 80 dp,
		// 4 to 6 give 160 dp, 7 or more give 240 dp; for example 5 images give 160 dp.
		int dp = 0;
		viewHolder.layout_picspace.setVisibility(View.VISIBLE);
		if (ids.size() == 0) {
			viewHolder.layout_picspace.setVisibility(View.GONE);
		} else if (ids.size() > 0 && ids.size() < 4) {
			dp = 80;
		} else if (ids.size() >= 4 && ids.size() < 7) {
			dp = 160;
		} else {
			dp = 240;
		}
		String[] idArray = new String[ids.size()];
		for (int i = 0; i < idArray.length; i++) {
			idArray[i] = ids.get(i).getImagekeyid();
		}
		// The dp height is converted to pixels with OnlyYouHelpMe.Dp2Px before it is applied.
		lp.height = OnlyYouHelpMe.Dp2Px(mContext, dp);
		viewHolder.fixedItemGridView.setLayoutParams(lp);
		loadImageAdapter(viewHolder.fixedItemGridView, idArray, "DiscussImage_GetSmallImage", "DiscussImage_GetBigImage");
		// 沟通详情
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View views) {
				Intent intent = new Intent(mContext, CommunicateDetailesAC.class);
				Bundle bundle = new Bundle();
				bundle.putString("title", "沟通详情");
				// The whole entry goes to the detail screen as a Serializable extra, with a fixed
				// title.
				bundle.putSerializable("CommunicateBean", son);
				mContext.startActivity(intent.putExtras(bundle));
			}
		});
		return view;
	}
}
