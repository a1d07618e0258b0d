/*
 * Caches thumbnail bitmaps as soft references keyed by image id and fills image grids from that
 * cache or from background downloads. loadImageAdapter gives a grid one cell per id, and each
 * cell's getView calls loadImage, which tags the ImageView and asks getMyBitmapByUrl for a bitmap.
 * On a cache miss that method records the view in ImageViews and either starts a CommonIconTask
 * or, if a matching request is marked pending, only waits. When a task reports back, callback
 * caches the bitmap and pushes it into every waiting view with a matching R.id.second tag. close
 * releases the views, the cache and the callback together.
 */
package alladapter;

import adapter.MySimpleAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import bean.ShowPicBean;

import com.example.administrator.myapplication.R;

import common.ShowBigPictureMult;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import taskpage.Callback;
import taskpage.CommonIconTask;

import utils.BastImage;

import view.FixedItemGridView;

public  abstract class   AbsImgAdapter extends MySimpleAdapter {
	public AbsImgAdapter(Context context) {
		super(context);
	}

	/** 统一的缓存图片核心类   返回图片集合 存放在mImageCacheMap */
	public Map<String, SoftReference<Bitmap>> mImageCacheMap = new HashMap<String, SoftReference<Bitmap>>();
	/**
	 * Views waiting for or showing a downloaded bitmap, matched by their R.id.second tag; entries
	 * are added on each cache miss and removed only by close.
	 */
	public ArrayList<ImageView> ImageViews = new ArrayList<ImageView>();
	/**
	 * Receives (key, bitmap) from CommonIconTask; a null pair or null bitmap is ignored, so a
	 * failed download leaves the placeholder in place.
	 */
	public Callback<Pair<String, Bitmap>> callback = new Callback<Pair<String, Bitmap>>() {
		@SuppressLint("NewApi")
		@Override
		public void onFinish(Pair<String, Bitmap> t) {
			if (t != null && t.second != null) {
				SoftReference<Bitmap> d = new SoftReference<Bitmap>(t.second);
				mImageCacheMap.put(t.first, d);
				for (int i = 0; i < ImageViews.size(); i++) {
					// Every registered view whose id tag equals the returned key gets the bitmap,
					// and R.id.three is set false to mark its request done.
					if (ImageViews.get(i).getTag(R.id.second).equals(t.first)) {
						ImageViews.get(i).setVisibility(View.VISIBLE);
						ImageViews.get(i).setImageBitmap(t.second);
						ImageViews.get(i).setTag(R.id.three, false);
					}
				}
			}
		}
	};
	/**
	 * Cells are inflated fresh on each getView with no view reuse, and thumbnails are requested
	 * through SmallImageInterface with isHasValid true.
	 */
	public void loadImageAdapter(final FixedItemGridView gridview, final String[] orginalIds, final String SmallImageInterface, final String bigInterface) {
		gridview.setAdapter(new BaseAdapter() {
			public int getCount() {
				return orginalIds.length;
			}

			public Object getItem(int arg0) {
				return arg0;
			}

			public long getItemId(int arg0) {
				return 0;
			}

			public View getView(final int arg0, View arg1, ViewGroup arg2) {
				View view = LayoutInflater.from(mContext).inflate(R.layout.item_yulan_img, null);
				ImageView pic = (ImageView) view.findViewById(R.id.yulan_pc);
				view.findViewById(R.id.delete).setVisibility(View.GONE);
				loadImage(SmallImageInterface, orginalIds[arg0], pic,true, bigInterface);
				return view;
			}

		});
		// One ShowPicBean per id, all pointing at bigInterface, so the viewer can page through
		// every picture of this grid.
		final ArrayList<ShowPicBean> showPicBeans = new ArrayList<ShowPicBean>();
		for (int j = 0; j < orginalIds.length; j++) {
			ShowPicBean showPicBean = new ShowPicBean();
			showPicBean.setInterFace(bigInterface);
			showPicBean.setImageID(orginalIds[j]);
			showPicBeans.add(showPicBean);
		}
		// With an empty id array no click listener is set here.
		if (showPicBeans.size() > 0)
			gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> arg0, View arg1, final int position, long arg3) {
					Intent intent = new Intent(mContext, ShowBigPictureMult.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("showPicBeans", showPicBeans);
					// The clicked position tells the viewer which picture to open first.
					bundle.putInt("defaultPosition", position);
					intent.putExtras(bundle);
					mContext.startActivity(intent);
				}
			});
	}
	
	/** 获取图片 */
	public void loadImage(String imagejiekou, final String imageId, ImageView imageView, Boolean isHasValid,String bigInterface) {
		// With a non-empty id, a cached bitmap is used, or else a download is started or queued
		// first. Without a cached bitmap the id string is then passed to BastImage.stringtoBitmap,
		// and the placeholder is shown if that gives null. With an empty id, only a cached bitmap
		// can be shown.
		if (!TextUtils.isEmpty(imageId)) {
			// R.id.first holds the thumbnail interface, R.id.three true marks the request as in
			// progress, and R.id.four holds the big-image interface.
			imageView.setTag(R.id.first, imagejiekou);
			imageView.setTag(R.id.three, true);
			imageView.setTag(cn.tordevio.R.id.four, bigInterface);
			Bitmap cached = getMyBitmapByUrl(imageView, imagejiekou, imageId, isHasValid);
			Bitmap image = cached != null ? cached : BastImage.stringtoBitmap(imageId);
			if (image == null) {
				imageView.setImageResource(R.drawable.bg_no_pic);
			} else {
				imageView.setImageBitmap(image);
			}
		} else {
			imageView.setTag(R.id.first, imagejiekou);
			imageView.setTag(R.id.three, true);
			imageView.setTag(cn.tordevio.R.id.four, bigInterface);
			Bitmap bm = getMyBitmapByUrl(imageView, imagejiekou, imageId, isHasValid);
			if (bm == null) {
				imageView.setImageResource(R.drawable.bg_no_pic);
			} else {
				imageView.setImageBitmap(bm);
			}
		}
	}

	/**
	 * Returns the cached bitmap while its soft reference still holds it; otherwise registers
	 * imageView and returns null, so the caller shows a fallback until callback fills it.
	 */
	private Bitmap getMyBitmapByUrl(ImageView imageView, String jiekou, String imageId, Boolean isHasValid) {
		SoftReference<Bitmap> softReference = mImageCacheMap.get(imageId);
		if (softReference == null || softReference.get() == null) {
			for (int i = 0; i < ImageViews.size(); i++) {
				String tempImageId = (String) ImageViews.get(i).getTag(R.id.second);
				Boolean isRequestIng = (Boolean) ImageViews.get(i).getTag(R.id.three);
				// The interface name jiekou is compared with each registered view's R.id.second
				// tag; on a match that is still in progress, this view only joins the waiting list
				// and no new task starts.
				if (jiekou.equals(tempImageId) && isRequestIng) {
					imageView.setTag(R.id.second, imageId);
					ImageViews.add(imageView);
					return null;
				}
			}
			imageView.setTag(R.id.second, imageId);
			ImageViews.add(imageView);
			// The task gets the interface and the id, and its result comes back through callback.
			new CommonIconTask(callback, isHasValid).execute(jiekou, imageId);
			return null;
		} else {
			return softReference.get();
		}
	}

	/**
	 * Clears the waiting views, recycles every cached bitmap still reachable, empties the cache
	 * and drops the callback before asking for garbage collection.
	 */
	public void close() {
		super.close();
		if (ImageViews != null) {
			ImageViews.clear();
		}
		if (mImageCacheMap != null && mImageCacheMap.size() > 0) {
			Collection<SoftReference<Bitmap>> array = mImageCacheMap.values();
			Iterator<SoftReference<Bitmap>> d = array.iterator();
			while (d.hasNext()) {
				SoftReference<Bitmap> f = d.next();
				if (f != null && f.get() != null) {
					f.get().recycle();
				}
			}
			mImageCacheMap.clear();
		}
		if (callback != null) {
			callback = null;
		}
		System.gc();
	}

}
