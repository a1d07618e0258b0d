/*
 * Shows a pull-to-refresh XListView of generated placeholder strings. geneItems appends two
 * numbered labels; load-more adds two more to the same list, while refresh clears the list,
 * restarts numbering from the static refreshCnt, rebuilds the adapter and then runs a CommonTask
 * through netData. Both actions wait two seconds via mHandler before changing the list and then
 * stop the list's indicators in onLoad. The raw resource jsons is read once during creation.
 */
package allactivity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.myapplication.R;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

import taskpage.Callback;
import taskpage.CommonTask;

import utils.ReadFileData;
import utils.Tools;

import widget.XListView;

public class TemporaryActivity extends TaskBaseActivity implements XListView.IXListViewListener {
	private Handler mHandler;
	/**
	 * Static, so it is shared by all instances and kept across recreation; each refresh raises it
	 * by one.
	 */
	private static int refreshCnt = 0;
	/**
	 * Incremented before each label is built, so the first two items read "refresh cnt 1" and
	 * "refresh cnt 2".
	 */
	private int start = 0;
	private int savetype;
    private TemArrayAdapter mAdapter;
    private ArrayList<String> items = new ArrayList<String>();
    private XListView mListView;
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.temporart_activity);
        // Runs before the adapter is created so the list opens with two items.
        geneItems();
		mListView = (XListView) findViewById(R.id.xListView);
        mListView.setPullLoadEnable(true);
        mAdapter = new TemArrayAdapter(this, R.layout.list_item, items);
        mListView.setAdapter(mAdapter);
        mListView.setXListViewListener(this);
        mHandler = new Handler();
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Toast.makeText(getApplicationContext(), 
						""+(position), 0).show();
				
			}
		});
			
		String PATH = Uri.parse("Android.resource://" + getPackageName()
				+ "/json.txt") + "2131034113";
		
		File file = new File(PATH);
		// If something already exists at this path it is deleted; otherwise a directory is created
		// there.
		if (file.exists()){
			file.delete();
		}else{
			file.mkdir();
		}
		readtxt();
        
    }

	private void readtxt() {
		InputStream inputStream = getResources()
				.openRawResource(R.raw.jsons);
		ReadFileData.getString(inputStream);
	}
    private void geneItems() {
        for (int i = 0; i != 2; ++i) {
            items.add("refresh cnt " + (++start));
        }
    }
    
    /**
     * Called after both refresh and load-more; it stops both indicators whichever one was running.
     */
    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime("时间");
    }
	@Override
	public void onRefresh() {
		mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Example: on the first refresh refreshCnt becomes 1, so start is 1 and geneItems
                // adds "refresh cnt 2" and "refresh cnt 3", leaving start at 3.
                start = ++refreshCnt;
                items.clear();
                geneItems();
            	mAdapter = new TemArrayAdapter(TemporaryActivity.this, R.layout.list_item, items);
            	mListView.setAdapter(mAdapter);
            	onLoad();
            	netData(start); 
            }
        }, 2000);
	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
            	geneItems();
            	// The adapter wraps the same items list, so a change notice is enough to show the
            	// appended rows.
            	mAdapter.notifyDataSetChanged();
	            onLoad();
            }
        }, 2000);
	}
	private void netData(int index) {
		if (savetype == 1) {

		} else if (savetype == 2) {

		} else if (savetype == 3) {

		} else {

		}

		// Only the first of the five argument slots is filled before the array is passed to the
		// task.
		String[] aa = new String[5];
		aa[0] = "ssds";

		new CommonTask(new Callback<Pair<String, String>>() {
			@Override
			public void onFinish(Pair<String, String> t) {

				// 判断版本是否是最新的
				String version = Tools.getXml(Tools.versionNum);
				// True only when a pair arrived, its second value is non-empty, and it differs
				// from the version stored under Tools.versionNum.
				if (t != null && !TextUtils.isEmpty(t.second) && !t.second.equals(version)) {
				}
			}
		}, "", true).execute(aa);
	}
	
	/**
	 * Inflates a new row on every getView call and puts the item at that position into tv_he.
	 */
	class TemArrayAdapter extends ArrayAdapter<String> {
        private int mResourceId;
        private Context mcontext;
        private ArrayList<String> items;
        public TemArrayAdapter(TemporaryActivity context, int textViewResourceId,
                ArrayList<String> objects) {
            super(context, textViewResourceId, objects);
            mResourceId = textViewResourceId;
            mcontext = context;
            items = objects;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            View view = inflater.inflate(mResourceId, null);
            TextView nameText = (TextView) view.findViewById(R.id.tv_he);
            nameText.setText(items.get(position));
            return view;
        }
    }

}
