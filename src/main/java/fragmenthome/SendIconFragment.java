/*
 * Lets the user attach up to totalPicCount photos, from the camera or from the in-app picker,
 * keeps their paths and preview bitmaps, and shows them in up to three grids. doPickPhotoAction
 * launches the camera or picker, and OnActivityResultResult takes the result, appends the new
 * paths to imageSrc and calls loadAllBitamp. That method decodes the missing previews into
 * allBitamp and rebuilds every grid adapter. Picker selections are read from the static list,
 * which this class only reads and clears. imageSrc and allBitamp are meant to match index for
 * index, since grid cells read both by position.
 */
package fragmenthome;

import android.app.Activity;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Pair;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.myapplication.Main;
import com.example.administrator.myapplication.R;

import common.BaseFragment;

import image.Bimp;
import image.MainPicActivity;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;

import taskpage.OnActivityResultListener;

import util.OnlyYouHelpMe;
import util.PicHelp;

import utils.Config;
import utils.Tools;

import view.FixedItemGridView;

import widget.MyDialog;

/**
 * Each adapter loader skips a grid field left null, so a subclass can assign only the grids its
 * layout has.
 */
public abstract class SendIconFragment extends BaseFragment implements OnActivityResultListener {

	/**
	 * Both codes are matched in OnActivityResultResult to tell a picker result from a camera
	 * result.
	 */
	private static final int REQUEST_CODE_MEDIA_GALLERY = 3021;
	private static final int REQUEST_CODE_MEDIA_CAMERA = 3023;
	public FixedItemGridView fixedItemGridView = null;
	public FixedItemGridView fixedItemGridView2 = null;
	public FixedItemGridView fixedItemGridView3 = null;
	/**
	 * Static, so it is shared by every instance; its paths are appended to imageSrc on a picker
	 * result and then cleared.
	 */
	public static LinkedList<String> list = new LinkedList<String>();
	/**
	 * Paths of attached images in the order they were added; entry i pairs with allBitamp entry i
	 * after a successful loadAllBitamp.
	 */
	public LinkedList<String> imageSrc = new LinkedList<String>();
	/**
	 * Path of the file reserved for the latest camera capture; it is set before the camera starts
	 * and read when its result returns.
	 */
	String picPath = null;

	/**
	 * Static limit shared by all instances; it is also the cell count of every grid.
	 */
	public static int totalPicCount = 3;
	protected Button mBtnFooterPicture;
	/**
	 * Pairs of image path and decoded preview, in the same order as imageSrc.
	 */
	ArrayList<android.util.Pair<String, Bitmap>> allBitamp = new ArrayList<android.util.Pair<String, Bitmap>>();
	/**
	 * 相机或者相册选择
	 */
	public void doPickPhotoAction(int chooseFrom) {
		Context dialogContext = new ContextThemeWrapper(getActivity(),
				android.R.style.Theme_Light);
		switch (chooseFrom) {
		case 0:
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				if (imageSrc.size() >= totalPicCount) {
					Tools.ShowByStr(getString(R.string.maxSend)+totalPicCount+"张图片");
				} else {
					doTakePhoto();
				}
			} else {
				Toast.makeText(dialogContext, R.string.noSDcard,
						Toast.LENGTH_SHORT).show();
			}
			break;
		case 1:
			// getActivity() must be a Main, or the cast throws ClassCastException.
			Intent intent = new Intent((Main) getActivity(),
					MainPicActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("count", imageSrc.size());
			intent.putExtras(bundle);
			// Started from the activity rather than the fragment, so the result arrives at the
			// activity with this raw request code.
			getActivity().startActivityForResult(intent,
					REQUEST_CODE_MEDIA_GALLERY);
			break;
		}
	}

	/**
	 * If no app handles the capture intent, a message is shown and nothing else happens.
	 */
	private void doTakePhoto() {
		try {
			Intent intent = getCameraIntent();
			((Main) ((Main) getActivity())).startActivityForResult(intent,
					REQUEST_CODE_MEDIA_CAMERA);
		} catch (ActivityNotFoundException e) {
			Tools.ShowById(R.string.photoPickerNotFoundText);
		}
	}

	/**
	 * Sets picPath to Config.path plus a time-stamped name, creates an empty file there and passes
	 * its Uri as the capture output. If file creation fails, the error is only logged and the
	 * intent is still returned.
	 */
	private Intent getCameraIntent() {
		Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		picPath = Config.path + getPhotoFileName();
		File mPhotoFile = new File(picPath);
		if (!mPhotoFile.exists()) {
			try {
				mPhotoFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(mPhotoFile));
		return intent;
	}

	/**
	 * The name has one-second resolution. A second capture in the same second gets the same name,
	 * and the existing file is reused because creation is skipped when it exists.
	 */
	@SuppressLint("SimpleDateFormat")
	private String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}

	/**
	 * A picker result ignores resultCode and adds every path in list. A camera result deletes the
	 * reserved file if the capture was not OK. If the capture was OK and the limit is already
	 * reached, only a message is shown and the file is kept. Otherwise the image is decoded,
	 * rotated by its stored orientation and saved before its path is added. If decoding returns
	 * null, nothing is added.
	 */
	@Override
	public void OnActivityResultResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case REQUEST_CODE_MEDIA_GALLERY: {
				if (list != null) {
					int newSize = list.size();
					for (int i = 0; i < list.size(); i++) {
						imageSrc.addLast(list.get(i));
					}
					loadAllBitamp();
					list.clear();
				}
				break;
			}
			case REQUEST_CODE_MEDIA_CAMERA: {
				if (picPath == null)
					break;
				// Removes the empty file that getCameraIntent created for a capture that was
				// cancelled or failed.
				if (resultCode != Activity.RESULT_OK) {
					new File(picPath).delete();
					break;
				}
				if (imageSrc.size() >= totalPicCount) {
					Tools.ShowByStr("最多只能上传"+totalPicCount+"张图片");
				} else {
					File file = new File(picPath);
					int degree = PicHelp.readPictureDegree(file
							.getAbsolutePath());
					Bitmap decodeImage = OnlyYouHelpMe.revitionImageSize(
							file.getName(), 2000);
					if (decodeImage != null) {
						Bitmap decodeImage1 = PicHelp.rotaingImageView(degree,
								decodeImage);
						OnlyYouHelpMe.saveImege(file.getName(), decodeImage1);
						if (decodeImage1 != null) {
							// Only the rotated copy is freed here; the grid preview is decoded
							// again from picPath by loadAllBitamp.
							decodeImage1.recycle();
							System.gc();
						}
						imageSrc.addLast(picPath);
						loadAllBitamp();
					}
				}
				break;
			}
		}
	}

	/**
	 * For each path, it looks for a pair whose path is the same String instance; only paths
	 * without one are decoded and appended. isHas is reset in the else branch so that each path
	 * starts unmatched. A decode that throws IOException is logged and counts as a failure.
	 */
	public void loadAllBitamp() {
		Boolean isHas = false;
		for (int i = 0; i < imageSrc.size(); i++) {
			for (int j = 0; j < allBitamp.size(); j++) {
				if (allBitamp.get(j).first == imageSrc.get(i)) {
					isHas = true;
					break;
				}
			}
			if (!isHas) {
				Bitmap bm = null;
				try {
					bm = Bimp.revitionImageSize(imageSrc.get(i), true);
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (bm != null)
					allBitamp.add(new android.util.Pair(imageSrc.get(i), bm));
			} else
				isHas = false;
		}
		// Equal sizes mean every path has a preview. For example, three paths with two decoded
		// earlier and the third returning null give 3 against 2, so the else branch runs.
		if (imageSrc.size() == allBitamp.size()) {
			if (fixedItemGridView != null || fixedItemGridView2 != null
					|| fixedItemGridView3 == null) {
			}
			loadAdapter_change();
			loadAdapter_changetwo();
			loadAdapter_changethree();
		} else {
			// On any failure the whole selection is discarded, not only the image that failed, and
			// the grids are rebuilt empty.
			imageSrc.clear();
			clearAllBitmap();
			loadAdapter_change();
			loadAdapter_changetwo();
			loadAdapter_changethree();
			Tools.ShowById(R.string.errorfor_selectPhpto);
		}
	}

	/**
	 * Always shows totalPicCount cells. Positions below imageSrc.size() show a preview with a
	 * delete button, the position equal to the size shows the add placeholder, and any later
	 * positions stay blank. With a limit of 3 and one image, cell 0 is the image, cell 1 is add
	 * and cell 2 is blank; at the limit no add cell appears.
	 */
	public void loadAdapter_change() {
		if (fixedItemGridView != null)
			fixedItemGridView.setAdapter(new BaseAdapter() {

				@SuppressLint({ "ViewHolder", "InflateParams" })
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					// A fresh view is inflated on every call, and convertView is not reused.
					View view = LayoutInflater.from(getActivity()).inflate(
							R.layout.item_yulan_img, null);
					final ImageView pic = (ImageView) view
							.findViewById(R.id.yulan_pc);
					if (position < imageSrc.size()) {
						ImageView delete = (ImageView) view
								.findViewById(R.id.delete);

						// Reads allBitamp by the same position used to check imageSrc, so the two
						// lists must be in step.
						pic.setImageBitmap(allBitamp.get(position).second);
						pic.setTag(allBitamp.get(position).first);
						pic.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								showBigPic(pic.getTag().toString());
							}
						});
						delete.setVisibility(View.VISIBLE);
						delete.setTag(allBitamp.get(position).first);
						delete.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Finds the tapped path by reference, recycles its bitmap and
								// removes the pair at the same index. Only this grid's adapter is
								// rebuilt afterwards.
								for (int i = 0; i < imageSrc.size(); i++) {
									if (v.getTag() == imageSrc.get(i)) {
										imageSrc.remove(i);
										Bitmap bitmap = allBitamp.get(i).second;
										if (bitmap != null) {
											bitmap.recycle();
										}
										allBitamp.remove(i);
									}
								}
								loadAdapter_change();
							}
						});
					} else if (position == imageSrc.size()) {
						pic.setBackgroundResource(R.drawable.bg_no_pic);
						pic.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								showDialogForPic();
							}
						});
					} else {
						pic.setBackgroundResource(0);
						pic.setOnClickListener(null);
					}
					return view;
				}

				@Override
				public long getItemId(int position) {
					return position;
				}

				@Override
				public Object getItem(int position) {
					return position;
				}

				@Override
				public int getCount() {
					return totalPicCount;
				}
			});
	}

	/**
	 * Same cell rules as loadAdapter_change, applied to fixedItemGridView2; a delete rebuilds only
	 * this grid.
	 */
	public void loadAdapter_changetwo() {
		if (fixedItemGridView2 != null)
			fixedItemGridView2.setAdapter(new BaseAdapter() {

				@SuppressLint({ "ViewHolder", "InflateParams" })
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					View view = LayoutInflater.from(getActivity()).inflate(
							R.layout.item_yulan_img, null);
					final ImageView pic = (ImageView) view
							.findViewById(R.id.yulan_pc);
					if (position < imageSrc.size()) {
						ImageView delete = (ImageView) view
								.findViewById(R.id.delete);

						pic.setImageBitmap(allBitamp.get(position).second);
						pic.setTag(allBitamp.get(position).first);
						pic.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								showBigPic(pic.getTag().toString());
							}
						});
						delete.setVisibility(View.VISIBLE);
						delete.setTag(allBitamp.get(position).first);
						delete.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								for (int i = 0; i < imageSrc.size(); i++) {
									if (v.getTag() == imageSrc.get(i)) {
										imageSrc.remove(i);
										Bitmap bitmap = allBitamp.get(i).second;
										if (bitmap != null) {
											bitmap.recycle();
										}
										allBitamp.remove(i);
									}
								}
								loadAdapter_changetwo();
							}
						});
					} else if (position == imageSrc.size()) {
						pic.setBackgroundResource(R.drawable.bg_no_pic);
						pic.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								showDialogForPic();
							}
						});
					} else {
						pic.setBackgroundResource(0);
						pic.setOnClickListener(null);
					}
					return view;
				}

				@Override
				public long getItemId(int position) {
					return position;
				}

				@Override
				public Object getItem(int position) {
					return position;
				}

				@Override
				public int getCount() {
					return totalPicCount;
				}
			});
	}

	/**
	 * Same cell rules as loadAdapter_change, applied to fixedItemGridView3; a delete rebuilds only
	 * this grid.
	 */
	public void loadAdapter_changethree() {
		if (fixedItemGridView3 != null)
			fixedItemGridView3.setAdapter(new BaseAdapter() {

				@SuppressLint({ "ViewHolder", "InflateParams" })
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					View view = LayoutInflater.from(getActivity()).inflate(
							R.layout.item_yulan_img, null);
					final ImageView pic = (ImageView) view
							.findViewById(R.id.yulan_pc);
					if (position < imageSrc.size()) {
						ImageView delete = (ImageView) view
								.findViewById(R.id.delete);

						pic.setImageBitmap(allBitamp.get(position).second);
						pic.setTag(allBitamp.get(position).first);
						pic.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								showBigPic(pic.getTag().toString());
							}
						});
						delete.setVisibility(View.VISIBLE);
						delete.setTag(allBitamp.get(position).first);

						delete.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								for (int i = 0; i < imageSrc.size(); i++) {
									if (v.getTag() == imageSrc.get(i)) {
										imageSrc.remove(i);
										Bitmap bitmap = allBitamp.get(i).second;
										if (bitmap != null) {
											bitmap.recycle();
										}
										allBitamp.remove(i);
									}
								}
								loadAdapter_changethree();
							}
						});
					} else if (position == imageSrc.size()) {
						pic.setBackgroundResource(R.drawable.bg_no_pic);
						pic.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								showDialogForPic();
							}
						});
					} else {
						pic.setBackgroundResource(0);
						pic.setOnClickListener(null);
					}
					return view;
				}

				@Override
				public long getItemId(int position) {
					return position;
				}

				@Override
				public Object getItem(int position) {
					return position;
				}

				@Override
				public int getCount() {
					return totalPicCount;
				}
			});
	}

	/**
	 * Returns null for null input, and returns the input itself when both sides are below the
	 * limits. Otherwise each axis is scaled on its own, so the aspect ratio can change. For
	 * example, 1000x500 with limits 500x500 gives scaleW 0.5 and scaleH 1, which yields 500x500.
	 * The input bitmap is not recycled.
	 */
	public static Bitmap resizeBitmap(Bitmap bmp, int limitWidth, int limitHeight) {
		if (bmp == null) {
			bmp = null;
		} else {
			int bmpW = bmp.getWidth();
			int bmpH = bmp.getHeight();

			if (bmpW < limitWidth && bmpH < limitHeight) {
			} else {
				float scaleW = 1f, scaleH = 1f;
				if (bmpW > limitWidth) {
					scaleW = (float) limitWidth / bmpW;
				}

				if (bmpH > limitHeight) {
					scaleH = (float) limitHeight / bmpH;
				}
				Matrix mt = new Matrix();
				mt.postScale(scaleW, scaleH);
				bmp = Bitmap.createBitmap(bmp, 0, 0, bmpW, bmpH, mt, true);
			}

		}
		return bmp;
	}

	/**
	 * Called with the image path when a preview is tapped; it does nothing here and may be
	 * overridden.
	 */
	public void showBigPic(String tag) {

	}

	/**
	 * Recycles every preview and empties imageSrc, allBitamp and the static list, so pending
	 * picker paths shared with other instances are dropped too.
	 */
	public void clearAllBitmap() {
		for(int i=0;i<allBitamp.size();i++){
			if(allBitamp.get(i).second!=null){
				allBitamp.get(i).second.recycle();
			}
		}
		if (allBitamp != null) {
			allBitamp.clear();
			imageSrc.clear();
		}
		list.clear();
	}
	@Override
	public void onDestroy() {
		// Frees the preview bitmaps before the fragment is torn down.
		clearAllBitmap();
		super.onDestroy();
	}

	/**
	 * Holds the dialog that is showing so the click listeners can dismiss it; each call to
	 * showDialogForPic replaces it.
	 */
	private MyDialog dialog;
	/**
	 * text_one opens the picker, text_two opens the camera, and cancel only closes the dialog.
	 * Each choice dismisses the dialog before acting.
	 */
	public void showDialogForPic(){
		dialog = new MyDialog(getActivity(), R.layout.dialog_send_two_textview);
		dialog.dg.setCanceledOnTouchOutside(true);
		TextView text_one = (TextView)dialog.getView().findViewById(R.id.text_one);
		TextView text_two = (TextView)dialog.getView().findViewById(R.id.text_two);
		TextView text_cancel = (TextView)dialog.getView().findViewById(R.id.cancel);
		text_one.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				doPickPhotoAction(1);
			}
		});
		text_two.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				doPickPhotoAction(0);
			}
		});
		text_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		dialog.showDialog();
	}
}
