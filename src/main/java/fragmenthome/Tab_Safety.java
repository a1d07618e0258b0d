/*
 * Loads a list of entries for the stored user and company and shows them in a ListView. createData
 * finds the list view, then Inherit sends a request. When the response arrives, a non-null parsed
 * list is bound through Inheritadapter.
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

public class Tab_Safety extends BaseFragment {

    private ListView list_inherit;

    @Override
    public int getSourseView() {
        return R.layout.inherit_fragment;
    }

    @Override
    public void createData() {
        // The list view must be assigned before Inherit runs, because the callback sets its
        // adapter.
        list_inherit = (ListView)mainView.findViewById(R.id.list_inherit);
        Inherit();
        setBack();
    }

    private void Inherit() {
        String companyid = Tools.getXml("companyid");
        String usercode = Tools.getXml("usercode");

        String[] parsen = new String[]{"Inherit_GetType",
                "usercode ,"+usercode,"companyid,"+companyid};

        // The callback parses the response's second element as a JSON array. It uses a TypeToken
        // because the element type of a generic list is lost at run time. A null result leaves the
        // list without an adapter.
        CommonAuxiliary commInher = new CommonAuxiliary(new Callback<Pair<String, String>>() {
            @Override
            public void onFinish(Pair<String, String> result) {

                ArrayList<Inheritbean> list = ParmsJsons.stringToGson(result.second,
                        new TypeToken<ArrayList<Inheritbean>>() {}.getType());

                if(null != list){
                    Inheritadapter hlva = new Inheritadapter(getActivity(),list);
                    list_inherit.setAdapter(hlva);
                }

            }
        },"", true);
        commInher.execute(parsen);
    }


}
