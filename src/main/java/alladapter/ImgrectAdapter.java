/*
 * Shows thumbnails of either a QuestionrectimagesBean list or a PictureBean list in a fixed-height
 * grid. The first list is preferred whenever it is non-null, and each image is loaded through
 * AbsImgAdapter's loadImage. Taps open ShowBigPictureMultiple with the question id, the grid index
 * and the type given to the constructor. This happens only for the QuestionrectimagesBean list;
 * taps on PictureBean cells do nothing. setGridView attaches the adapter and click listener on its
 * first call and afterwards only refreshes.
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

public class ImgrectAdapter extends AbsImgAdapter implements AdapterView.OnItemClickListener {

    private ArrayList<PictureBean> beans;
    private List<GetinfoByAuditid.QuestionrectimagesBean> imagesBean;
    public Boolean isItemPosition = false;
    private String smallInterfaceString = "QuestionImage_GetSmallImage";
    private String bigInterface = "QuestionImage_GetBigImage";
    /**
     * This value is forwarded with every tap under the key "iamgetsatype".
     */
    private String iamgesaty;


    /**
     * With this constructor imagesBean stays null, so the rows come from beans; iamgesaty also
     * stays null.
     */
    public ImgrectAdapter(Context mContext, ArrayList<PictureBean> beans) {
        super(mContext);
        this.mContext = mContext;
        this.beans = beans;
    }

    public ImgrectAdapter(Context mContext, List<GetinfoByAuditid.QuestionrectimagesBean> beans, String iamgesaty) {
        super(mContext);
        this.mContext = mContext;
        this.imagesBean = beans;
        this.iamgesaty=iamgesaty;
    }

    public void setGridView(View view, Boolean isRefresh) {
        FixedItemGridView gridView = (FixedItemGridView) view;
        // True only notifies the grid that is already attached, so the first call must pass false
        // to set the adapter and listener.
        if (isRefresh) {
            notifyDataSetChanged();
        } else {
            gridView.setAdapter(this);
            gridView.setOnItemClickListener(this);
        }
    }


    @Override
    public int getCount() {
        // A non-null imagesBean wins even when it is empty: an empty list alongside 5 beans shows
        // 0 cells.
        if (imagesBean != null) {
            return imagesBean.size();
        }
        return beans == null ? 0 : beans.size();
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = bindView(convertView, parent);
        // The cast relies on the tag being the ViewHolder created by createViewHolder.
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        if (imagesBean != null) {
            // The thumbnail is fetched through the small-image interface, and the big-image
            // interface name is passed along; the setters below can change both.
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
        // Rows built from beans stop here, so no question id is read from a PictureBean on a tap.
        if (imagesBean == null) {
            return;
        }
        Intent intent = new Intent(mContext, ShowBigPictureMultiple.class);
        Bundle bundle = new Bundle();
        bundle.putString("showPicBeans", imagesBean.get(position).getQuestionid());
        bundle.putInt("defaultPosition", position);
        bundle.putString("iamgetsatype", iamgesaty);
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
     * The new name is used only by cells bound afterwards.
     */
    public void setSmallInterfaceString(String smallInterfaceString) {
        this.smallInterfaceString = smallInterfaceString;
    }

    public void setBigInterface(String bigInterface) {
        this.bigInterface = bigInterface;
    }
}
