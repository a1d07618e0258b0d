/*
 * Login form view that binds the user name and password fields, pre-fills them from the
 * "myAccount" preferences and, on click, validates input and sends a Base_SysUserLogin request
 * through CommonTasklogin. allOver parses the reply into NewLoginbean. On the success message it
 * records the account in several preferences files, sets MG's login and user names, stores profile
 * fields and the base-data version, then calls the FinishListener. Failures close the progress
 * dialog taken from the hosting LoginActivity and show a toast. The view must be inflated inside a
 * LoginActivity and given a FinishListener before a login can succeed.
 */
package widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.administrator.myapplication.LoginActivity;
import com.example.administrator.myapplication.MG;
import com.example.administrator.myapplication.R;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.security.MessageDigest;

import newbean.NewLoginbean;

import taskpage.Callback;
import taskpage.CommonTasklogin;

import utils.Tools;

public class LoginView extends RelativeLayout implements View.OnClickListener {

	Context context;

	public LoginView(final Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Opens the "logname" file, where allOver records the latest login name under lognameone.
		name= getContext().getSharedPreferences("logname",Context.MODE_PRIVATE);
	}
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		userNameEdit = (EditText) findViewById(R.id.user_name);
		passWordEdit = (EditText) findViewById(R.id.pass_word);
		findViewById(R.id.userload_login).setOnClickListener(this);
		// Runs after the edit fields are found, since it writes into them.
		getDataFromSave(context);
	}

	public void getDataFromSave(Context context) {
		SharedPreferences myAccount = context.getSharedPreferences("myAccount",
				Context.MODE_PRIVATE);
		// Missing keys give null, which leaves the field empty.
		userNameEdit.setText(myAccount.getString("name", null));
		passWordEdit.setText(myAccount.getString("passWord", null));
	}

	String passWord;
	String userName;
	private SharedPreferences.Editor addname;
	private SharedPreferences acess;
	private SharedPreferences name;

	@Override
	public void onClick(View v) {
		String username=userNameEdit.getText().toString();
		String password=passWordEdit.getText().toString();
		// An empty name or password stops here with a toast, before any dialog or request.
		if (TextUtils.isEmpty(username)){


			Toast.makeText(getContext(),R.string.emptyName,Toast.LENGTH_LONG).show();
			return;
		}
		if (TextUtils.isEmpty(password)){
			Toast.makeText(getContext(),R.string.emptyPw,Toast.LENGTH_LONG).show();
			return;
		}


			userName = "loginusercode,"
					+ userNameEdit.getText().toString();

			passWord = "loginpassword,"
					+ passWordEdit.getText().toString();
			// Casts the context, so this view only works inside a LoginActivity; every failure
			// path closes this same dialog.
			progress = ((LoginActivity) getContext()).Progress;
			progress.onCreateDialog(R.string.progressLogin);
			// Read from the preferences file of the account MG currently holds, which before this
			// login completes may be a previous user's file.
			String CID=Tools.getXml("clientid");
			// The first entry is the server method and each following entry is a "key ,value"
			// parameter; usermobiletype is fixed to 1.
			String[] parsen = { "Base_SysUserLogin",
					"loginusercode ," + username,
					"loginpassword ," + password, 	"userclientid ,"+CID,
					"usermobiletype ,1" };

			new CommonTasklogin(
					new Callback<Pair<String, String>>() {

						@Override
						public void onFinish(Pair<String, String> t) {
							// A null reply body is treated as a network failure.
							if (t.second != null)
								allOver(t.second);
							else {
								progress.onfinishDialog();
								Toast.makeText(getContext(), R.string.checkNet, Toast.LENGTH_LONG)
										.show();
							}

						}
					}, "", true).execute(parsen);

	}

	private MyProgress progress;

	public void allOver(String t) {


		SharedPreferences myAccount = getContext()
				.getSharedPreferences("lastUser", Context.MODE_PRIVATE);

		Gson gson = new Gson();
		
		NewLoginbean user;
		try {
			user = gson.fromJson(
					t,NewLoginbean.class);
		} catch (JsonParseException e) {
			user = null;
		}

		// Gson returns null for empty text and the catch maps malformed JSON to null, so both
		// cases show the network toast.
		if (user == null) {

			Toast.makeText(getContext(), R.string.checkNet, Toast.LENGTH_LONG)
					.show();
			progress.onfinishDialog();
			return;
		}
		// Only this exact message string counts as success; any other message closes the dialog
		// and shows the wrong-login toast.
		if ( "登陆成功".equals(user.getMessage().toString())){
        // 储存上次登录用户名
		SharedPreferences lastUse = getContext()
				.getSharedPreferences("lastUser", Context.MODE_PRIVATE);
		String lastU = lastUse.getString("lastUser", null);
		String loginName = userNameEdit.getText().toString().trim();

		addname = name.edit();
		addname.putString("lognameone", loginName);
		addname.commit();

		MG nase= MG.getMg() ;
		nase.setUserName(loginName);

			// Overwrites the name set just above, so MG's user name ends up as the server's
			// usercode while the typed name goes to setLoginName.
			MG.getMg().setUserName(user.getUsercode());
		// Must run before the Tools calls below, which write into the preferences file named by
		// this login name.
		MG.getMg().setLoginName(loginName);//给全局变量存储此号的登录名，用来与userName区别
		myAccount.edit().putString("lastUser",loginName).commit();
		acess = getContext().getSharedPreferences(
				loginName, Context.MODE_PRIVATE);

		acess.edit()
				.putString("loginName", userNameEdit.getText().toString())
				.commit();

		// Only a digest of the password is kept: MainActivity needs a non-empty value to open Main
		// directly, and the password itself is never read back.
		acess.edit()
				.putString("passWord", digest(passWordEdit.getText().toString()))
				.commit();
		acess.edit().putString("userName", user.getUsercode())
				.commit();

		String basetavsrsion =Tools.
				getXml("basedataversion");
		// Version and file address are stored together, only on a first login or when the server's
		// version differs; an unchanged version leaves both as they were.
		if (basetavsrsion==null)
		{
			Tools.insertXml("basedataversion",user.
					getBasedataversion());

			Tools.insertXml("basedatafileaddress",user.getBasedatafileaddress());

		}else
		{
			if(!basetavsrsion.equals(user.getBasedataversion()))
			{
				Tools.insertXml("basedataversion",user.
						getBasedataversion());

				Tools.insertXml("basedatafileaddress",user.getBasedatafileaddress());

			}
		}
		String usertype=user.getUsertype();




		String usercode=user.getUsercode();
		String company=user.getCompanyid();
		String companyname=user.getCompanyname();
		String rolename=user.getRolename();
		Tools.insertXml("companyid",company);
		Tools.insertXml("usercode",usercode);
		Tools.insertXml("usertype",usertype);
		Tools.insertXml("name",user.getName());
		Tools.insertXml("rolename",rolename);
		Tools.insertXml("companyname",companyname);
		// The "yes" tag is written last, just before the listener is notified.
		acess.edit()
				.putString("tag", "yes").commit();
				// setFinishListener must have been called before a successful reply reaches this
				// line.
				finishListener.finishLogin();
		} else {
			progress.onfinishDialog();
			Toast.makeText(getContext(), R.string.wrongLogin, Toast.LENGTH_LONG).show();
		}

	}






	public interface FinishListener {
		void finishLogin();
	}


	private FinishListener finishListener;
	public void setFinishListener(FinishListener finishListener) {
		this.finishListener = finishListener;
	}
	EditText userNameEdit;// 用户名输入框
	EditText passWordEdit;// 密码输入框

	/** SHA-256 of the text, as hex. */
	private static String digest(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			// Each byte becomes two lowercase hex digits, so the 32-byte hash yields 64
			// characters; 0x0a prints as "0a" and the byte -1 as "ff".
			for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			// Every Java platform must provide SHA-256 and UTF-8, so this wrap is not expected to
			// run in practice.
			throw new IllegalStateException(e);
		}
	}
}
