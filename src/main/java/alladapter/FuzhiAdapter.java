/*
 * Shows a small grid of labelled icons, the labels taken from the given text array and the icons
 * from a fixed list, and reports taps by sending the tapped index to the supplied Handler as a
 * message with what 2.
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

public class FuzhiAdapter extends BaseAdapter {
    private Context mcontext;
    private String[] alltext;
    /**
     * Icons are picked by position, so the text array must have at most three entries; a fourth
     * would index past this array.
     */
    private Integer[] allimager = {R.drawable.task, R.drawable.messagenewactiviy, R.drawable.fankui};
    private Handler mhandler;

    public FuzhiAdapter(Context activity, String[] text, Handler mhandler) {
        this.mcontext = activity;
        this.alltext = text;
        this.mhandler = mhandler;
    }

    @Override
    public int getCount() {
        return alltext.length;
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewholder;
        if (view == null) {
            viewholder = new ViewHolder();
            // Inflating against the parent without attaching lets the grid's layout params apply
            // to the cell.
            view = LayoutInflater.from(mcontext).inflate(R.layout.item_grid_view, viewGroup, false);
            viewholder.tv_imagename = (TextView) view.findViewById(R.id.tv_imagename);
            viewholder.iv_image = (ImageView) view.findViewById(R.id.iv_image);
            view.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) view.getTag();
        }
        viewholder.tv_imagename.setText(alltext[i]);
        viewholder.iv_image.setImageResource(allimager[i]);
        // A fresh listener is set on each bind, so a recycled cell reports its current index, not
        // the one it was first created for.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message msg = new Message();
                // obj carries the index as a boxed Integer and what 2 lets the handler tell these
                // taps apart from its other messages.
                msg.obj = i;
                msg.what = 2;
                mhandler.sendMessage(msg);
            }
        });
        return view;
    }

    class ViewHolder {
        TextView tv_imagename;
        ImageView iv_image;

    }
}
