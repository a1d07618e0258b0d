/*
 * Shows the title of a GetModelBean passed in the launching intent under the key DeatilData. The
 * back button closes the screen, and the delete button removes the item by its ID through
 * WrideotherData and then closes the screen.
 */
package allactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import bean.GetModelBean;

import com.example.administrator.myapplication.ACache;
import com.example.administrator.myapplication.R;

import utils.WrideotherData;

public class Detailsproblem extends TaskBaseActivity implements View.OnClickListener {
    private TextView iv_back;
    private TextView tv_text;
    private GetModelBean gm;
    private TextView text_del;
    private String cnm;
    ACache aCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ACache.get(Detailsproblem.this);

        setContentView(R.layout.detail_activity);
        // The extra must be present, because initView reads gm's title straight away and the
        // delete button needs gm's ID.
        gm = (GetModelBean) getIntent().getSerializableExtra("DeatilData");
        initView();
    }

    private void initView() {
        iv_back = (TextView) findViewById(R.id.text_back);
        text_del = (TextView) findViewById(R.id.text_del);
        tv_text = (TextView) findViewById(R.id.tv_text);
        iv_back.setOnClickListener(this);
        text_del.setOnClickListener(this);
        ACache.get(this).getAsString("taskdata");
        tv_text.setText(gm.getTitle());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_back:
                Detailsproblem.this.finish();
                break;
            case R.id.text_del:
                WrideotherData wd = new WrideotherData(this, true);

                String id = gm.getID();
                // finish is called right after this delete call, so the screen closes once
                // deltledata returns.
                wd.deltledata(id);
                Detailsproblem.this.finish();
                break;
            default:
                break;
        }
    }
}
