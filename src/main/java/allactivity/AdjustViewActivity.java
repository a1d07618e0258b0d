/*
 * Shows a stored room image stretched to a square as wide as the screen and places the marker view
 * drwa on it, at a point passed in as fractions of the screen width. getWidget loads the image and
 * the starting marker, while SetTag and the image's touch listener record new taps. Stored points
 * are written back through Tools.insertXml under "x" and "y", divided by the screen width. The
 * image's edges are read on a background thread and handed to mhandle, which appends them to coor
 * on the main thread; the touch handlers use the first entry of coor. scale and SetImageTag resize
 * the bitmap and move the marker with it, by 0.9 per zoom-out step and 1.05 per zoom-in step.
 */
package allactivity;

import zentaNia.coordinates;
import zentaNia.myView;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.administrator.myapplication.R;

import java.util.ArrayList;
import java.util.List;

import newbean.Coordinate;
import newbean.FileProjectinfobean;
import newbean.NewCoordinate;

import utils.BastImage;
import utils.ReadMyData;
import utils.Tools;

public class AdjustViewActivity extends Activity {
	
	private ImageView imageView ;
	private RelativeLayout layout ;
	private myView drwa;
	private Bitmap bmp;
	/**
	 * Lets the image's touch listener collect points until the first ACTION_DOWN on drwa sets it
	 * to false.
	 */
	private Boolean flag = true;
	/**
	 * Tapped points in pixels; the zoom code reads only index 0.
	 */
	private ArrayList<Coordinate> listcoor = new ArrayList<Coordinate>();
	private Button bt_bigger ,bt_smaller;
	private int primaryWidth; // 获得图片的宽高
	private int primaryHeight;
	/**
	 * Total zoom factors, set to 1 when the image loads and multiplied on each scale call.
	 */
	private double scaleWidth;
	private double scaleHeight;
	private Bitmap newBitmap;
	private int display_w;
	private float newpriamry;
	private double square;
	/**
	 * Zoom-out factor per step; enlarge is the zoom-in factor.
	 */
	private double narrow = 0.9;
	private double enlarge = 1.05;
	/**
	 * Holds at most one point, the marker position after the latest zoom step, replaced at each
	 * step.
	 */
	private ArrayList<NewCoordinate> narrowcoordinate = new ArrayList<NewCoordinate>();
	private ArrayList<NewCoordinate> enlarcoordinate = new ArrayList<NewCoordinate>();
	/**
	 * Image edges appended by mhandle, one entry per GetImagecoord run.
	 */
	private ArrayList<coordinates> coor = null;
	  /**
	   * Runs on the main thread and appends the bounds read by GetImagecoord to the list.
	   */
	  private Handler mhandle = new Handler(){
	    	@Override
	    	public void handleMessage(Message msg) {
	    	super.handleMessage(msg);
	    		switch(msg.what){
	    		case 1:
	    			coor.add((coordinates) msg.obj);
	    			break;
	    		}
	    	}
	    };
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imageviewfangdasuoxiao_demo) ;
		// Must exist before SetTag, because the bounds read by GetImagecoord are appended to it.
		coor = new ArrayList<coordinates>();
		drwa = (myView)findViewById(R.id.my_view);
		getWidget();
		SetTag();
	}



	private void SetTag(){
		int width = drwa.getWidth();
		int height = drwa.getHeight();
		GetImagecoord();
		drwa.setOnTouchListener(new View.OnTouchListener() {
			private int windowX ;
			private int windowY ;
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Until the first background read has posted its result the list is empty, so
					// touches are ignored until then.
					if(coor.size() == 0 || coor == null){
						return false;
					}
					final int right = coor.get(0).getRight();
					final int buttom = coor.get(0).getButtom();
					final int top = coor.get(0).getTop();
					int left = coor.get(0).getLeft();
					switch(event.getAction()){
					case MotionEvent.ACTION_DOWN:
						windowX = (int) event.getX(); // 获取相对应图片的x,y坐标
					 	windowY = (int) event.getY();
						// Positive x and y, together with the left and top checks below, mean the
						// tap lies strictly inside the first stored bounds.
						int x = right - windowX;
						int y = buttom - windowY;
						// Set on every press, inside the bounds or not, which stops the image's
						// listener from adding more points.
						flag = false;
						if((x>0&&y>0)&&(windowX>left&&windowY>top)){
							// Only the one chosen point is kept, and no earlier zoom position
							// survives.
							if(listcoor.size()>0)
								listcoor.clear();
							if(narrowcoordinate.size()>0)
								narrowcoordinate.clear();
							listcoor.add(new Coordinate(windowX,windowY));
							// Both axes divide by display_w because the bitmap is a display_w
							// square; e.g. with display_w 1080 a tap at (540, 270) saves x 0.5 and
							// y 0.25.
							double x1 = (double) (windowX) / (double) display_w;
							double y1 = (double) (windowY) / (double) display_w;
							final String DOC_X = new Double(x1).toString(); 
							final String DoC_Y = new Double(y1).toString();
							Tools.insertXml("x", DOC_X);
							Tools.insertXml("y", DoC_Y);
							drwa.setProportion(1.0f);
						}
						break;
					}
					return false;
				}
		});
	}

	private void getWidget(){
		// The display width sets both sides of the shown bitmap and is the unit for every saved
		// fraction.
		Display display = getWindowManager().getDefaultDisplay(); // 获得手机屏幕分辨率
 		display_w = display.getWidth();
		layout = (RelativeLayout) findViewById(R.id.relativeLayout);
		bt_bigger = (Button) findViewById(R.id.bt_bigger);
		bt_smaller = (Button) findViewById(R.id.bt_smaller);
		bt_bigger.setVisibility(View.INVISIBLE);
		bt_smaller.setVisibility(View.INVISIBLE);
		Intent intent = getIntent();
		Bundle iamgeid = intent.getExtras();
		// imagex must not be null, since equals is called on it below; an empty value skips
		// loading the image.
		String imagex = (String) iamgeid.get("imagex");
		String imagey = (String) iamgeid.get("imagey");
 		String imageid = (String) iamgeid.get("imageid");
		ReadMyData myimage = new ReadMyData(this);
		final List<FileProjectinfobean.ProjecthousetypesbBean> bgpic = myimage.roomimageid(imageid);
		imageView = (ImageView) findViewById(R.id.imageView);
		if(bgpic.size()>0 && !imagex.equals("")){
			String Image = bgpic.get(0).getImagecontents();
			Bitmap bp = BastImage.stringtoBitmap(Image);
			 // Stretched to a square whatever the source's aspect ratio, so both saved fractions
			 // scale by the same width.
			 newBitmap = Bitmap.createScaledBitmap(bp, display_w,
                    display_w, true);
			int displayWidth = display.getWidth();
			int displayHeivht = display.getHeight();
			Drawable BitmapDrawable = new BitmapDrawable(bp);
			int w = BitmapDrawable.getIntrinsicWidth();
			int z = BitmapDrawable.getIntrinsicHeight();
			imageView.setImageBitmap(newBitmap);
			// Turns saved fractions back into pixels, e.g. 0.5 and 0.25 with display_w 1080 give
			// (540, 270); the marker is shown only when both are non-zero.
			float x = (float) (Double.parseDouble(imagex)*display_w);
			float y = (float) (Double.parseDouble(imagey)*display_w);
			if(x!=0 && y!=0){
				drwa.setVisibility(View.VISIBLE);
				drwa.setCircleX(x);
				drwa.setCircleY(y);
 				drwa.invalidate();
 			}
			// scale later rebuilds the image from newBitmap at these base sizes.
			primaryWidth = (int) newBitmap.getWidth();
			primaryHeight = (int) newBitmap.getHeight();
			scaleHeight = 1;
			scaleWidth = 1;
			imageView.setImageBitmap(newBitmap);
		}
		 findViewById(R.id.text_back).setOnClickListener(new View.OnClickListener() {
		 	
			@Override
			public void onClick(View v) {
				AdjustViewActivity.this.finish();
			}
		});
		 
		 imageView.setOnTouchListener(new View.OnTouchListener() {
 				private int windowX ;
				private int windowY ;
	 				private int top;
 				@Override
 				public boolean onTouch(View v, MotionEvent event) {
 					// While flag is true every touch event adds a point, with y shifted by the top
 					// of the first stored bounds.
 					if(flag){
 						// Starts another background read whose result is appended, so once an
 						// entry exists top still comes from the first one.
 						GetImagecoord();
 						if(coor.size()!=0){
							 top = coor.get(0).getTop();
 						}
 	 					
 						int x = (int) event.getX(); // 获取相对应图片的x,y坐标
 					 	int y = (int) event.getY() + top;
	 						//top是图片控件的上边距
	 							 drwa.setVisibility(View.VISIBLE);
 								listcoor.add(new Coordinate(x, y));
	 						
 					}
 					return false;
 			}
 		});
		findViewById(R.id.text_del).setOnClickListener(new View.OnClickListener() {
			 	
				@Override
				public void onClick(View v) {
				
					AdjustViewActivity.this.finish();
				}
			});
	}

	
	 // 放大缩小图片
	private void scale(double scale_width, double scale_height) {
		// 缩放图片动作
		if (scale_width>1&&(scaleWidth * primaryWidth) >=  getWindowManager().getDefaultDisplay().getWidth()||scale_width>1&&(primaryHeight* scale_height)>= getWindowManager().getDefaultDisplay().getHeight()) {
			// && binds before ||, so zoom-in is blocked when the current width reaches the screen
			// width or when primaryHeight times the step reaches the screen height.
			bt_bigger.setEnabled(false);
			}else{
			// Zoom-out stops once the shown width falls under two thirds of the base width, e.g.
			// base 1080 gives a floor of 720.
			double minpic = primaryWidth / 1.5 ;
			int i = (int)(scaleWidth * primaryWidth);
			if(scale_width<1&&minpic>(int)(scaleWidth * primaryWidth)){
				bt_smaller.setEnabled(false);
			}else {
				if(primaryWidth >= getWindowManager().getDefaultDisplay().getWidth()
					||primaryWidth > (int)(scaleWidth * primaryWidth)){
					bt_smaller.setEnabled(true);
				}
					bt_bigger.setEnabled(true);
			}
		}
		
		
		
		int[] location =  new int[2];
		imageView.getLocationOnScreen(location);  
		int x = location[0];
		int y = location[1] ;
		float cr = imageView.getRight();
		int windownx = getWindowManager().getDefaultDisplay().getWidth();
		// Same as cr <= windownx; the scaling below, up to the SetImageTag call, runs only while
		// the image's right edge is within the screen width.
		if(cr==windownx||!(cr>windownx)){
			twoflag = true;
		
		// Factors accumulate, e.g. two zoom-outs at 0.9 give 0.81.
		scaleWidth *= scale_width;
		scaleHeight *= scale_height;                    
		
		Matrix matrix = new Matrix();
		matrix.postScale((float)scaleWidth, (float)scaleHeight);  // 长和宽放大缩小的比例

		// Always scaled from newBitmap by the total factor rather than from the last result, so
		// repeated steps do not compound resampling.
		Bitmap newBmp = Bitmap.createBitmap(newBitmap,0,0, primaryWidth,primaryHeight,matrix,true);
		imageView.setImageBitmap(newBmp);
			int wx = newBmp.getWidth();
			int hy = newBmp.getHeight();
			// ds holds the last width and starts at 680; a wider result takes the zoom-in path of
			// SetImageTag, anything else the zoom-out path.
			if(wx>ds){
				ds = wx;
				SetImageTag(wx,hy,true);
			}else{
				ds = wx;
				SetImageTag(wx,hy,false);
			}
		}
		// The fresh bounds are appended after the existing entries.
		GetImagecoord();
	}

	private void GetImagecoord(){
		new Thread(){
			@Override
			public void run() {
				super.run();
				try{
				// The edges are read 100 ms after the call, so they reflect any layout done in
				// that time.
				Thread.sleep(100);
				int[] location =  new int[2];
				imageView.getLocationOnScreen(location);  
				int x = location[0];
				int y = location[1] ;
				
				int cl = imageView.getLeft();
				int cr = imageView.getRight();
				int ct = imageView.getTop();
				int cb = imageView.getBottom();
						coordinates crd = new coordinates(cl,cr,ct,cb);
				 Message m = new Message();
				 m.what = 1;
				 m.obj = crd;
				 // The result goes through mhandle so coor is only changed on the main thread.
				 mhandle.sendMessage(m);	
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}.start();
	}
	/**
	 * Width of the last scaled bitmap, compared in scale to pick the zoom direction.
	 */
	private int ds = 680;

	/**
	 * Moves the marker after a zoom step: flags false shrinks by narrow, true grows by enlarge,
	 * and the branches that have a tapped point write a point back as fractions of display_w.
	 */
	private void SetImageTag(int wx, int hy, Boolean flags){
 			if(!flags){
		 		// With frequency at 1 this is 0.9.
		 		square = Math.pow(narrow, frequency);
		 		if(listcoor.size() == 0 || listcoor == null){
 	 			 // With no tapped point the marker goes to (0, 0), scaled by square while square
 	 			 // stays above 0.6.
 	 			 if(square>0.6){
					drwa.setVisibility(View.VISIBLE);
		 			drwa.setCircleX(0f);
		 			drwa.setCircleY(0f);
		 			drwa.setProportion((float)square);
	 			}
	 				return;
	 			}
		 		if(listcoor.size()!=0){
	 				if(narrowcoordinate.size()==0){
	 					double winx = listcoor.get(0).getWindowX();
			 			double winy = listcoor.get(0).getWindowY();
			 			// First zoom-out after a tap: e.g. a tap at (500, 300) moves the marker to
			 			// (450, 270), which is recorded, while the saved fractions come from the
			 			// unscaled tap.
			 			float dx = (float) (narrow * winx);
			 			float dy = (float) (narrow * winy);
			 			drwa.setCircleX(dx);
			 			drwa.setCircleY(dy);
			 			if(square>0.6){
							drwa.setProportion((float)narrow);
						}else
							drwa.setProportion(1.0f);
				 			drwa.invalidate();
				 			narrowcoordinate.add(new NewCoordinate(dx,dy));	
							double x1 = (double) (winx) / (double) display_w;
							double y1 = (double) (winy) / (double) display_w;
							final String DOC_X = new Double(x1).toString(); 
							final String DoC_Y = new Double(y1).toString();
							Tools.insertXml("x", DOC_X);
							Tools.insertXml("y", DoC_Y);
	 				}else 
	 				{
	 					// Later steps scale the recorded position by square and save that scaled
	 					// position as fractions.
	 					float fwinx = narrowcoordinate.get(0).getFwinx();
			 			float fwiny = narrowcoordinate.get(0).getFwiny();
			 			float fx = (float) (fwinx * square);
						float fy = (float) (fwiny * square);
			 			drwa.setCircleX(fx);
			 			drwa.setCircleY(fy);
			 			if(square>0.6){
							drwa.setProportion((float)narrow);
						}else
							drwa.setProportion(1.0f);
							double x1 = (double) (fx) / (double) display_w;
							double y1 = (double) (fy) / (double) display_w;
							final String DOC_X = new Double(x1).toString(); 
							final String DoC_Y = new Double(y1).toString();
							Tools.insertXml("x", DOC_X);
							Tools.insertXml("y", DoC_Y);
			 			drwa.invalidate();
			 			narrowcoordinate.clear();
			 			narrowcoordinate.add(new NewCoordinate(fx,fy));	
	 					}
	 				}
	 			}else {
	 				// With frequency at 1 this is 1.05.
	 				square = Math.pow(enlarge, frequency);
	 				if(listcoor.size() == 0 || listcoor == null){
	 					// With no tapped point the marker is placed at (-150, -150), with its
	 					// proportion capped at 1.1 once square reaches 1.16.
	 					if(square<1.16){
							drwa.setVisibility(View.VISIBLE);
							drwa.setCircleX(-150f);
							drwa.setCircleY(-150f);
							drwa.setProportion((float)square);
	
						}else{
							drwa.setVisibility(View.VISIBLE);
							drwa.setCircleX(-150f);
							drwa.setCircleY(-150f);
							drwa.setProportion(1.1f);
						}
		 				return;
		 			}
	 				
	 				if(listcoor.size()!=0){
	 						if(narrowcoordinate.size() != 0) {
 			 				double finx = narrowcoordinate.get(0).getFwinx();
		 					double finy = narrowcoordinate.get(0).getFwiny();
		 					// Grows the recorded position by 1.05, e.g. 450 becomes 472.5, but
		 					// saves fractions of the position before growing.
		 					float floX = (float) (enlarge * finx);
		 					float floY = (float) (enlarge * finy);
		 					drwa.setCircleX(floX);
		 					drwa.setCircleY(floY);
		 					if(square<1.16){
		 						drwa.setProportion((float)square);
		 					}
		 					double x1 = (double) (finx) / (double) display_w;
							double y1 = (double) (finy) / (double) display_w;
							final String DOC_X = new Double(x1).toString(); 
							final String DoC_Y = new Double(y1).toString();
							Tools.insertXml("x", DOC_X);
							Tools.insertXml("y", DoC_Y);
		 					drwa.invalidate();
 			 				narrowcoordinate.clear();
 			 				narrowcoordinate.add(new NewCoordinate(floX,floY));	
	 						}else
	 							{
	 							// No recorded position yet: saves the raw tap as fractions and
	 							// draws at square times the tap, leaving narrowcoordinate empty.
	 							double winx = listcoor.get(0).getWindowX();
			 					double winy = listcoor.get(0).getWindowY();
			 					double x1 = (double) (winx) / (double) display_w;
								double y1 = (double) (winy) / (double) display_w;
								final String DOC_X = new Double(x1).toString(); 
								final String DoC_Y = new Double(y1).toString();
								Tools.insertXml("x", DOC_X);
								Tools.insertXml("y", DoC_Y);
			 					drwa.setCircleX((float)(square*winx));
			 					drwa.setCircleY((float)(square*winy));
			 					if(square<1.16){
			 						drwa.setProportion((float)square);
			 					}
			 				drwa.invalidate();
	 					}
	 				}
	 			}
	 	}
	/**
	 * Exponent applied to narrow and enlarge in SetImageTag.
	 */
	private int frequency = 1;
	private int frequencx = 1;

	/////////////////////////// 放大缩小功能////////////////////////////////

	private Boolean twoflag = false; // 判断功能是否二次执行放大缩小
	
	private int imagefrequen = 1;
}
