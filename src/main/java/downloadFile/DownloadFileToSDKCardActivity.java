package downloadFile;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.example.administrator.myapplication.R;

import utils.Tools;

/**
 * Screen with two buttons: one reads a text file whose address comes from the
 * "basedatafileaddress" setting, the other saves an MP3 to storage.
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
            HttpDownloader httpDownloader = new HttpDownloader();
            // downFile returns 1 if the file already exists, -1 on failure and 0 after writing;
            // the code is only printed.
            int i = httpDownloader.downFile("http://172.16.11.9:8080/test/1.mp3","voa/","1.map3");
            System.out.println(i);
        }
    }
}
