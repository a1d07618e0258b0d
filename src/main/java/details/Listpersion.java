/*
 * A fragment that lists the project's people for a single choice and, on confirm, hands the audit
 * task on to the chosen person as a new rectifier or certifier. createData takes the mode from the
 * arguments, resets the choice for that mode, fills the list and wires the button. The button
 * reads the choice from prefs and calls forward, which builds and sends the request. On success it
 * clears those prefs and switches Main to the quality tab.
 */
package details;

import allactivity.AdjustAdapter;
import allactivity.otherChaner;

import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.myapplication.Main;
import com.example.administrator.myapplication.R;
import com.google.gson.Gson;

import common.BaseFragment;

import fragmenthome.Tab_Quality;

import java.util.HashMap;
import java.util.Map;

import newbean.SuccessBean;

import taskpage.Callback;
import taskpage.CommonQuestionBuss;

import utils.Tools;

/**
 * "转发": hands an audit task on to another person of the project. Arguments: questionauditid,
 * questionstatus (kept as the status), rectify "1" (a new rectifier) or "2" (a new certifier).
 * AdjustAdapter keeps the single choice and stores it in prefs zhuanjiaoid / zhuanjiaoname; the
 * forward goes out as a Question_Handler call carrying the new person.
 */
public class Listpersion extends BaseFragment {
    /**
     * 1 forwards to a rectifier, 2 to a certifier; any rectify value other than "2", including a
     * missing one, counts as 1.
     */
    private int mode;

    @Override
    public int getSourseView() {
        return R.layout.listpersion_fragment;
    }

    @Override
    public void createData() {
        setBack();
        mode = "2".equals(getFgBundle().getString("rectify")) ? 2 : 1;
        TextView text_center = (TextView) mainView.findViewById(R.id.text_center);
        text_center.setText(mode == 1 ? "转发给整改人" : "转发给验收人");
        // 每次进入清空上次的选择
        AdjustAdapter.DeleterData(mode);
        ListView listView = (ListView) mainView.findViewById(R.id.listView);
        listView.setAdapter(new AdjustAdapter(getActivity(), otherChaner.loadPersons(getActivity()), mode));
        mainView.findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice is read from prefs only after getchecktrue has run; an empty id means
                // nobody is chosen, and nothing is sent.
                AdjustAdapter.getchecktrue();
                String code = Tools.getXml("zhuanjiaoid");
                String name = Tools.getXml("zhuanjiaoname");
                if (TextUtils.isEmpty(code)) {
                    Tools.ShowByStr("请选择转发人员");
                    return;
                }
                forward(code, name);
            }
        });
    }

    private void forward(String code, String name) {
        Map<String, Object> map = new HashMap<>();
        map.put("questionauditid", getFgBundle().getString("questionauditid"));
        map.put("status", getFgBundle().getString("questionstatus"));
        map.put("opinion", "转发给" + name);
        // The mode decides which pair of fields carries the new person; the other pair is left out
        // of the request.
        if (mode == 1) {
            map.put("rectpeopleusercode", code);
            map.put("rectpeopleusername", name);
        } else {
            map.put("certifierusercode", code);
            map.put("certifierusername", name);
        }
        // Gson output such as {"status":"2"} ends in "}", which the next line cuts off to append
        // an empty image list, giving {"status":"2","questionimages":[] for the call.
        String json = new Gson().toJson(map);
        // CommonQuestionBuss drops the last character and closes the array and object itself.
        String[] params = {"Question_Handler", json.substring(0, json.length() - 1) + ",\"questionimages\":[]"};
        Progress.onCreateDialog("正在转发···");
        new CommonQuestionBuss(new Callback<Pair<String, String>>() {
            @Override
            public void onFinish(Pair<String, String> t) {
                Progress.onfinishDialog();
                SuccessBean bean = null;
                try {
                    bean = new Gson().fromJson(t.second, SuccessBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A reply counts as success only if it parses and its status contains "success"; a
                // parse failure leaves bean null and shows the failure toast.
                if (bean != null && bean.getStatus() != null && bean.getStatus().contains("success")) {
                    // The chosen person is cleared from prefs only after a successful forward; a
                    // failed one leaves them set.
                    Tools.insertXml("zhuanjiaoid", "");
                    Tools.insertXml("zhuanjiaoname", "");
                    Main.switchFg(new Tab_Quality());
                } else {
                    Tools.ShowByStr("转发失败");
                }
            }
        }, "", true).execute(params);
    }
}
