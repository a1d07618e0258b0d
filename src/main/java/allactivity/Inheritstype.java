/*
 * Shows the list of entries for one type id passed in by the launching Intent, and opens a detail
 * screen for a tapped entry. onCreate reads the "noticeid" and "title" extras, shows the title and
 * makes the left text close the screen. It then calls SetNewData, which sends a request built from
 * the stored usercode and companyid. The request's callback parses the JSON reply into
 * Inherittypebean objects, and Inherit installs them in the list through Inheritadapter. Tapping a
 * row starts Inheritdetails with that row's inheritinfoid under "noticeid" and an empty title.
 */
package allactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.myapplication.R;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import newbean.Inherittypebean;

import taskpage.Callback;
import taskpage.CommonAuxiliary;

import utils.Tools;

import widget.ParmsJsons;

public class Inheritstype extends Activity {
    private ListView list_inherit_stype;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inheritstype_activity);
        list_inherit_stype = (ListView) findViewById(R.id.list_inherit_stype);
        TextView text_center = (TextView) findViewById(R.id.text_center);
        // The type id arrives under the "noticeid" key and is sent on as inherittypeid in the
        // request below.
        String gm = (String) getIntent().getSerializableExtra("noticeid");
        String title = (String) getIntent().getSerializableExtra("title");
        text_center.setText(title);
        text_left = (TextView) findViewById(R.id.text_left);
        text_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        SetNewData(gm);
    }

    private TextView text_left;

    /**
     * 按类型id获取列表
     *
     * @param gm
     */
    private void SetNewData(String gm) {
        String usercode = Tools.getXml("usercode");
        String companyid = Tools.getXml("companyid");
        // The callback gets a Pair whose second element holds the response text; when parsing
        // gives null, no adapter is set and the list stays as it was.
        CommonAuxiliary parsen = new CommonAuxiliary(new Callback<Pair<String, String>>() {
            @Override
            public void onFinish(Pair<String, String> t) {
                String second = t.second;
                ArrayList<Inherittypebean> b = ParmsJsons.stringToGson(t.second, new TypeToken<ArrayList<Inherittypebean>>() {
                }.getType());
                if (b != null) {
                    Inherit(b);
                }
            }
        }, "", true);
        // The first element names the remote method and each later element is a "key,value"
        // string; page 1 with size 1000 asks for up to 1000 entries in a single page.
        String[] parmet = {"Inherit_GetInfoList", "companyid," + companyid, "inherittypeid," + gm, "usercode ," + usercode,
                "pageindex ,1", "pagesize,1000"};//Interface
        parsen.execute(parmet);
    }

    private void Inherit(ArrayList<Inherittypebean> b) {
        // Each reply builds a new adapter that replaces any adapter already on the list.
        Inheritadapter her = new Inheritadapter(Inheritstype.this, b);
        list_inherit_stype.setAdapter(her);
    }

    class Inheritadapter extends BaseAdapter {
        private Context mcontext;
        /**
         * One holder field is shared by all getView calls and is reassigned on every call, so it
         * only means something during the current bind.
         */
        private ViewHolder holder;
        private ArrayList<Inherittypebean> homelistdaata;

        public Inheritadapter(Context mcontext2, ArrayList<Inherittypebean> b) {
            mcontext = mcontext2;
            homelistdaata = b;
        }

        @Override
        public int getCount() {
            return homelistdaata.size();
        }

        @Override
        public Object getItem(int position) {
            return homelistdaata.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is the position itself, not an id taken from the bean.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A row is inflated only when the ListView has no recycled view, and its TextView is
            // cached in the view's tag so later binds skip findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mcontext).inflate(
                        R.layout.inheritad_listview_item, null);
                holder.text = ((TextView) convertView
                        .findViewById(R.id.text));
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.text.setText(homelistdaata.get(position).getTitle());

            // The listener is replaced on every bind because a recycled view may now show a
            // different position; each listener keeps the position from its own bind.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mis = new Intent(mcontext, Inheritdetails.class);
                    mis.putExtra("title", "");
                    mis.putExtra("noticeid", homelistdaata.get(position).getInheritinfoid());
                    mcontext.startActivity(mis);
                }
            });

            return convertView;
        }

        private class ViewHolder {
            TextView text;

        }

    }
}
