/*
 * Shows a grid of labelled icons. Each cell takes its caption from the text array passed in and
 * its picture from the fixed drawable array at the same index. A tap on a cell posts a message to
 * the caller's Handler with what = 1 and obj = the cell position, so the owning screen decides
 * what happens.
 */
package alladapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.myapplication.R;

public class NewGridadapter extends BaseAdapter{
	private Context mcontext;
	private String[] alltext;
	/**
	 * getView reads this array at every caption index, so callers must pass no more captions than
	 * there are drawables here (six).
	 */
	private Integer[] allimager = { R.drawable.add, R.drawable.task,
			R.drawable.founddata, R.drawable.tongjibaobiao,
			R.drawable.zcwt, R.drawable.sjtb };

	private Handler mhandler;

	public NewGridadapter(Context activity, String[] alltextaa,Handler mhandle) {
		mcontext = activity;
		alltext = alltextaa;
		mhandler = mhandle;

	}

	public int getCount() {
		return alltext.length;
	}

	public Object getItem(int i) {

		return i;
	}

	public long getItemId(final int i) {

		return 0;
	}

	public View getView(final int i, View view, ViewGroup viewHolder) {
		ViewHolder viewholder;
		if (view == null) {
			viewholder = new ViewHolder();
			view = LayoutInflater.from(mcontext).inflate(
					R.layout.item_grid_view, viewHolder, false);
			viewholder.tv_imagename = (TextView) view
					.findViewById(R.id.tv_imagename);
			viewholder.iv_image = (ImageView) view.findViewById(R.id.iv_image);
			view.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) view.getTag();
		}
		viewholder.tv_imagename.setText(alltext[i]);
		viewholder.iv_image.setImageResource(allimager[i]);
		
		// The listener is replaced on every bind, so a recycled cell reports the position it
		// currently shows rather than the one it was first built for.
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Message msg = new Message();
				msg.obj = i;
				msg.what = 1;
				mhandler.sendMessage(msg);

			}
		});
		return view;
	}

	class ViewHolder {
		TextView tv_imagename;
		ImageView iv_image;
	}

}
