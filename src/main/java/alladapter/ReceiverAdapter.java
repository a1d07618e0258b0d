/*
 * Shows a list of Model items, each with a text view, a progress bar and a button view. A tap on
 * the button shows a short toast and, when a callback has been set through setUpdateCallback,
 * calls startProgress with that row's model and position. refreshData swaps in a new list and
 * redraws. The text and progress bar are looked up here but not filled.
 */
package alladapter;

import zentaNia.Model;
import zentaNia.UpdateCallback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.myapplication.R;

import java.util.ArrayList;

public class ReceiverAdapter extends BaseAdapter {
	private Context mcontext;
	private ArrayList<Model> setData;
	private ArrayList<Model> setDats;
	public static class ViewHolder {
		TextView textview;
		public ProgressBar bar1;
		TextView tv_btn;
	}
	private UpdateCallback updateCallback;

	public ReceiverAdapter(Context activity, ArrayList<Model> setData) {
		mcontext = activity;
		this.setData = setData;
		setDats = new ArrayList<Model>();
	}

	public int getCount() {
		return setData == null ? 0 : setData.size();
	}

	public Object getItem(int i) {
		return setData.get(i);
	}

	public long getItemId(int i) {
		return 0;
	}

	public View getView(final int i, View view, ViewGroup viewHolder) {
		final Model model = setData.get(i);
		// A fresh holder is made each time but only kept when a new row is inflated; recycled rows
		// take the holder from their tag.
		ViewHolder holder = new ViewHolder();
		if (view == null) {
			view = LayoutInflater.from(mcontext).inflate(R.layout.updata,
					viewHolder, false);
			holder.textview = (TextView) view.findViewById(R.id.textview);
			holder.bar1 = (ProgressBar) view.findViewById(R.id.bar1);
			holder.tv_btn =(TextView)view.findViewById(R.id.btn);
			view.setTag(holder);
		}else {
			holder = (ViewHolder) view.getTag();
		}
		// The listener is replaced on each bind so it captures the model and index the row shows
		// now.
		holder.tv_btn.setOnClickListener(new View.OnClickListener() {

	        @Override
	        public void onClick(View v) {
	        	Toast.makeText(mcontext, "sd", Toast.LENGTH_SHORT).show();
	        	// Without a callback set, a tap only shows the toast.
	        	if(updateCallback != null){
	        		updateCallback.startProgress(model, i);
	        	}

	        }

	    });
		return view;
	}
	public void setUpdateCallback(UpdateCallback updateCallback){
		this.updateCallback = updateCallback;
	}
	
	public void refreshData(ArrayList<Model> x){
		// The list is kept by reference, so later changes the caller makes to it appear on the
		// next redraw.
		setData = x;
		notifyDataSetChanged();
	}

}
