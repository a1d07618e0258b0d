/*
 * Shows a room image as a square bitmap as wide as the screen and lets the user place one marker
 * through an overlay view. Button presses zoom the image by 1.05 or 0.9 while the marker moves to
 * match. The marker is kept through Tools as x and y fractions of the screen width. A worker
 * thread reads the image view's bounds after 100 ms and posts them to a main-thread handler that
 * appends to coor, which touch listeners read at index 0. Each zoom press that proceeds clears
 * coor, rescales in scale, repositions the marker in SetImageTag and requests fresh bounds.
 */
package zentaNia;

import allactivity.Gridandroid;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.myapplication.R;

import java.util.ArrayList;
import java.util.List;

import newbean.Coordinate;
import newbean.FileProjectinfobean;
import newbean.NewCoordinate;

import utils.BastImage;
import utils.ReadMyData;
import utils.Tools;

public class ImageViewfangdasuoxiao extends Activity {
    private TextView text_back;
    private ImageView imageView;
    private RelativeLayout layout;
    private myView drwa;
    private Bitmap bmp;
    private Button bt_bigger, bt_smaller;
    private float newpriamry;
    private double scaleWidth, scaleHeight;
    private int primaryWidth, primaryHeight;
    private  Bitmap newBitmap;
    /**
     * True until the overlay receives a tap while bounds are available. It is cleared before the
     * bounds check, so even a tap outside the image stops image touches from moving the marker.
     */
    private  Boolean flag=true;
    /**
     * Tap positions in pixels at scale 1. Index 0 is the original point that zoom steps scale and
     * whose fraction is stored. Overlay taps replace the list, image touches append to it, and
     * zoom-out needs it non-empty.
     */
    private ArrayList<Coordinate> listcoor=new ArrayList<>();
    /**
     * Per-step factors used by SetImageTag, equal to the 0.9 and 1.05 the buttons pass to scale.
     * square holds the factor computed for the current step.
     */
    private double narrow=0.9,enlarge=1.05,square;
    /**
     * Last drawn marker position after a zoom step. It is cleared before each add, so it holds at
     * most one entry. An overlay tap empties it so the next zoom starts from listcoor.
     */
    private ArrayList<NewCoordinate> narrowcoordinate=new ArrayList<>();
    private ArrayList<NewCoordinate> enlarcoordinate =new ArrayList<>();
    /**
     * Replaced with an empty list in onCreate before any bounds are read. The handler then appends
     * the bounds posted by the worker.
     */
    private ArrayList<coordinates> coor=null;
    /**
     * Built in a field initializer on the main thread, so each posted bounds object is appended on
     * the same thread where the touch listeners read coor.
     */
    private Handler mhandle=new Handler(){
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    coor.add((coordinates) msg.obj);
                    break;
                default:
                    break;
            }
        };
    };
    private Boolean twoflag=false;
    /**
     * Width of the last scaled bitmap, set to the bitmap width in getWidget. A new width larger than
     * this is handled as enlargement.
     */
    private int ds=680;
    /**
     * frequency is the exponent for square in SetImageTag and is not changed in this class, so
     * square is 0.9 on zoom-out and 1.05 on zoom-in.
     */
    private int imagefrequen=1;
    private int frequency=1;
    private int frequencx=1;
    /**
     * Screen width in pixels, set in getWidget. It is the side of the base bitmap and the divisor
     * for every stored fraction.
     */
    private int display_w;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imageviewfangdasuoxiao_demo);
        coor=new ArrayList<>();
        drwa= (myView) findViewById(R.id.my_view);
        text_back= (TextView) findViewById(R.id.text_back);
        text_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens Gridandroid with a title extra and savetype_where 2, then finishes this
                // screen, which leads to onDestroy below.
                Intent intent=new Intent(ImageViewfangdasuoxiao.this,Gridandroid.class);
                Bundle bundle=new Bundle();
                bundle.putString("title", "房号");
                bundle.putInt("savetype_where", 2);
                startActivity(intent.putExtras(bundle));
              finish();
            }
        });
        // getWidget must run first, because it sets display_w, imageView and the restored marker
        // that SetTag's listener and bounds read depend on.
        getWidget();
        SetTag();
    }

    private void SetTag() {
       int wx= drwa.getWidth();
       int hx=drwa.getHeight();
       // Starts the first bounds read. Until it arrives, the overlay ignores taps.
       GetImagecoord();
        /**
         *
         * 标签设置
         *
         */
        drwa.setOnTouchListener(new View.OnTouchListener() {
            private int windowX;
            private int windowY;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (coor.size()==0||coor==null){

                }else {
                    int right = coor.get(0).getRight();
                    int buttom = coor.get(0).getButtom();
                    int top = coor.get(0).getTop();
                    int left= coor.get(0).getLeft();
                    switch (motionEvent.getAction()){
                        case MotionEvent.ACTION_DOWN:
                            windowX= (int) motionEvent.getX();
                            windowY= (int) motionEvent.getY();

                            // The accepted region is left < x < right and y < bottom, with x =
                            // right - windowX > 0 meaning windowX < right. No lower limit on y is
                            // checked here.
                            int x=right-windowX;
                            int y=buttom-windowY;
                            flag=false;
                            if(x>0&&y>0&&windowX>left&&buttom>windowY){
                                // A new tap becomes the single original point and drops the drawn
                                // zoom position, so later zoom steps start from this tap.
                                if(listcoor.size()>0){    //保存原始数据
                                    listcoor.clear();
                                }
                                if(narrowcoordinate.size()>0){
                                    narrowcoordinate.clear();
                                }
                                listcoor.add(new Coordinate(windowX, windowY));
                                double x1;
                                // Both axes are divided by display_w because the base bitmap is
                                // display_w square. With display_w 1080, a tap at (540, 270) is
                                // stored as "0.5" and "0.25".
                                x1 = windowX / (double)display_w;
                                double y1=windowY/(double)display_w;
                                String DOC_X=new Double(x1).toString();
                                String  DoC_Y=new Double(y1).toString();
                                Tools.insertXml("x", DOC_X);
                                Tools.insertXml("y", DoC_Y);
                                drwa.setCircleX(windowX);
                                drwa.setCircleY(windowY);
                                drwa.invalidate();
                                drwa.setProportion(1);
                            }
                            break;

                    }
                }
                return false;
            }
        });




    }

    private void getWidget() {

        Display display = getWindowManager().getDefaultDisplay();
        display_w = display.getWidth();
        Intent intent=getIntent();
        Bundle iamgeid=intent.getExtras();
        // Precondition: an "imagertype" string extra with at least one matching entry from
        // roomimage, since element 0 is read.
        String id= (String)iamgeid.get("imagertype");
        ReadMyData myimage=new ReadMyData(this);
        List<FileProjectinfobean.ProjecthousetypesbBean> theriamge=myimage.roomimage(id);
        String Image=theriamge.get(0).getImagecontents();
        Bitmap bp= BastImage.stringtoBitmap(Image);
         // Scaled to a display_w square, so fractions of display_w map straight back to pixels of
         // this bitmap.
         newBitmap=Bitmap.createScaledBitmap(bp,display_w,display_w,true);
        imageView = (ImageView)findViewById(R.id.imageView);
        layout = (RelativeLayout) findViewById(R.id.relativeLayout);
        bt_bigger = (Button) findViewById(R.id.bt_bigger);
        bt_smaller = (Button) findViewById(R.id.bt_smaller);
        String x=Tools.getXml("x");
        String y=Tools.getXml("y");
        // Restores a saved mark: with display_w 1080, a stored "0.5" gives 540. Values stay float
        // here, and the mark is drawn only when both are nonzero.
        if (x!=null){
            float DoubleX=(float) (Double.parseDouble(x)*display_w);
            float DoubleY=(float) (Double.parseDouble(y)*display_w);
            if (DoubleX!=0&&DoubleY!=0){
                drwa.setVisibility(View.VISIBLE);
                drwa.setCircleX(DoubleX);
                drwa.setCircleY(DoubleY);
                drwa.invalidate();
            }
        }
        // Base size at scale 1. scale always resamples newBitmap with the cumulative factors, and
        // ds starts at this width for the first comparison.
        primaryWidth = newBitmap.getWidth();     //当前宽度
        primaryHeight = newBitmap.getHeight();   //当前高度
        ds = primaryWidth;
        scaleHeight = 1;
        scaleWidth = 1;
        imageView.setImageBitmap(newBitmap);
        bt_bigger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared so that the bounds requested at the end of scale land at index 0.
                coor.clear();
                scale(1.05, 1.05);
            }
        });
        imageView.setOnTouchListener(new View.OnTouchListener() {
            private int top;
            private int windowX;
            private int windowY;
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Until the overlay takes a tap, each touch moves the marker and appends the point
                // to listcoor. The bounds read started here is asynchronous, so top comes from the
                // bounds already at index 0. When there are none, it keeps the value from an
                // earlier touch, which is 0 at first.
                if(flag){
                    GetImagecoord();
                    if (coor.size()==0){

                    }else {
                        top=coor.get(0).getTop();
                    }
                    int windowX = (int) motionEvent.getX();
                    int windowY = (int) motionEvent.getY()+top;
                    drwa.setVisibility(View.VISIBLE);
                    drwa.setCircleX(windowX);
                    drwa.setCircleY(windowY);
                    drwa.invalidate();
                    drwa.setProportion(1);
                    listcoor.add(new Coordinate(windowX,windowY));
                }
                return false;
            }
        });
        bt_smaller.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without a recorded point, a toast is shown and nothing is scaled.
                if (listcoor.size()==0){
                    Toast.makeText(getApplicationContext(),"请先标记", Toast.LENGTH_SHORT).show();
                }else {
                    coor.clear();   //每次缩放前都要清空
                    scale(0.9, 0.9);
                    bt_bigger.setEnabled(true);
                }
            }
        });
        findViewById(R.id.text_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    /**
     * 变化大小和坐标
     * @param scale_width  缩放因子
     * @param scale_height
     */
    private void scale(double scale_width, double scale_height) {

        // Sets button states only. On zoom-in, bigger is disabled once the current width reaches
        // the screen width, or the base height times the factor reaches the screen height. With a
        // base width equal to the screen width, the first press already meets this, since 1080 >=
        // 1080. These checks use the width before this step and do not stop the scaling below.
        if (scale_width > 1 && scaleWidth * primaryWidth >= getWindowManager().getDefaultDisplay().getWidth()||scale_width > 1 && primaryHeight * scale_height >= getWindowManager().getDefaultDisplay().getHeight()) {  //放大状态
            bt_bigger.setEnabled(false); //不可放大
        } else {
            // On zoom-out, smaller is disabled once the current width is below two thirds of the
            // base. With base 1080 the floor is 720, so the fifth press sees 708 (1080 × 0.9⁴) and
            // disables it.
            double minpic=primaryWidth/1.5;    //最小宽度
            int i= (int) (scaleWidth * primaryWidth);
            if(scale_width<1&&minpic>(int) (scaleWidth * primaryWidth)){
                bt_smaller.setEnabled(false);

            }else {
                // Otherwise smaller is re-enabled when the base width reaches the screen width or
                // the current width is below the base, and bigger is re-enabled.
                if (primaryWidth >= getWindowManager().getDefaultDisplay().getWidth() || primaryWidth > (int) (scaleWidth * primaryWidth)){
                    bt_smaller.setEnabled(true); //可小化
                }
                bt_bigger.setEnabled(true); //可放大
    }
        }
        int[] location = new int[2];
        imageView.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        float cr = imageView.getRight();
        int windownx=getWindowManager().getDefaultDisplay().getWidth();
        // Scaling runs only while the image view's right edge is within the screen width. The
        // factors are cumulative and newBitmap is resampled once per step, so after two zoom-outs
        // the matrix holds 0.81.
        if (cr > windownx){  //ImageView超出屏幕宽度时不缩放
        } else {
            twoflag=true;
            scaleWidth *= scale_width;
            scaleHeight *= scale_height;
            Matrix matrix = new Matrix();
            matrix.postScale((float) scaleWidth, (float) scaleHeight);
            Bitmap newBmp = Bitmap.createBitmap(newBitmap, 0, 0, primaryWidth, primaryHeight, matrix, true);
            imageView.setImageBitmap(newBmp);
            int wx = newBmp.getWidth();
            int hy = newBmp.getHeight();
            // ds is updated in both branches, so the next step compares against this width.
            if (wx>ds){
                ds=wx;
                SetImageTag(wx,hy,true);
            }else {
                ds=wx;
                SetImageTag(wx,hy,false);
            }


        }
        // Requests bounds for the resized view. The zoom buttons cleared coor, so the result lands
        // at index 0 after about 100 ms.
        GetImagecoord();
    }

    /**
     * Reads the bounds on a worker after 100 ms and posts them to the main thread, which appends
     * them to coor. Callers that need the current bounds at index 0 clear coor first.
     */
    private void GetImagecoord() {
        new Thread(){
            @Override
            public void run() {
                super.run();
                try {
                    Thread.sleep(100);
                    int[] location=new int[2];
                    // The screen location is read but not posted. The posted bounds are relative
                    // to the parent.
                    imageView.getLocationOnScreen(location);
                    int x=location[0];
                    int y=location[1];
                    int cl=imageView.getLeft();
                    int cr=imageView.getRight();
                    int ct=imageView.getTop();
                    int cb=imageView.getBottom();
                    coordinates crd=new coordinates(cl, cr, ct, cb);
                    Message msg=new Message();
                    msg.what=1;
                    msg.obj=crd;
                    mhandle.sendMessage(msg);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }.start();
    }

    /**
     * Moves the marker after a rescale; flags false means the bitmap got narrower and true means
     * wider. With a recorded point, the drawn position is chained through narrowcoordinate, so it
     * stays equal to the tap position times the cumulative scale. In every branch with a point,
     * the stored fraction is the tap's own at scale 1. Without a point, the marker is only moved
     * to a fixed corner.
     */
    private void SetImageTag(int wx, int hy,Boolean flags) {
        if (flags==false){
            // With frequency 1, square is 0.9 here.
            square=Math.pow(narrow,frequency);
            if (listcoor.size()==0||listcoor==null){
                // No point is recorded, so the marker is moved to (0, 0) with proportion square.
                if (square>0.6){
                    drwa.setVisibility(View.VISIBLE);
                    drwa.setCircleX(0);
                    drwa.setCircleY(0);
                    drwa.setProportion((float) square);

                }
            }else {
                if (listcoor.size()==0){

                }else {
                    if (narrowcoordinate.size()==0){
                        // First zoom-out after a tap: the drawn position is the tap times 0.9, so
                        // (540, 270) becomes (486, 243). The tap is stored as 0.5 and 0.25 with
                        // display_w 1080, and the drawn position is saved for the next step.
                        double winx=listcoor.get(0).getWindowX();
                        double winy=listcoor.get(0).getWindowY();
                        float dx= (float) (narrow*winx);
                        float dy= (float) (narrow*winy);
                        drwa.setCircleX(dx);
                        drwa.setCircleY(dy);
                        if (square>0.6){
                            drwa.setProportion((float) narrow);
                        }else {
                            drwa.setProportion(1);
                        }
                        drwa.invalidate();
                        narrowcoordinate.add(new NewCoordinate(dx,dy));
                        double x1=winx/(double)display_w;
                        double y1=winy/(double)display_w;
                        String DOC_X=new Double(x1).toString();   //原图大小的坐标
                        String  DoC_Y=new Double(y1).toString();
                        Tools.insertXml("x", DOC_X);
                        Tools.insertXml("y", DoC_Y);
                    }else {
                        // Later zoom-outs scale the last drawn position and store the tap's own
                        // fraction. 486 becomes 437.4, stored as 0.5 with width 1080.
                        float fwinx=narrowcoordinate.get(0).getFwinx();
                        float fwiny=narrowcoordinate.get(0).getFwiny();
                        // Chaining keeps the drawn x equal to the tap x times scaleWidth, for
                        // example 540 × 0.81 = 437.4 after two zoom-outs.
                        float fx= (float) (fwinx*square);
                        float fy= (float) (fwiny*square);
                        drwa.setCircleX(fx);
                        drwa.setCircleY(fy);
                        if (square>0.6){
                            drwa.setProportion((float) narrow);
                        }else {
                            drwa.setProportion(1);
                        }
                        double x1=listcoor.get(0).getWindowX()/(double)display_w;
                        double y1=listcoor.get(0).getWindowY()/(double)display_w;
                        String DOC_X=new Double(x1).toString();
                        String  DoC_Y=new Double(y1).toString();
                        Tools.insertXml("x", DOC_X);
                        Tools.insertXml("y", DoC_Y);
                        drwa.invalidate();
                        narrowcoordinate.clear();   //先清空
                        narrowcoordinate.add(new NewCoordinate(fx,fy));



                    }


                }
            }

        }else {
            // With frequency 1, square is 1.05 here.
            square=Math.pow(enlarge,frequency);
            if (listcoor.size()==0||listcoor==null){
                // No point is recorded, so the marker is moved to (-150, -150). Its proportion is
                // square when that is below 1.16, and 1.1 otherwise.
                if (square<1.16){
                    drwa.setVisibility(View.VISIBLE);
                    drwa.setCircleX(-150);
                    drwa.setCircleY(-150);
                    drwa.setProportion((float) square);
                }else {
                    drwa.setVisibility(View.VISIBLE);
                    drwa.setCircleX(-150);
                    drwa.setCircleY(-150);
                    drwa.setProportion(1.1f);
                }
            }else {
                if (listcoor.size() == 0) {

                } else {

                    // The first zoom-in after a tap records its drawn position in
                    // narrowcoordinate, so later steps scale from it.
                    if (narrowcoordinate.size() == 0) {   //第一次放大，从原始坐标开始
                        // With display_w 1080, a tap at (540, 270) is drawn at (567, 283.5) and
                        // stored as 0.5 and 0.25.
                        double winx = listcoor.get(0).getWindowX();
                        double winy = listcoor.get(0).getWindowY();
                        double x1=winx/(double)display_w;
                        double y1=winy/(double)display_w;
                        String DOC_X=new Double(x1).toString();
                        String DoC_Y=new Double(y1).toString();
                        Tools.insertXml("x", DOC_X);
                        Tools.insertXml("y", DoC_Y);
                        drwa.setCircleX((float) (square*winx));
                        drwa.setCircleY((float) (square*winy));
                        if (square<1.16){
                            drwa.setProportion((float) square);
                        }
                        drwa.invalidate();
                        narrowcoordinate.add(new NewCoordinate((float) (square*winx), (float) (square*winy)));
                    } else {
                        // After a zoom-out, the position is drawn x1.05 and the fraction stored is
                        // the tap's own.
                        double finx = narrowcoordinate.get(0).getFwinx();
                        double finy = narrowcoordinate.get(0).getFwiny();
                        // A drawn x of 486 after one zoom-out becomes 510.3, matching 540 × 0.9 ×
                        // 1.05.
                        float floX = (float) (enlarge * finx);
                        float floY = (float) (enlarge * finy);
                        drwa.setCircleX(floX);
                        drwa.setCircleY(floY);
                        if (square < 1.16) {
                            drwa.setProportion((float) square);

                        }
                        double x1 = listcoor.get(0).getWindowX() / (double) display_w;
                        double y1 = listcoor.get(0).getWindowY() / (double) display_w;

                        String DOC_X = new Double(x1).toString();
                        String DoC_Y = new Double(y1).toString();
                        Tools.insertXml("x", DOC_X);
                        Tools.insertXml("y", DoC_Y);
                        drwa.invalidate();
                        narrowcoordinate.clear();   //先清空
                        narrowcoordinate.add(new NewCoordinate(floX, floY));

                    }
                }
            }
        }
    }
    /**
     * If "x" was never set, it falls back to the pixel values "one_x" and "one_y" when they are
     * stored. They are divided by display_w. Leaving without a mark keeps no point.
     */
    protected void onDestroy() {
        super.onDestroy();
       String  X= Tools.getIntXml("x");
        if (X==null&&Tools.getXml("one_x")!=null){
            String one_x=Tools.getXml("one_x");
            String one_y=Tools.getXml("one_y");
            double  XD=new Double(one_x);
            double YD=new Double(one_y);
            // With display_w 1080, one_x "540" is stored as "0.5". new Double(String) parses the
            // text and throws NumberFormatException on non-numeric input.
            Double x=XD/(double)display_w;
            Double y=YD/(double)display_w;
            String DOC_X=new Double(x).toString();
            String  DoC_Y=new Double(y).toString();
            Tools.insertXml("x", DOC_X);
            Tools.insertXml("y", DoC_Y);
        }
    }



}
