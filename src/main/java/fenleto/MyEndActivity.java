/*
 * Collects a feedback text and an optional picture, then submits both as one JSON request. The
 * picture comes either from the system camera under request code 2000 or as an image URI returned
 * under request code 1100. In both cases onActivityResult decodes the picture, shrinks it, stores
 * its Base64 form in bast64text and shows a preview in iv_iamge. On submit, onClick packs the
 * text, stored company and user values and bast64text into a map and serialises it with Gson. It
 * then runs a CommonAuxiliary task named Feedback_NewInfo, whose reply closes the loading dialog
 * and, unless it is empty, ends the activity.
 */
package fenleto;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.administrator.myapplication.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import newbean.SuccessBean;

import taskpage.Callback;
import taskpage.CommonAuxiliary;
import taskpage.SendImgTask;

import widget.ParmsJsons;

import utils.BastImage;
import utils.LoadingDialog;
import utils.Tools;

public class MyEndActivity extends TaskBaseActivity implements View.OnClickListener,SendImgTask.OnSendPicListener {
	private EditText et_content;
	private Button bt_xuanzhe,bt_tijiao;
	private RelativeLayout lv_task_pic;
	private Button bt_iamge;
	private RelativeLayout lv_task_chools;
	private ImageView iv_iamge;
	private LayoutInflater mInflater;
	private ImageView iv_images;
	private String path = Environment.getExternalStorageDirectory() + "/aImage/";
	private int Phonrbit = 2;
	private Dialog builder;
	private LinearLayout ll_twoimage;
	final ArrayList<String> picArray = new ArrayList<>();
	private List<String> imagepath = new ArrayList<>();// 储存路径
	private ListView lv_receiver;
	private String fileName;
	private LoadingDialog mLoadingDialog;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.enditen_activity);
		initView();
	}
	/**
	 * Both buttons and the image button get this activity as listener, so every tap goes through
	 * the single onClick switch.
	 */
	private void initView() {
		this.et_content=(EditText)findViewById(R.id.et_content);
		this.bt_xuanzhe=(Button)findViewById(R.id.bt_tijao);
		this.bt_tijiao=(Button)findViewById(R.id.bt_tijiao);
		this.lv_task_pic=(RelativeLayout)findViewById(R.id.lv_task_pic);
		this.bt_iamge=(Button)findViewById(R.id.iv_images);
		this.iv_iamge=(ImageView)findViewById(R.id.iv_image);
		bt_xuanzhe.setOnClickListener(this);
		bt_tijiao.setOnClickListener(this);
		bt_iamge.setOnClickListener(this);

	}

	// 上传数据进度
	private void initData() {
		// A new dialog is created and shown on each submit; both branches of the reply callback
		// dismiss it.
		mLoadingDialog = new LoadingDialog(this, R.style.dialogNeed, "正在提交.....");
		mLoadingDialog.show();


	}

	private void NetData(ArrayList<String> setData) {

	}

	@Override
	public void onClick(View v) {
		// iv_images opens the picture source chooser and bt_tijiao submits; any other id does
		// nothing.
		switch (v.getId()) {
			case R.id.iv_images:

				showCamera();
				break;
			case R.id.bt_tijiao:
			// 提交信息


				String content = et_content.getText().toString().trim();
				// Text that is empty or only whitespace stops the submit with a toast, so no
				// dialog or request is created.
				if(TextUtils.isEmpty(content))
				{
					Toast.makeText(getApplicationContext(),"请输入内容",Toast.LENGTH_SHORT).show();
				}else
				{
					// 上传数据
					String companyid = Tools.getXml("companyid");
					String usercode = Tools.getXml("usercode");
					String usrtname = Tools.getIntXml("name");

					// 上传map 数据
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("companyid", companyid);
					map.put("contents",content);
					map.put("usercode", usercode);
					map.put("username", usrtname);
					// Holds the Base64 text of the last picture chosen, or null when no picture
					// was chosen yet.
					map.put("imagecontent",bast64text);
					map.put("imagecontenttype", "jpg");
					Gson question_gson = new Gson();
					String	questionjsons = question_gson.toJson(map);
					initData();
					String data = questionjsons;
					// Only the first two slots are filled, with the service name and the JSON
					// body; the other three stay null.
					String[] textData = new String[5];
					textData[0] = "Feedback_NewInfo";
					textData[1] = data;
					new CommonAuxiliary(new Callback<Pair<String, String>>() {
						@Override
						public void onFinish(Pair<String, String> result) {
							// An empty reply marks a failed call; any other reply is parsed
							// as the result.
							if(result.second.equals(""))
							{
								mLoadingDialog.dismiss();
								Tools.ShowByStr("上传失败");

							}else
							{
								// The reply is parsed as a list of SuccessBean. The success toast
								// shows only for a non-null list, yet the dialog closes and the
								// activity finishes either way.
								ArrayList<SuccessBean> beans = ParmsJsons.stringToGson(result.second, new TypeToken<ArrayList<SuccessBean>>() {
								}.getType());
								if(beans!=null)
								{
									Tools.ShowByStr("上传成功");
								}
								mLoadingDialog.dismiss();
								MyEndActivity.this.finish();

							}

						}
					}, "", true).execute(textData);

				}
				break;
		}
	}

	private void setFile() {
	}

	/**
	 * The chooser dialog is 85% of the screen width, computed in integers with the multiply first,
	 * e.g. 1080 px gives 1080*85/100 = 918 px. The builder field keeps the dialog so each inner
	 * listener can dismiss it after its choice.
	 */
	private void showCamera() {
		builder = new Dialog(this, R.style.alertDialogTheme);
		builder.show();
		View viewDialog = View.inflate(this, R.layout.camera_chose_alert,
				null);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				(Dip2PxTools.getScreenWidth(this) * 85 / 100),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		builder.setContentView(viewDialog, layoutParams);
		viewDialog.findViewById(R.id.photo).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						getImageview();
						builder.dismiss();
					}
				});
		viewDialog.findViewById(R.id.sd).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						CompressPicUtil.getImageFromLocal(MyEndActivity.this);
						builder.dismiss();
					}
				});
		viewDialog.findViewById(R.id.cancel).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						builder.dismiss();
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									Intent data) {
		// Only request code 1100 is handled in this switch; a camera result falls to default and
		// is handled by the check after it.
		switch (requestCode) {

			case 1100: {
				if (null == data) {
					Toast.makeText(getApplicationContext(), "获取图片失败，请重新操作", Toast.LENGTH_LONG).show();
					return;
				}

				Uri selectedImage = data.getData();
				if (selectedImage != null) {
					try {
						// Temporary target for the compressed copy, named by the current time in
						// milliseconds; it is deleted once decoded.
						String newpath = "/storage/emulated/0/DCIM/"+System.currentTimeMillis()+".jpeg";// 压缩后的文件路径
						String uripathnew=CompressPicUtil.getRealPathFromURI(selectedImage,this);// 返回路径
						File file = new File(uripathnew);// file文件
						long length = file.length();//文件大小
						int compresssize = 200*1024;// 文件压缩大小
						// Files over 200 KiB (204800 bytes), e.g. a 300 KB photo, are first
						// compressed into newpath and decoded from there, while smaller files are
						// decoded directly. Either way ZipImage.compressImage gives the bitmap
						// that is Base64-encoded, and the preview is the decoded bitmap scaled to
						// 300×350 px whatever its aspect ratio.
						if(length>compresssize)//
						{
							CompressPicUtil.compressImage(this,uripathnew,newpath,100);
							Bitmap bitmap = BitmapFactory.decodeFile(newpath);// 文件转bitmap
							new File(newpath).delete();
							Bitmap bitmaps = ZipImage.compressImage(bitmap);
							bast64text = BastImage.bitmaptoString(bitmaps);
							Bitmap bitmap1 = Bitmap.createScaledBitmap(bitmap,
									300, 350, false);

							ImageView mImageView = new ImageView(this);
							mImageView.setImageBitmap(bitmap1);
							iv_iamge.setImageBitmap(bitmap1);

						}else
						{
							Bitmap bitmap = BitmapFactory.decodeFile(uripathnew);// 文件转bitmap
							Bitmap bitmaps = ZipImage.compressImage(bitmap);
							bast64text = BastImage.bitmaptoString(bitmaps);
							Bitmap bitmap1 = Bitmap.createScaledBitmap(bitmap,
									300, 350, false);
							iv_iamge.setImageBitmap(bitmap1);
						}

					} catch (Exception e) {
						// Failures in path lookup, decoding or scaling end here with the same
						// toast as a missing intent.
						e.printStackTrace();
						Toast.makeText(getApplicationContext(), "获取图片失败，请重新操作", Toast.LENGTH_LONG).show();
					}
				}

			}
			break;
			default:
				break;
		}


		// The photo was written to getPhotopath() because getImageview passed that file as output.
		// It is stretched to the screen width and to the screen height minus 400 px, e.g.
		// 1080×1920 gives 1080×1520, then saved as imageScale.jpg, compressed for bast64text and
		// previewed.
		if (requestCode == 2000 && resultCode == Activity.RESULT_OK) {
			DisplayMetrics dm = new DisplayMetrics();
			this.getWindowManager().getDefaultDisplay().getMetrics(dm);
			int screenWidth = dm.widthPixels;// 屏幕宽
			int screenHeigh = dm.heightPixels - 400;
			Bitmap bitmap = getBitmapFromUrl(getPhotopath(), screenWidth,
					screenHeigh);
			saveScalePhoto(bitmap);
			//压缩图片
			Bitmap zipbitmap = ZipImage.compressImage(bitmap);
			int height = zipbitmap.getHeight();
			int width = zipbitmap.getWidth();
			bast64text = BastImage.bitmaptoString(zipbitmap);
			iv_iamge.setImageBitmap(bitmap);
		}

	}

	/*
	 * 系统相机
	 */
	private static void getsystemImageView(Context context) {
		// 跳至调用系统相机
		Intent intentPhote = new Intent();
		// Works like getImageview but takes any Context and casts it to Activity, so it needs an
		// Activity to start the camera under request code 2000.
		intentPhote.setAction("android.media.action.IMAGE_CAPTURE"); // 设置Action属性
		intentPhote.putExtra("android.intent.extra.videoQuality", 1); // 设置相机拍摄质量
		// 加载路径
		File out = new File(getPhotopath());
		// 获取uri
		Uri uri = Uri.fromFile(out);
		// 获取拍照后未压缩的原图片,并保存在uri路径中
		intentPhote.putExtra("output", uri);
		((Activity) context).startActivityForResult(intentPhote, 2000);

	}

	/**
	 * The output extra points at the file URI of getPhotopath(), so the full-size photo lands in
	 * that fixed file and each shot overwrites the one before.
	 */
	private void getImageview() {
		// 跳至调用系统相机
		Intent intentPhote = new Intent();
		intentPhote.setAction("android.media.action.IMAGE_CAPTURE"); // 设置Action属性
		intentPhote.putExtra("android.intent.extra.videoQuality", 1); // 设置相机拍摄质量
		// 加载路径
		File out = new File(getPhotopath());
		// 获取uri
		Uri uri = Uri.fromFile(out);
		// 获取拍照后未压缩的原图片,并保存在uri路径中
		intentPhote.putExtra("output", uri);
		startActivityForResult(intentPhote, 2000);

	}

	/**
	 * 返回路径
	 */
	private static String getPhotopath() {
		// 照片全路径
		String fileName = "";
		// 文件夹路径
		String pathUrl = Environment.getExternalStorageDirectory()
				+ "/mymy/";
		// The path is always mymy/imageTest.jpg under external storage; mkdirs returns false when
		// the folder already exists, so its result is not checked.
		String imageName = "imageTest.jpg";
		File file = new File(pathUrl);
		file.mkdirs();// 创建文件夹
		fileName = pathUrl + imageName;
		return fileName;
	}

	@Override
	public void finishState(int state, String info) {
	}

	/**
	 * Decodes the whole file and stretches it to exactly w by h, with width and height scaled on
	 * their own in both branches, e.g. a 3000×4000 photo with w=1080 and h=1520 gets scales 0.36
	 * and 0.38. The source bitmap is recycled after the copy is made, so callers may only use the
	 * returned one.
	 */
	private Bitmap getBitmapFromUrl(String url, double w, double h) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeFile(url);
		opts.inJustDecodeBounds = false;
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Matrix matrix = new Matrix();
		float scaleWidht = 1, scaleHeight = 1;
		int result = width / height;

	if (width <= height) {
			scaleWidht = (float) (w / width);
			scaleHeight = (float) (h / height);

		} else {
			scaleWidht = (float) (w / width);
			scaleHeight = (float) (h / height);
		}

		matrix.postScale(scaleWidht, scaleHeight);// 产生缩放后的Bitmap对象
		Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height,
				matrix, true);
		bitmap.recycle();// 释放Bitmap
		return resizeBitmap;

	}

	/**
	 * Base64 text of the latest chosen picture, set in onActivityResult and sent as imagecontent
	 * on submit.
	 */
	private String bast64text;

	/**
	 * Writes the bitmap as a JPEG at quality 90 to mymy/imageScale.jpg, replacing any earlier
	 * file. A failed open is only logged, and the stream is flushed and closed in finally only if
	 * it was opened.
	 */
	private void saveScalePhoto(Bitmap bitmap) {
		String filename = null;
		String pathUrl = Environment.getExternalStorageDirectory().getPath()
				+ "/mymy/";
		String imageName = "imageScale.jpg";
		FileOutputStream fos = null;
		File file = new File(pathUrl);
		file.mkdirs();// 创建文件夹
		filename = pathUrl + imageName;
		try {
			fos = new FileOutputStream(filename);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			try {
				if (fos != null) {
					fos.flush();
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

	}


}
