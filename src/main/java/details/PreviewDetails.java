/*
 * Displays a read-only view of one question passed in the fragment bundle and loads its pictures.
 * createData reads the question and sets up the three grids; loadView then fills the text fields
 * and starts three image-list requests for the same question id, with image types 1, 2 and 3. Each
 * response binds its own grid through ImgAdapter. When type 2 or 3 returns nothing, that section's
 * layout is hidden, while an empty type 1 grid stays in place.
 */
package details;

import alladapter.ImgAdapter;

import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import bean.SpecifiedQuestionBean;

import com.example.administrator.myapplication.R;
import com.google.gson.reflect.TypeToken;

import common.BaseFragment;

import java.util.ArrayList;

import newbean.PictureBean;

import taskpage.Callback;
import taskpage.CommonTask;

import utils.Tools;

import view.FixedItemGridView;

import widget.ParmsJsons;

public class PreviewDetails extends BaseFragment {
    public FixedItemGridView fixedGridViewShow;
    public FixedItemGridView fixedGridViewShow2;
    public FixedItemGridView fixedGridViewShow3;
    private SpecifiedQuestionBean bean;

    @Override
    public int getSourseView() {
        return R.layout.details_priview;
    }

    @Override
    public void createData() {
        // A missing entry yields null, and then only the grids and the back action are set up.
        bean = (SpecifiedQuestionBean) getFgBundle().getSerializable("specifiedQuestionBean");
        // initView must run before loadView, because loadView hands the grid fields to requests
        // whose callbacks bind them.
        initView();
        setBack();
        if (bean != null) {
            loadView(bean);
            Tools.setResult(mainView, getActivity(), bean.getID());
        }
    }

    private void initView() {
        fixedGridViewShow = (FixedItemGridView) mainView.findViewById(R.id.fixedGridViewShow);
        fixedGridViewShow2 = (FixedItemGridView) mainView.findViewById(R.id.fixedGridViewShow2);
        fixedGridViewShow3 = (FixedItemGridView) mainView.findViewById(R.id.fixedGridViewShow3);

    }


    private void loadView(SpecifiedQuestionBean bean) {
        TextView center = (TextView) mainView.findViewById(R.id.text_center);
        EditText questionType = (EditText) mainView.findViewById(R.id.edit_questionType);
        EditText description = (EditText) mainView.findViewById(R.id.edit_description);
        EditText roomNumber = (EditText) mainView.findViewById(R.id.edit_roomNumber);
        EditText urgency = (EditText) mainView.findViewById(R.id.edit_urgency);
        EditText requireddate = (EditText) mainView.findViewById(R.id.edit_requireddate);
        EditText RectPeopleUserName = (EditText) mainView.findViewById(R.id.edit_RectPeopleUserName);
        EditText CertifierUserName = (EditText) mainView.findViewById(R.id.edit_CertifierUserName);
        EditText ProjectInfo = (EditText) mainView.findViewById(R.id.edit_ProjectInfo);
        EditText state = (EditText) mainView.findViewById(R.id.edit_state);
        EditText mCC = (EditText) mainView.findViewById(R.id.edit_sendpersion);
        EditText Informant = (EditText) mainView.findViewById(R.id.edit_Informant);

        mCC.setText(bean.getCcUserNameList());
        Informant.setText(bean.getCreateUserName());

        questionType.setText(bean.getQuestionTypeName());
        description.setText(bean.getDescription());
        roomNumber.setText(bean.getRoomNumber());
        // Only "1" counts as urgent, and any other value, null included, shows the non-urgent
        // label.
        urgency.setText("1".equals(bean.getIsUrgent()) ? "（紧急）" : "非紧急");
        requireddate.setText(bean.getRequiredDate());
        RectPeopleUserName.setText(bean.getRectPeopleUserName());
        CertifierUserName.setText(bean.getCertifierUserName());
        ProjectInfo.setText(bean.getProjectInfo());
        state.setText(Tools.getStatusStr(getActivity(), bean.getStatus()));
        // One request per image type; each callback binds only the grid passed in with it.
        loadPicList(bean.getID(), fixedGridViewShow, 1);
        loadPicList(bean.getID(), fixedGridViewShow2, 2);
        loadPicList(bean.getID(), fixedGridViewShow3, 3);
    }

    private void loadPicList(String ID, final FixedItemGridView gridView, final int imageType) {
        // Each key and its value travel as one comma-separated string, such as "imagetype,2".
        String[] params = {"QuestionImage_GetList", "questionid," + ID, "imagetype," + imageType};
        new CommonTask(new Callback<Pair<String, String>>() {
            @Override
            public void onFinish(Pair<String, String> t) {
                try {

                    // Parses the response as a JSON array of PictureBean; the TypeToken keeps the
                    // generic element type for Gson.
                    ArrayList<PictureBean> beans = ParmsJsons.stringToGson(t.second, new TypeToken<ArrayList<PictureBean>>() {
                    }.getType());
                    if (beans != null && beans.size() > 0) {
                        ImgAdapter adapter = new ImgAdapter(getActivity(), beans);
                        adapter.setGridView(gridView, false);
                    } else {
                        // A null or empty list hides section 2 or 3; type 1 has no hiding branch,
                        // so its grid just stays empty.
                        if (imageType == 2) {
                            mainView.findViewById(R.id.layout_2).setVisibility(View.GONE);
                        } else if (imageType == 3) {
                            mainView.findViewById(R.id.layout_3).setVisibility(View.GONE);

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }, "", true).execute(params);
    }
}
