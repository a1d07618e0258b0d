/*
 * Adapter that shows plain strings in grid_item_list rows and highlights the row at mRoomsize,
 * which starts at 0. setChildData and RefreshitemListener both replace the list when given a
 * non-null one and then redraw, and setnewlistPosition moves the highlight. Its colors are the
 * reverse of Listviewadapter's: the highlighted row uses group_item_pressed_bg.
 */
package allactivity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.myapplication.R;

import java.util.ArrayList;
import java.util.List;

public class NewListviewAdapter extends BaseAdapter  {
    
    private Context context;
    private List<String> ls;

    /**
     * Leaves ls null, and getCount calls ls.size(), so a list must be supplied through
     * setChildData or RefreshitemListener before the ListView asks for rows.
     */
    public NewListviewAdapter(Context context) {
        this.context = context;
    }


    public NewListviewAdapter(Context gridandroid,ArrayList<String> gs) {
        this.ls=gs;
        this.context= gridandroid;
    }

    /**
     * A null list keeps the current data but still triggers a redraw; it differs from
     * RefreshitemListener only in accepting any List.
     */
    public void setChildData(List<String> childArr) {
    if(childArr !=null){
        this.ls=childArr;
    }
        notifyDataSetChanged();
    
    }

    @Override
    public int getCount() {
        return ls.size();
    }

    @Override
    public Object getItem(int position) {
        return ls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vholder;
        if (convertView == null) {
         vholder = new ViewHolder();
        convertView = LinearLayout.inflate(context, R.layout.grid_item_list, null);
        vholder.tgv_imagename = (TextView)convertView.findViewById(R.id.tgv_imagename);

        convertView.setTag(vholder);
        } else {
         vholder = (ViewHolder)convertView.getTag();
        }

        vholder.tgv_imagename.setText(ls.get(position));
       
        // Example: after setnewlistPosition(ctx, 3), row 3 gets group_item_pressed_bg and all
        // other rows get group_item_bg.
        if(mRoomsize ==position){
         convertView.setBackgroundColor(context.getResources().getColor(R.color.group_item_pressed_bg));
        }else{
         convertView.setBackgroundColor(context.getResources().getColor(R.color.group_item_bg));
        }
        return convertView;
    }
   
    public void RefreshitemListener(ArrayList<String> data) {
        if(data !=null){
            this.ls=data;
        };
         notifyDataSetChanged();
    }
    int mRoomsize=0;
    public void setnewlistPosition(Context context,  int position) {
        // Also replaces the context used to inflate rows and look up colors.
        this.context=context;
        mRoomsize= position;
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView tgv_imagename;

    }


   }
