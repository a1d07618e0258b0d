/*
 * Shows the large images of one question in a pager. The "showPicBeans" extra carries the question
 * id and "iamgetsatype" the image type, and a single "Question_GetBigImageList" request fetches
 * all the images. The reply is parsed into BigImageView items, whose image contents feed an
 * ImageAdapter that opens at defaultPosition. The destroyed flag makes a reply that arrives after
 * closing build nothing.
 */
package common;

import alladapter.ImageAdapter;

import android.util.Pair;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.myapplication.R;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import newbean.BigImageView;
import newbean.GetinfoByAuditid;

import photoView.MyViewPager;

import taskpage.CommonQuestionBuss;

import widget.ParmsJsons;

public class ShowBigPictureMultiple extends BaseActivity {
    private ImageAdapter adapter;
    private TextView text_position;

    private String showPicBeans;
    private int defaultPosition;
    /**
     * Image contents for the adapter. It is not cleared before new items are added.
     */
    private ArrayList<String> spb = new ArrayList<>();
    private String iamgetsatype;
    private boolean destroyed;
    List<GetinfoByAuditid.QuestionimagesBean> Imageview = new ArrayList<GetinfoByAuditid.QuestionimagesBean>();

    @Override
    public int getSourseView() {
        return R.layout.show_pic_multiple;
    }

    @Override
    public void intRootView() {
        // Runs the base setup before reading the extras.
        super.intRootView();
        showPicBeans = (String) getIntent().getExtras()
                .getString("showPicBeans");
        // Index of the image shown first, 0 when the extra is absent.
        defaultPosition = getIntent().getExtras().getInt("defaultPosition", 0);
        iamgetsatype=getIntent().getExtras().getString("iamgetsatype");
        NetImage (showPicBeans,iamgetsatype);
        intView();

    }

    private void intView() {
        text_position = (TextView) findViewById(R.id.text_center);
        findViewById(R.id.text_left).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void loadViewPager(ArrayList<BigImageView> picture) {
        // A reply that arrives after onDestroy builds nothing.
        if (destroyed) {
            return;
        }
        for (int i = 0; i < picture.size(); i++) {
            String bp = picture.get(i).getImagecontents();
            spb.add(bp);
        }

        // The adapter gets the image contents in reply order, together with the label and the
        // start index.
        adapter = new ImageAdapter(spb, text_position,defaultPosition);
        MyViewPager pager = (MyViewPager) findViewById(R.id.viewpager_pics);
        adapter.setViewPagerAdapter(pager);
    }

    private void NetImage (String  picBeans ,String showPicBeans){
        // Inside NetImage the second argument, named showPicBeans, carries the image type sent as
        // "imagetype,<type>".
        String[]paramt={"Question_GetBigImageList","questionid,"+picBeans,"imagetype,"+showPicBeans};

        new CommonQuestionBuss(new taskpage.Callback<Pair<String,String>>(){

            @Override
            public void onFinish(Pair<String, String> k) {
                try {
                    // Gson parses the body into a list of BigImageView using the TypeToken's
                    // generic type.
                    ArrayList<BigImageView> b=ParmsJsons.stringToGson(k.second, new TypeToken<ArrayList<BigImageView>>(){}.getType());

                    // A null parse result shows a toast. A thrown exception is logged and also
                    // shows the toast.
                    if(b==null){
                        // Duration 0 is Toast.LENGTH_SHORT.
                        Toast.makeText(getApplication(), "获取图片失败", 0).show();
                    }
                    else{
                        loadViewPager(b);
                    }

                } catch (Exception e) {

                    e.printStackTrace();
                    Toast.makeText(getApplication(), "获取图片失败", 0).show();
                }
            }
        },"",true).execute(paramt);
    }

    protected void onDestroy() {
        destroyed = true;
        try {
            // 图片未加载成功时 adapter 为空
            if (adapter != null) {
                adapter.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }
}
