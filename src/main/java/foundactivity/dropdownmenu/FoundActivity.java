package foundactivity.dropdownmenu;

import android.app.Activity;
import android.os.Bundle;

import com.example.administrator.myapplication.Main;

import fragmenthome.Picfragment;

/**
 * "统计报表" on the home screen starts this activity. The report by project and time is
 * fragmenthome.Picfragment, a fragment of Main (BaseFragment needs Main as its host), so this
 * shows it there under the tile's name and closes; back on the report returns to the home screen.
 */
public class FoundActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Picfragment report = new Picfragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", "统计报表");
        report.setArguments(bundle);
        Main.switchFg(report);
        finish();
    }
}
