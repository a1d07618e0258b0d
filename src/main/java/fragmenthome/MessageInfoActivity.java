/*
 * Lets the user edit a phone number and an email address and choose a profile picture. Tapping the
 * picture opens a dialog that offers the camera or the album, and the chosen source is started
 * with startActivityForResult. onActivityResult then scales the image to 150×150, clips it round
 * with toRoundCorner and shows it. Album pictures are also stored in the ACache under
 * "testBitmap", and InitView reads that entry back on the next start. One button runs the checks
 * in SetData and reports the first failure as a toast.
 */
package fragmenthome;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.myapplication.ACache;
import com.example.administrator.myapplication.R;

import java.io.File;
import java.io.IOException;

import fenleto.CompressPicUtiltwo;
import fenleto.Dip2PxTools;

import utils.EmailandPhone;

/*
* 修改信息
* */
public class MessageInfoActivity extends Activity implements View.OnClickListener {
    private TextView text_left;
    private EditText et_phone,mess_email;
    /**
     * A new dialog replaces this field on each tap of the picture. The option listeners read the
     * field when clicked, so they dismiss whichever dialog is stored at that moment.
     */
    private Dialog builder ;
    private Button delay_message,delay_message_next;
    private ImageView iv_login_name;

    // 请求码
    public static final int REQUEST_CODE_PICK_IMAGE = 1100; // 相册
    public static final int REQUEST_CODE_CAPTURE_CAMEIA = 1200; // 拍照
   private  ACache cache ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.messinfo_activity);
        // cache must be set before InitView, because InitView reads the saved picture from it.
        cache = ACache.get(this);
        InitView();

    }

    private void InitView() {
        text_left = (TextView) findViewById(R.id.text_left);
        text_left.setOnClickListener(this);

        iv_login_name = (ImageView)findViewById(R.id.iv_login_names);
        iv_login_name.setOnClickListener(this);
        et_phone = (EditText)findViewById(R.id.et_phone);
        mess_email =(EditText)findViewById(R.id.mess_email);


        delay_message = (Button)findViewById(R.id.delay_messinfo_next);
        delay_message_next = (Button)findViewById(R.id.delay_messinfo_jishu);
        delay_message.setOnClickListener(this);
        delay_message_next.setOnClickListener(this);

        // Restores a picture cached by an earlier album pick. Without one, the image from the
        // layout stays.
        Bitmap testBitmap = cache.getAsBitmap("testBitmap");
        if (testBitmap !=null){
            iv_login_name.setImageBitmap(testBitmap);
        }



    }

    /**
     * The checks run in this order and stop at the first failure: empty phone, empty email, phone
     * format, email format. Because of trim, input made only of spaces counts as empty. Input that
     * passes all four shows no message, and this method does nothing more with it.
     */
    private void SetData() {
        String phonenum =  et_phone.getText().toString().trim();
        String emailnum = mess_email.getText().toString().trim();
        // Computed before the emptiness checks, but only read once both fields are non-empty.
        Boolean flag = EmailandPhone.matchPhone(phonenum);

        if(TextUtils.isEmpty(phonenum)){
            Toast.makeText(this,"您输入的电话号码是空的的",Toast.LENGTH_SHORT).show();
        }else if(TextUtils.isEmpty(emailnum)){
            Toast.makeText(this,"您输入的邮箱是空的的",Toast.LENGTH_SHORT).show();
        }else if (!flag){
            Toast.makeText(this,"您输入的电话号码不正确",Toast.LENGTH_SHORT).show();
        }else if (!EmailandPhone.isEmail(emailnum)){
            Toast.makeText(this,"您输入的邮箱地址不正确",Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. delay_messinfo_next is registered as a listener but has no case
        // here, so its clicks fall to default.
        switch (v.getId()){
            case R.id.text_left:
                finish();
                break;
            case  R.id.iv_login_names:
              showCamera();
                break;
            case R.id.delay_messinfo_jishu:
                SetData();
                break;
          default:
                break;

        }
    }
    private void showCamera() {
         // A fresh dialog is built on each tap, and show is called before its content view is set.
         builder = new Dialog(this,R.style.alertDialogTheme);
        builder.show();

        View viewDialog = View.inflate(this,
                R.layout.camera_chose_alert, null
        );

        // The width is 85% of the screen width, using integer math. On a 1080-pixel screen, 1080 *
        // 85 / 100 gives 918 pixels. The height wraps the content.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Dip2PxTools.getScreenWidth(this) * 85 / 100,LinearLayout.LayoutParams.WRAP_CONTENT);
        builder.setContentView(viewDialog,layoutParams);

        viewDialog.findViewById(R.id.photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Each option starts its request first and then dismisses the dialog.
                getImageFromCamera();
                builder.dismiss();
            }
        });
        viewDialog.findViewById(R.id.sd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                getImageFromLocal();
                builder.dismiss();
            }
        });
        viewDialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                builder.dismiss();
            }
        });
    }




    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The branch is chosen only by requestCode, matched against the two constants used when
        // the requests were started.
        switch (requestCode) {
            case REQUEST_CODE_PICK_IMAGE:
                //相册：
                if (data == null) {
                    Toast.makeText(MessageInfoActivity.this, "获取图片失败，请重新操作", Toast.LENGTH_LONG).show();
                    return;
                }
                Uri selectedImage = data.getData(); // 获取系统返回的照片的Uri
                if (selectedImage != null) {
                    try {
                        String filename = "/" + System.currentTimeMillis() + ".jpeg"; //图片名字
                        // Any exception while resolving the path, decoding or scaling is caught
                        // below and only printed, so the shown picture stays unchanged.
                        String realSelectedPath = CompressPicUtiltwo.getRealPathFromURI(selectedImage, this);


                        // The 1024 * 200 threshold is 204,800 bytes. Both branches scale to
                        // 150×150, and both cache the rounded bitmap.
                        if (new File(realSelectedPath).length() > 1024 * 200) {
                            Bitmap bit = BitmapFactory.decodeFile(realSelectedPath);
                            // Scaling ignores the aspect ratio, so a 300×600 photo is squeezed
                            // into a 150×150 square.
                            Bitmap newBitmap = Bitmap.createScaledBitmap(bit,150,150,false); //获取图像并压缩
                            Bitmap bitmap = toRoundCorner(newBitmap, 2);//将照片圆角化
                            ImageView mImageView = new ImageView(this);
                            mImageView.setImageBitmap(newBitmap);
                            iv_login_name.setImageBitmap(bitmap);
                            // Stored under the same key that InitView reads, so this picture comes
                            // back on the next start.
                            cache.put("testBitmap",bitmap);

                        }
                        else {
                            Bitmap bit = BitmapFactory.decodeFile(realSelectedPath);
                            Bitmap newBitmap = Bitmap.createScaledBitmap(bit,150,150,false);
                            ImageView mImageView = new ImageView(this);
                            mImageView.setImageBitmap(newBitmap);

                            Bitmap bitmap = toRoundCorner(newBitmap, 2);
                            iv_login_name.setImageBitmap(bitmap);
                            cache.put("testBitmap",bitmap);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;



            case REQUEST_CODE_CAPTURE_CAMEIA: // 拍照
                // Camera results are shown but never put in the cache, so they are not restored
                // when the activity starts again.
                if (data != null) {
                    Uri uri = data.getData();

                    if (uri == null)
                    {
                        //use bundle to get data
                        Bundle bundle = data.getExtras();
                        if (bundle != null)
                        {
                            // Without EXTRA_OUTPUT in the request, camera apps return a small
                            // thumbnail under the "data" extra.
                            Bitmap bitmap = (Bitmap) bundle.get("data");//get bitmap
                            Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap,150,150,false); //获取图像并压缩
                            ImageView mImageView = new ImageView(this);
                            mImageView.setImageBitmap(newBitmap);
                            Bitmap bitmaps = toRoundCorner(newBitmap, 2);//将照片圆角化
                            iv_login_name.setImageBitmap(bitmaps);

                        }
                        else
                        {
                            Toast.makeText(MessageInfoActivity.this, "获取图片失败，请重新操作", Toast.LENGTH_LONG).show();

                        }
                    }
                    else
                    {
                        try {
                            // A returned Uri is loaded and then scaled to 150×150 as
                            // elsewhere.
                            Bitmap bitmap =  MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
                            Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap,150,150,false);
                            ImageView mImageView = new ImageView(this);
                            mImageView.setImageBitmap(newBitmap);
                            Bitmap bitmaps = toRoundCorner(newBitmap, 2);
                            iv_login_name.setImageBitmap(bitmaps);
                        }catch(IOException e){
                            e.printStackTrace();
                        }
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Draws the source into a new ARGB_8888 bitmap of the same size, masked by a rounded
     * rectangle. The corner radii are width / ratio and height / ratio. With ratio 2 and a 150×150
     * input, both radii are 75, so the mask is a full circle.
     */
    public Bitmap toRoundCorner(Bitmap bitmap, float ratio) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        // Clears the output to fully transparent, so pixels outside the mask stay see-through.
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(rectF, bitmap.getWidth() / ratio,
                bitmap.getHeight() / ratio, paint);

        // SRC_IN keeps the source pixels only where the mask was drawn. This is why the mask must
        // be drawn before the bitmap.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    public void getImageFromCamera() {
        String state = Environment.getExternalStorageState();
        //如果状态不是mounted，无法读写
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            // The camera is started only when external storage reports MEDIA_MOUNTED. In any other
            // state, only the toast appears.
            Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
            startActivityForResult(getImageByCamera, REQUEST_CODE_CAPTURE_CAMEIA);
        } else {
            Toast.makeText(MessageInfoActivity.this, "请确认已经插入SD卡", Toast.LENGTH_LONG).show();
        }
    }

    public void getImageFromLocal() {
        Intent intent;
        // Below API 19 a generic image chooser is used. From API 19 on, the pick targets the
        // external media image collection. Both return under REQUEST_CODE_PICK_IMAGE.
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");

        } else {
            intent = new Intent(
                    Intent.ACTION_PICK,
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
    }


}
