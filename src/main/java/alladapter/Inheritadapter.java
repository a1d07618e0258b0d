/*
 * Lists Inheritbean entries by name. A tap opens the Inheritstype screen with that entry's name as
 * "title" and its inherittypeid as "noticeid". Rows are recycled through a ViewHolder stored in
 * each view's tag. SetNewData builds an Inherit_GetInfoList request for a given type id, runs it
 * through CommonAuxiliary and parses the reply's JSON into an Inherittypebean.
 */
package alladapter;

import allactivity.Inheritstype;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.myapplication.R;
import com.google.gson.Gson;

import java.util.List;

import newbean.Inheritbean;
import newbean.Inherittypebean;

import taskpage.Callback;
import taskpage.CommonAuxiliary;

import utils.Tools;

public class Inheritadapter extends BaseAdapter {
    public Inheritadapter(FragmentActivity activity, List<Inheritbean> homelistdaata) {
        mcontext = activity;
        this.homelistdaata = homelistdaata;
    }

    /**
     * Holds the holder of whichever row was bound last; getView reassigns it on every call before
     * using it.
     */
    private ViewHolder holder;
    private List<Inheritbean> homelistdaata;
    private Context mcontext;

    public int getCount() {
        return homelistdaata.size();
    }

    public Object getItem(int i) {
        return homelistdaata.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    private class ViewHolder {
        TextView text;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mcontext)
                    .inflate(R.layout.inheritad_listview_item, null);
            holder.text = ((TextView) convertView.findViewById(R.id.text));
            convertView.setTag(holder);
        } else {
            holder = ((ViewHolder) convertView.getTag());
        }
        holder.text.setText(homelistdaata.get(position).getName());
        // A new listener is set on every bind, so a recycled row opens the entry now at its
        // position rather than the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mcontext, Inheritstype.class);
                intent.putExtra("title", homelistdaata.get(position).getName());
                intent.putExtra("noticeid", homelistdaata.get(position).getInherittypeid());
                mcontext.startActivity(intent);
            }
        });
        return convertView;
    }

    private void SetNewData(String gm) {
        String usercode = Tools.getXml("usercode");
        String companyid = Tools.getXml("companyid");
        // The first element names the service call, and each following string is a "key,value"
        // pair. The company id and user code are read through Tools.getXml, and page 1 is
        // requested with a page size of 1000.
        String[] parsen = new String[]{
                "Inherit_GetInfoList",
                "companyid," + companyid,
                "inherittypeid," + gm,
                "usercode ," + usercode,
                "pageindex ,1",
                "pagesize,1000"};
        new CommonAuxiliary(new Callback<Pair<String, String>>() {
            public void onFinish(Pair<String, String> t) {
                // The Pair's second element carries the reply body that Gson maps onto
                // Inherittypebean.
                String json = t.second;
                Gson gson = new Gson();
                Inherittypebean inherittypebean = gson.fromJson(json, Inherittypebean.class);
            }
        }, "", true).execute(parsen);
    }
}
