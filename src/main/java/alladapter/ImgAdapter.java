/*
 * Drives a fixed-height grid of image thumbnails from one of two lists, chosen by which
 * constructor was used: the QuestioncertimagesBean list when it was given, otherwise the
 * PictureBean list. Inflation, holder storage and image loading go through AbsImgAdapter's
 * bindView and loadImage. This class supplies the row layout and the holder. Tapping a cell starts
 * ShowBigPictureMultiple for the tapped image. A caller attaches the grid once through setGridView
 * and later refreshes it through the same method.
 */
package alladapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.example.administrator.myapplication.R;

import common.ShowBigPictureMultiple;

import java.util.ArrayList;
import java.util.List;

import newbean.GetinfoByAuditid;
import newbean.PictureBean;

import view.FixedItemGridView;

public class ImgAdapter extends AbsImgAdapter implements AdapterView.OnItemClickListener {

    private ArrayList<PictureBean> beans;
    /**
     * When non-null, this list takes precedence over beans in getCount, getView and onItemClick
     * alike.
     */
    private List<GetinfoByAuditid.QuestioncertimagesBean> imagesBean;
    public Boolean isItemPosition = false;
    private String smallInterfaceString = "QuestionImage_GetSmallImage";
    private String bigInterface = "QuestionImage_GetBigImage";


    /**
     * With this constructor imagesBean stays null, and the rows come from beans.
     */
    public ImgAdapter(Context mContext, ArrayList<PictureBean> beans) {
        super(mContext);
        this.mContext = mContext;
        this.beans = beans;
    }

    public ImgAdapter(Context mContext, List<GetinfoByAuditid.QuestioncertimagesBean> beans) {
        super(mContext);
        this.mContext = mContext;
        this.imagesBean = beans;
    }

    public void setGridView(View view, Boolean isRefresh) {
        FixedItemGridView gridView = (FixedItemGridView) view;
        // A refresh only tells the already attached grid that its data changed and uses the view
        // for nothing but the cast. The first call must therefore pass false, so that the adapter
        // and click listener get set.
        if (isRefresh) {
            notifyDataSetChanged();
        } else {
            gridView.setAdapter(this);
            gridView.setOnItemClickListener(this);
        }
    }


    @Override
    public int getCount() {
        // With imagesBean null and 4 items in beans, the grid shows 4 cells; with both lists null,
        // it shows 0.
        return imagesBean == null ? (beans == null ? 0 : beans.size()) : imagesBean.size();
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = bindView(convertView, parent);
        // The cast relies on the tag being the ViewHolder built by createViewHolder below.
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        if (imagesBean != null) {
            // Both branches request the thumbnail through the small-image interface and also hand
            // over the big-image interface name; both names come from fields that the setters can
            // change.
            loadImage(smallInterfaceString, imagesBean.get(position).getImagecontents(), viewHolder.yulan_pc, true, bigInterface);
        } else {
            loadImage(smallInterfaceString, beans.get(position).getImagecontents(), viewHolder.yulan_pc, true, bigInterface);
        }
        return view;
    }


    @Override
    protected int getResource() {
        return R.layout.item_yulan_img;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(mContext, ShowBigPictureMultiple.class);
        Bundle bundle = new Bundle();
        // The viewer gets the tapped image's question id under "showPicBeans", its type under
        // "iamgetsatype" and the grid index under "defaultPosition".
        if (imagesBean != null) {
            bundle.putString("showPicBeans", imagesBean.get(position).getQuestionid());
            bundle.putString("iamgetsatype", imagesBean.get(position).getImagetype());
        } else {
            bundle.putString("showPicBeans", beans.get(position).getQuestionid());
            bundle.putString("iamgetsatype", beans.get(position).getImagetype());
        }
        bundle.putInt("defaultPosition", position);
        mContext.startActivity(intent.putExtras(bundle));
    }


    public static class ViewHolder {
        public ImageView yulan_pc;
    }

    //下面是通用方式

    @Override
    protected Object createViewHolder(View convertView) {
        ViewHolder result = new ViewHolder();
        result.yulan_pc = (ImageView) convertView.findViewById(R.id.yulan_pc);
        return result;

    }

    /**
     * A changed name only affects cells bound afterwards, so thumbnails already shown keep their
     * images until the grid is refreshed.
     */
    public void setSmallInterfaceString(String smallInterfaceString) {
        this.smallInterfaceString = smallInterfaceString;
    }

    public void setBigInterface(String bigInterface) {
        this.bigInterface = bigInterface;
    }
}
