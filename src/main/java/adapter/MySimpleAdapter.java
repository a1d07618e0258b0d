package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Base of the list and grid adapters that inflate one row layout and keep a view holder in the
 * row's tag. Subclasses give the layout (getResource), build the holder (createViewHolder) and
 * fill the row in getView after calling bindView.
 */
public abstract class MySimpleAdapter extends BaseAdapter {
	protected Context mContext;

	public MySimpleAdapter(Context context) {
		this.mContext = context;
	}

	/** 行布局 */
	protected abstract int getResource();

	/** 根据行布局创建ViewHolder */
	protected abstract Object createViewHolder(View convertView);

	/**
	 * Returns convertView when it can be reused. Otherwise inflates getResource() and stores
	 * createViewHolder(view) as its tag, so getView can always read the holder from the tag.
	 */
	public View bindView(View convertView, ViewGroup parent) {
		if (convertView == null || convertView.getTag() == null) {
			convertView = LayoutInflater.from(mContext).inflate(getResource(), parent, false);
			convertView.setTag(createViewHolder(convertView));
		}
		return convertView;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** 释放资源，子类需要时重写 */
	public void close() {
	}
}
