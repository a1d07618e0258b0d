/*
 * Grid adapter that shows thumbnails from a list of certification image beans, loading each one
 * through the inherited loadImage with a small-image service name and a big-image one. setGridView
 * either attaches the adapter and its click handler to a grid or just refreshes an attached one.
 * Tapping an item opens ShowBigPictureMultiple with that item's question id, its position and the
 * image type given at construction.
 */
package details;

import alladapter.AbsImgAdapter;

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

public class ImgAdapterCo extends AbsImgAdapter implements AdapterView.OnItemClickListener {

    /**
     * With this constructor imagesBean stays null, so getCount reports 0 items.
     */
    public ImgAdapterCo(Context mContext, ArrayList<PictureBean> beans) {
        super(mContext);
        this.mContext = mContext;
        this.beans = beans;


    }

    private List<GetinfoByAuditid.QuestioncertimagesBean> imagesBean;

    public Boolean isItemPosition = false;
    /**
     * Service names passed to loadImage for the thumbnail and for the full-size image; the setters
     * below can replace them.
     */
    private String smallInterfaceString = "QuestionImage_GetSmallImage";
    private String bigInterface = "QuestionImage_GetBigImage";
    private ArrayList<PictureBean> beans;
    private String iamgetsatype;

    public ImgAdapterCo(Context mContext, List<GetinfoByAuditid.QuestioncertimagesBean> beans, String imagetype) {
        super(mContext);
        this.mContext = mContext;
        this.imagesBean = beans;
        this.iamgetsatype = imagetype;

    }


    /**
     * 设置图片适配
     *
     * @param view
     */
    public void setGridView(View view, Boolean isRefresh) {
        // isRefresh true only notifies the grid of a data change and assumes the adapter was
        // attached earlier. False attaches this adapter and its click listener.
        FixedItemGridView gridView = (FixedItemGridView) view;
        if (isRefresh) {
            notifyDataSetChanged();
        } else {
            gridView.setAdapter(this);
            gridView.setOnItemClickListener(this);
        }
    }

    @Override
    public int getCount() {
        // Counts only the certification list, so a null list gives an empty grid.
        return imagesBean == null ? 0 : imagesBean.size();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        view = bindView(view, parent);
        ViewHolder holder = (ViewHolder) view.getTag();
        if (imagesBean.size() > 0) {
            loadImage(smallInterfaceString, imagesBean.get(position).getImagecontents(), holder.yulan_pc, true, bigInterface);
        } else {
            loadImage(smallInterfaceString, beans.get(position).getImagecontents(), holder.yulan_pc, true, bigInterface);
        }
        return view;
    }

    @Override
    protected int getResource() {
        return R.layout.item_yulan_img;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent showBigPicture = new Intent(mContext, ShowBigPictureMultiple.class);
        Bundle bundle = new Bundle();
        // The key showPicBeans carries the clicked item's question id, not a list of beans; the
        // viewer also gets the position and the type string.
        bundle.putString("showPicBeans", imagesBean.get(position).getQuestionid());
        bundle.putInt("defaultPosition", position);
        bundle.putString("iamgetsatype", iamgetsatype);
        mContext.startActivity(showBigPicture.putExtras(bundle));
    }

    @Override
    protected Object createViewHolder(View view) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.yulan_pc = (ImageView) view.findViewById(R.id.yulan_pc);
        return viewHolder;
    }

    public static class ViewHolder {
        public ImageView yulan_pc;
    }

    public void setSmallInterfaceString(String smallInterfaceString) {
        this.smallInterfaceString = smallInterfaceString;
    }

    public void setBigInterface(String bigInterface) {
        this.bigInterface = bigInterface;
    }

}
