/*
 * When the view is created, sends an "Inherit_GetType" request with the stored user code and
 * company id. The reply is parsed as a list of Inheritbean and shown in a plain ListView through a
 * new Inheritadapter.
 */
package fragmenthome;

import alladapter.Inheritadapter;

import android.util.Pair;
import android.widget.ListView;

import com.example.administrator.myapplication.R;
import com.google.gson.reflect.TypeToken;

import common.BaseFragment;

import java.util.ArrayList;

import newbean.Inheritbean;

import taskpage.Callback;
import taskpage.CommonAuxiliary;

import utils.Tools;

import widget.ParmsJsons;

public class InheritFragment extends BaseFragment {
    private ListView list_inherit;

    @Override
    public int getSourseView() {
        return R.layout.inherit_fragment;
    }

    @Override
    public void createData() {
        list_inherit = (ListView) mainView.findViewById(R.id.list_inherit);
        // The request only starts here, so the list stays empty until the reply arrives. setBack
        // is called right after, without waiting for the reply.
        Inherit();

        setBack();
    }

    private void Inherit() {
        String companyid = Tools.getXml("companyid");
        String usercode = Tools.getXml("usercode");
        String[] parsen = {"Inherit_GetType", "usercode ," + usercode, "companyid," + companyid};
        new CommonAuxiliary(new Callback<Pair<String, String>>() {
            @Override
            public void onFinish(Pair<String, String> pair) {
                ArrayList<Inheritbean> beans = ParmsJsons.stringToGson(pair.second, new TypeToken<ArrayList<Inheritbean>>() {
                }.getType());
                // If parsing gives null, the ListView gets no adapter. An empty list still gets
                // one, which shows no rows.
                if (beans != null) {
                    Inheritadapter hlva = new Inheritadapter(getActivity(), beans);
                    list_inherit.setAdapter(hlva);

                }

            }
        }, "", true).execute(parsen);

    }
}
