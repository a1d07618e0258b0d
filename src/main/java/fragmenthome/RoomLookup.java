/*
 * Shows the project names read from local data in a list and hands the chosen project back to
 * another screen. initData loads the projects through ReadMyData.getCompanyName into the inner
 * Roomnumadapter. Tapping a row copies that row's name, id and data version into the shared roomid
 * object. It then sends them in a Bundle to the handler registered in MG under
 * "projecidandnumbean", and finishes the last activity in MG's list. The left project text closes
 * the screen.
 */
package fragmenthome;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import bean.RoomDataBean;
import bean.RoomandId;

import com.example.administrator.myapplication.MG;
import com.example.administrator.myapplication.R;

import common.BaseActivity;

import java.util.ArrayList;

import newbean.UserProjectinfo;

import utils.ReadBaseData;
import utils.ReadMyData;

public class RoomLookup extends BaseActivity implements View.OnClickListener {
    private ArrayList<RoomandId> addlitedata = new ArrayList<RoomandId>();
    private EditText at_room;
    private ImageView iv_deleter;
    private ListView ll_roomnumlist;
    private String foolerID;
    private TextView mTEXT;
    private ArrayList<UserProjectinfo> fondiddata = null;
    private ArrayList<RoomDataBean> querydata;
    private TextView room_text_left_project;
    private Roomnumadapter raadapter;
    private ArrayList<RoomDataBean> listdata;
    private ArrayList<UserProjectinfo> sql_versioon;
    /**
     * One instance, created in initData, which each row tap overwrites with the tapped project's
     * name, id and data version before it goes into the bundle.
     */
    private UserProjectinfo roomid=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.roomsize_activity);
        // Must come before initData, which sets the adapter on the ListView looked up here.
        initView();
        initData();

    }

    private void initView() {
        ll_roomnumlist = (ListView) findViewById(R.id.ll_roomnumlist);
        room_text_left_project = (TextView) findViewById(R.id.room_text_left_project);
        room_text_left_project.setOnClickListener(this);
    }
    private void initData() {
        ReadMyData myversion=new ReadMyData(this);
        sql_versioon = myversion.getProjectInfoVersion();
        //获取出数据表里面的项目的名字和id
        ReadMyData reads=new ReadMyData(this);
        // Each UserProjectinfo supplies the name shown on a row and the id and data version sent
        // when it is tapped.
        ArrayList<UserProjectinfo> allProject=reads.getCompanyName();
        raadapter = new Roomnumadapter(this, allProject);
        ll_roomnumlist.setAdapter(raadapter);
        roomid = new UserProjectinfo();
    }



    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; in this class only room_text_left_project is
        // registered with this listener, and it finishes the activity.
        switch (v.getId()){
            case R.id.iv_deleter:
                findRoom();
                break;
            case R.id.room_text_left_project:
                finish();
                break;
            default:
                break;
        }

    }
    /**
     * Reads the search text, queries ReadBaseData with foolerID and that text into querydata, and
     * refreshes the adapter with fondiddata, the list created at the start of each call.
     */
    private void findRoom() {

        String a_room = at_room.getText().toString();
        fondiddata=new ArrayList<>();
        // Empty search text leaves the list as it is.
        if (TextUtils.isEmpty(a_room)) {


        } else {
            querydata = new ReadBaseData(getApplication()).getRoomDataUserName(foolerID, a_room);
            raadapter.refreshData(fondiddata);
        }
    }

    @Override
    public int getSourseView() {
        return R.layout.roomsize_activity;
    }

    /**
     * Each row shows getName(); taps are handled by a listener set on every row view in getView
     * rather than by onItemClick.
     */
    public class Roomnumadapter extends BaseAdapter implements AdapterView.OnItemClickListener {
        private ArrayList<UserProjectinfo> listdata;
        private Context mcontex;
        public Roomnumadapter(Context context, ArrayList<UserProjectinfo> addlitedata) {
            this.listdata = addlitedata;
            mcontex=context;
        }
        @Override
        public int getCount() {
            Log.i("finder","listdata"+listdata.size());
            // A null list counts as zero rows.
            return listdata == null ? 0 : listdata.size();
        }
        @Override
        public Object getItem(int position) {
            return (Object) listdata.get(position);
        }
        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

                ViewHoler holer;
                // Inflates a row only when no recycled view is given and caches its TextView in
                // the view tag for reuse.
                if (convertView==null) {
                    holer = new ViewHoler();
                    convertView= LayoutInflater.from(mcontex).inflate(R.layout.item_roomimage, null);
                    holer.tv_roomnum = (TextView) convertView.findViewById(R.id.tv_roomnum);
                    convertView.setTag(holer);
                } else {
                    holer = (ViewHoler) convertView.getTag();
                }
                holer.tv_roomnum.setText(listdata.get(position).getName());

                // Set on every bind, replacing the recycled view's old listener so the captured
                // position is the row now shown.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String Roomnum=listdata.get(position).getName();
                        String Roomid=listdata.get(position).getId();
                        String dataversion=listdata.get(position).getDataversion();
                        Bundle bundle=new Bundle();
                        roomid.setName(Roomnum);
                        roomid.setId(Roomid);
                        roomid.setDataversion(dataversion);
                        // The receiver gets the name under "projectnum", the id under "projectid",
                        // the version under "dataversion" and the whole object under
                        // "projecidandnum".
                        bundle.putString("projectnum",Roomnum);
                        bundle.putString("projectid",Roomid);
                        bundle.putString("dataversion",dataversion);
                        bundle.putSerializable("projecidandnum",roomid);
                        Message msg=new Message();
                        msg.setData(bundle);
                        // Delivery goes through whatever handler MG holds for this key.
                        MG.getMg().getHandler("projecidandnumbean").sendMessage(msg);
                        ((Activity)MG.getMg().getActivities().getLast()).finish();

                    }
                });
            return convertView;
        }
        /**
         * Calls size() on the argument first, so a null argument throws NullPointerException.
         */
        public void refreshData(ArrayList<UserProjectinfo> fondiddata) {
            if (fondiddata.size()>0){
            }
            // The list is swapped only while the current list is non-null.
            if (listdata!=null){
                listdata=fondiddata;
            }
            // Notifies through the activity's raadapter field, which initData sets to this
            // adapter.
            raadapter.notifyDataSetChanged();
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        }
        class ViewHoler {
            public TextView tv_roomnum;
        }

    }

}
