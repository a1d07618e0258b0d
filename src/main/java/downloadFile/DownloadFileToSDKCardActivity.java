package downloadFile;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.example.administrator.myapplication.R;

import utils.Config;
import utils.Tools;

/**
 * Screen with two buttons: one reads a text file whose address comes from the
 * "basedatafileaddress" setting, the other saves the service host's sample MP3 to storage.
 */
public class DownloadFileToSDKCardActivity extends Activity {
    private Button downlaodTxtButton;
    private Button downlaodMP3Button;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.btf_acasds);
        downlaodTxtButton = (Button) this.findViewById(R.id.downloadTxt);
        downlaodTxtButton.setOnClickListener(new DownloadTxtListener());
        downlaodMP3Button = (Button) this.findViewById(R.id.downloadMp3);
        downlaodMP3Button.setOnClickListener(new DownloadMP3Listener());
    }

    class DownloadTxtListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            HttpDownloader httpDownloader = new HttpDownloader();
            httpDownloader.download(Tools.getIntXml("basedatafileaddress"));
        }
    }

    class DownloadMP3Listener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The sample file is served by the service's host (utils.Config); the request runs off
            // the UI thread.
            final String url = Config.SERVICE_URL.substring(0, Config.SERVICE_URL.lastIndexOf('/')) + "/files/1.mp3";
            new Thread() {
                @Override
                public void run() {
                    HttpDownloader httpDownloader = new HttpDownloader();
                    // downFile returns 1 if the file already exists, -1 on failure and 0 after
                    // writing; the code is only printed.
                    int i = httpDownloader.downFile(url, "voa/", "1.map3");
                    System.out.println(i);
                }
            }.start();
        }
    }
}
