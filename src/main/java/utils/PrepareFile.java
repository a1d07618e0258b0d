package utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.example.administrator.myapplication.MG;

import java.io.File;

import util.ConfigManager;

/**
 * Makes the app's folder (Config.path: photos, downloaded images, the update package) and the
 * user's local draft table (tb_save_question, written by draft.TempReportPerson/ReportPerson and
 * read by ReadMyData.getDraftData) before the main screen uses them.
 */
public class PrepareFile {
    private Context mContext;

    public PrepareFile(Context context) {
        this.mContext = context;
    }

    public void startCreate() {
        // Without a logged-in user (忘记密码 opens Main directly) there is no user database yet.
        if (MG.getMg().getLoginName() != null) {
            createDraftTable();
        }
        if (Config.path != null && mkdirs(Config.path)) {
            return;
        }
        // No usable shared storage: fall back to the app's own files folder.
        String path = new File(mContext.getFilesDir(), "photo").getAbsolutePath() + File.separator;
        if (mkdirs(path)) {
            Config.path = path;
            ConfigManager.path = path;
        }
    }

    private void createDraftTable() {
        SQLiteDatabase db = mContext.openOrCreateDatabase(MG.getMg().getLoginName(), Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE if not exists tb_save_question(ID,ProjectName,ProjectInfoID,"
                + "sql_questionId,sql_questionName,sql_questionOneId,sql_questionOneName,sql_questionTwoId,"
                + "sql_questionTwoName,ItemName,ItemID,FloorName,FloorID,questiontypeName,questiontypeid,"
                + "description,isurgent,requireddate,rectpeopleusername,rectpeopleusercode,certifierusername,"
                + "certifierusercode,picArray,CreateTime,savetype,roomnumber,IMAGETYPE,CCPersons,questionid)");
        db.close();
    }

    private boolean mkdirs(String path) {
        File dir = new File(path);
        return (dir.isDirectory() || dir.mkdirs()) && dir.canWrite();
    }
}
