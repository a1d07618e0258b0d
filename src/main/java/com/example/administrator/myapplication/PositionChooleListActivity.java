/*
 * Shows the positions of the current project as a list and hands the tapped one back to an earlier
 * screen. initData asks ReadBaseData for the positions of Tools.getMyPorjectId() and gives them to
 * positionadapter. Each row shows project, item and floor names joined by arrows. A tap copies
 * that row into the shared readproject bean and into a bundle, sends them as a Message to the
 * handler fetched under "flooeridandnumSize", then finishes the last entry of
 * MG.getMg().getActivities().
 */
package com.example.administrator.myapplication;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import bean.CommonBean;

import common.BaseActivity;

import java.util.ArrayList;

import utils.ReadBaseData;
import utils.Tools;

public class PositionChooleListActivity extends BaseActivity {

    private ListView listView;
    private positionadapter ptadapter;
    private CommonBean readproject;
    private int currentOrder = 1;

    @Override
    public int getSourseView() {
        // Layout for this screen; onCreate looks up lv_position in it, so it must contain that
        // list.
        return R.layout.item_position_choole;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 1 when the starting bundle has no "currentOrder"; the value is only stored
        // here.
        currentOrder = rootBundle.getInt("currentOrder", 1);
        listView = (ListView) findViewById(R.id.lv_position);
        initData();

    }

    private void initData() {
        ReadBaseData readData = new ReadBaseData(this);
        ArrayList<CommonBean> arrayLink =null;
        arrayLink = readData.GetPosition(Tools.getMyPorjectId());
        arrayLink.size();
        // One bean serves the whole screen; every row click overwrites its fields before it is
        // sent, so it holds only the last tapped position.
        readproject = new CommonBean();
        ptadapter = new positionadapter(this, arrayLink);
        listView.setAdapter(ptadapter);
    }


    public class positionadapter extends BaseAdapter {
        private Context mcontext;
        private ArrayList<CommonBean> arrayLink;

        public positionadapter(Context context, ArrayList<CommonBean> ada) {
            mcontext = context;
            arrayLink = ada;
        }

        @Override
        public int getCount() {
            // A null list gives an empty view instead of an exception.
            return arrayLink == null ? 0 : arrayLink.size();
        }

        @Override
        public Object getItem(int position) {
            return arrayLink.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; rows are found by position, not id.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A holder is made on each call, but only the inflate branch fills and tags it; a
            // recycled view replaces it with the holder already in its tag.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = View.inflate(mcontext, R.layout.item_position,null);
                holder.tv_positionname = (TextView) convertView.findViewById(R.id.tv_positionname);
                holder.tv_positionname_one = (TextView) convertView.findViewById(R.id.tv_positionname_one);
                holder.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Row text joins three names, e.g. project "A", item "B" and floor "3F" give
            // "A-->B-->3F"; tv_positionname and iv_image keep whatever the layout gives them.
            holder.tv_positionname_one.setText(arrayLink.get(position).getProjectName()+"-->"+arrayLink.get(position).getItemname()+"-->"+arrayLink.get(position).getFlooName());
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Keys "flooer", "flooeritem", "projectitemname" and "SecondID" carry the
                    // row's names and second id as strings, while "Projectitem" carries the bean,
                    // which alone also holds the row's ID.
                    Bundle bundle = new Bundle();
                    readproject.setFlooName(arrayLink.get(position).getFlooName());
                    readproject.setItemname(arrayLink.get(position).getItemname());
                    readproject.setProjectName(arrayLink.get(position).getProjectName());
                    readproject.setSecondID(arrayLink.get(position).getSecondID());
                    readproject.setID(arrayLink.get(position).getID());
                    bundle.putString("flooer", arrayLink.get(position).getFlooName());
                    bundle.putString("flooeritem", arrayLink.get(position).getItemname());
                    bundle.putString("projectitemname", arrayLink.get(position).getProjectName());
                    bundle.putString("SecondID", arrayLink.get(position).getSecondID());
                    bundle.putSerializable("Projectitem", readproject);
                    Message msg = new Message();
                    msg.setData(bundle);
                    // The message goes out before the last activity is finished, so the selection
                    // is sent before this screen closes.
                    MG.getMg().getHandler("flooeridandnumSize").sendMessage(msg);
                    ((Activity) MG.getMg().getActivities().getLast()).finish();
                }
            });
            return convertView;
        }

        class ViewHolder {
            /**
             * Holder for the row's views, stored as the view's tag so recycled rows skip
             * findViewById.
             */
            ImageView iv_image;
            TextView tv_positionname, tv_positionname_one;
        }
    }
}
