/*
 * Fills a grid where each cell shows a label from the string array passed in and an icon from a
 * fixed drawable list, and reports taps to the caller's Handler instead of acting on them. Cells
 * are recycled through a ViewHolder kept in each view's tag. Every bind reattaches the click
 * listener so that it carries the cell's current position.
 */
package alladapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.myapplication.R;

public class GridAdapter extends BaseAdapter {
    private Context mcontext;
    private Handler mhandler;
    private String[] alltext;
    /**
     * Icons pair with labels by index, so the cell at position i shows alltext[i] beside
     * allimager[i]. With 11 entries here, a position of 11 or more would throw
     * ArrayIndexOutOfBoundsException.
     */
    private Integer[] allimager = {R.drawable.chuancheng,  R.drawable.zhiliang,
            R.drawable.anquan,  R.drawable.sheji,
            R.drawable.jindu,  R.drawable.yanfang,
            R.drawable.biangeng,  R.drawable.chaxun,
            R.drawable.gonggao,  R.drawable.goutong,
            R.drawable.tuchao};
    public GridAdapter(Context activity, String[] alltext,Handler mhandler) {
        mcontext = activity;
        this.alltext=alltext;
        this.mhandler=mhandler;
    }

    @Override
    public int getCount() {
        return alltext.length;
    }
    @Override
    public Object getItem(int i) {
        // Returns the position itself, boxed as an Integer, rather than an element of alltext.
        return i;
    }
    @Override
    public long getItemId(int i) {
        return 0;
    }
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewholder;
        // A null view means there is no recycled cell, so one is inflated and its holder stored in
        // the tag; otherwise the holder from an earlier bind is reused and only the contents
        // change.
        if (view == null) {
            viewholder = new ViewHolder();
            view = LayoutInflater.from(mcontext).inflate(R.layout.item_grid_view,viewGroup,false);
            viewholder.tv_imagename = (TextView) view.findViewById(R.id.tv_imagename);
            viewholder.iv_image = (ImageView) view.findViewById(R.id.iv_image);
            view.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) view.getTag();
        }
        viewholder.tv_imagename.setText(alltext[i]);
        viewholder.iv_image.setImageResource(allimager[i]);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Handler receives what 1 with the tapped position in obj; tapping the third
                // cell, for example, sends obj 2.
                Message msg=new Message();
                msg.obj=i;
                msg.what=1;
                mhandler.sendMessage(msg);
            }
        });
        return view;
    }
    class ViewHolder{
        TextView tv_imagename;
        ImageView iv_image;
    }
}
