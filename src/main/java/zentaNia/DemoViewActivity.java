/*
 * Shows a room image as a 650 by 650 bitmap and lets the user place one marker on it through an
 * overlay view. The image is the first entry that ReadMyData.roomimage returns for the
 * "imagertype" extra, decoded by BastImage. The marker is kept through Tools as x and y fractions
 * of 650. It is restored when the screen opens and rewritten when the overlay accepts a tap. A
 * worker thread reads the image view's bounds and posts them to a main-thread handler. Both touch
 * listeners read those bounds from the shared list, and flag turns image touches off once the
 * overlay has accepted a mark.
 */
package zentaNia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.myapplication.R;

import java.util.ArrayList;
import java.util.List;

import newbean.FileProjectinfobean;

import utils.BastImage;
import utils.ReadMyData;
import utils.Tools;

public class DemoViewActivity extends Activity implements View.OnClickListener  {
    private ImageView iv_imageview;
    private TextView text_del;
    private  myView drwa;
    private  int left;
    private  int right;
    private  int top;
    private  int buttom;
    private Button bt1;
    private Button bt2;
    private Button button;
    /**
     * True until the overlay accepts a tap inside the image bounds. While it is true, each touch
     * on the image moves the marker to the touched point.
     */
    private  Boolean flag=true;
    private int screenWidth,screenHeigh;
    /**
     * Filled by the handler with the bounds read on a background thread. The touch handlers read
     * element 0, so it must hold bounds before the first touch.
     */
    private ArrayList<coordinates> coor= new ArrayList<>();
    private Bitmap bp;
    /**
     * Created with the activity on the main thread, so messages are handled there. what == 1
     * carries the image-view bounds, which are appended to the list.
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
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.demoview_activity);
        drwa = (myView) findViewById(R.id.my_view);
        bt1 = (Button)findViewById(R.id.bt1);
        bt2=(Button)findViewById(R.id.bt2);
        text_del= (TextView) findViewById(R.id.text_del);
        iv_imageview = (ImageView)findViewById(R.id.lv_imageview);
        text_del.setOnClickListener(this);
        Display display = getWindowManager().getDefaultDisplay();
        Intent intent=getIntent();
        Bundle iamgeid=intent.getExtras();
        // Precondition: the intent carries an "imagertype" string extra and roomimage returns at
        // least one entry for it, since element 0 is read.
        String id= (String)iamgeid.get("imagertype");
        ReadMyData myimage=new ReadMyData(this);
        List<FileProjectinfobean.ProjecthousetypesbBean> theriamge=myimage.roomimage(id);
        String Image=theriamge.get(0).getImagecontents();
        Bitmap bp=BastImage.stringtoBitmap(Image);
        // The fixed 650 side is also the divisor when a tap is stored and the multiplier when it
        // is restored, so stored fractions are relative to this bitmap.
        Bitmap newBitmap=Bitmap.createScaledBitmap(bp,650,650,true);
        String x= Tools.getIntXml("");
        int width=display.getWidth();
        int height=display.getHeight();

        Drawable ds=new BitmapDrawable(bp);
        int e= ds.getIntrinsicWidth();
        int f=ds.getIntrinsicHeight();

        int sd_h=newBitmap.getHeight();
        int sd_w=newBitmap.getWidth();



        iv_imageview.setImageBitmap(newBitmap);

         // Restores a saved mark: a stored fraction of 0.5 gives 325 px. The int cast truncates
         // and the mark is drawn only when both results are nonzero, so a fraction below 1/650 on
         // either axis leaves it undrawn.
         x=Tools.getXml("x");
        String y=Tools.getXml("y");
        if (x!=null){
            int DoubleX=(int)(Double.parseDouble(x)*650);
            int DoubleY=(int)(Double.parseDouble(y)*650);
            if (DoubleX!=0&&DoubleY!=0){
                drwa.setCircleX(DoubleX);
                drwa.setCircleY(DoubleY);
                drwa.invalidate();
            }
        }
        iv_imageview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {


                    // The touch y is local to the image view, so the image's top within its
                    // parent, taken from the posted bounds, is added. A touch at y 100 with top
                    // 200 draws at 300. Returning false leaves the event unconsumed.
                    if (flag) {
                        int top = coor.get(0).getTop();
                        int windowX = (int) motionEvent.getX();
                        int windowY = (int) motionEvent.getY() + top;
                        drwa.setVisibility(View.VISIBLE);
                        drwa.setCircleX(windowX);
                        drwa.setCircleY(windowY);
                        drwa.invalidate();

                    }

                return false;
            }
        });
        /**
         * 
         * 
         * 标记设置
         * 
         */
        drwa.setOnTouchListener(new View.OnTouchListener() {

            private int windowX;
            private int windowY;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Bounds are read on every event. A tap is accepted only strictly inside them: x =
                // right - windowX > 0 means windowX < right, and the same holds for bottom, with
                // left and top as lower limits.
                int right = coor.get(0).getRight();
                int buttom = coor.get(0).getButtom();
                int top = coor.get(0).getTop();
                int left= coor.get(0).getLeft();
                switch (motionEvent.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        windowX= (int) motionEvent.getX();
                        windowY= (int) motionEvent.getY();
                        int x=right-windowX;
                        int y=buttom-windowY;
                        if(x>0&&y>0&&windowX>left&&windowY>top){

                          // Stores the tap as fractions of 650 for the restore in onCreate, so a
                          // tap at (325, 130) is saved as "0.5" and "0.2". Clearing flag
                          // afterwards stops image touches from moving the mark.
                          double x1=windowX/650.0;
                           double y1=windowY/650.0;
                            String DOC_X=new Double(x1).toString();
                            String  DoC_Y=new Double(y1).toString();
                            Tools.insertXml("x", DOC_X);
                            Tools.insertXml("y", DoC_Y);
                            drwa.setCircleX(windowX);
                            drwa.setCircleY(windowY);
                            drwa.invalidate();
                            flag=false;
                        }
                    break;

                }


                return false;
            }
        });
        // Bounds read before the first layout pass are all zero, so the read waits 100 ms. The
        // result reaches coor only through the handler.
        new Thread(){
           
            @Override
            public void run() {
                super.run();
                try{
                    Thread.sleep(100);
                    GetImagecoord();
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }.start();
    }

    /**
     * Runs on the worker thread. It posts the bounds to the handler, which appends them to the
     * list.
     */
    private void GetImagecoord() {
        int[] location=new int[2];
        iv_imageview.getLocationOnScreen(location);
        int x=location[0];
        int y=location[1];
        // The on-screen location is only logged. The bounds posted are getLeft, getRight, getTop
        // and getBottom, which are relative to the parent, passed in that order.
        Log.i("tagkollo", "adfasdf"+x+"hello"+y);
        int cl=iv_imageview.getLeft();
        int cr=iv_imageview.getRight();
        int ct=iv_imageview.getTop();
        int cb=iv_imageview.getBottom();
        coordinates crd=new coordinates(cl, cr, ct, cb);
        Message msg=new Message();
        msg.what=1;
        msg.obj=crd;
        mhandle.sendMessage(msg);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.text_del:
                // Leaving through text_del needs a stored "x". Without one, a prompt is shown
                // through Tools.ShowByStr and the activity stays open.
                String x=Tools.getIntXml("x");
                if (x==null){
                    Tools.ShowByStr("请设置点");
                }else {

                    finish();
                }

                break;
            default:
                break;
        }
    }
}
