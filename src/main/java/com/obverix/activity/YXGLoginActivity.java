/*
 * A login screen that signs a user in with an account and password, registers a visitor account in
 * one tap, or opens the registration and password-recovery screens. On start it fills the fields
 * from accounts saved in preferences, or failing that from a user file. Each login or register
 * result is copied into static AppConfig fields, saved through Seference and AppConfig.saveMap,
 * and reported to OBVERIX.handler by wrapLoginInfo. The local handler then shows the outcome on
 * the UI thread: codes 5 and 4 finish the screen, 20 shows a message, and 14 opens the
 * saved-account popup. moreCountList, morePwdList and moreUidList are parallel lists: index i in
 * each describes the same account.
 */
package com.obverix.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obverix.common.OBVERIX;
import com.obverix.config.AppConfig;
import com.obverix.http.ApiAsyncTask;
import com.obverix.http.ApiRequestListener;
import com.obverix.model.LoginMessage;
import com.obverix.model.LoginMessageinfo;
import com.obverix.sdk.WZSDK;
import com.obverix.utils.Seference;
import com.obverix.utils.UserInfo;
import com.obverix.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class YXGLoginActivity extends YXGBaseActivity implements OnClickListener {
	private EditText mEdtuser;
	private EditText mEdtpassword;
	private Button mbutlogin;
	private TextView mTevdirectly;
	private TextView mTevregister;
	private TextView mTevforgetpassword;
	private ImageView mImvuserlist;
	private ApiAsyncTask mLoginTask;
	private ApiAsyncTask mRegisterTask;
	private Seference mSeference;
	private UserInfo mUserinfo;
	private String user;
	private String password;
	/**
	 * Account names shown in the popup; kept index-aligned with morePwdList and moreUidList, and
	 * all three are cleared and refilled together.
	 */
	List<String> moreCountList = new ArrayList<String>();
	List<String> morePwdList = new ArrayList<String>();

	List<String> moreUidList = new ArrayList<String>();
	List<HashMap<String, String>> contentList = new ArrayList<HashMap<String, String>>();
	/**
	 * Built again by each initPopWindow call; handler case 14 shows it, and its touch and item
	 * listeners dismiss it.
	 */
	private PopupWindow popupWindow;
	/**
	 * Holds the user field's on-screen bounds; the popup width and position are taken from it.
	 */
	private Rect mRectSrc;
	/**
	 * Agent id from Utils.getAgent, sent with every login and register request.
	 */
	private String ver_id;
	/**
	 * Runs PopupWindowTask; it is cancelled in onDestroy.
	 */
	private Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppConfig.resourceId(this, "yxglogin_main", "layout"));
		initView();
	}

	/**
	 * Binds the views and click listeners, then pre-fills the first saved account. Accounts in
	 * preferences take priority, and the user file is read only when preferences hold none.
	 */
	private void initView() {
		Utils.getSeferencegame(this);
		mEdtuser = (EditText) findViewById(AppConfig.resourceId(this, "yxg_edit_user", "id"));
		mEdtpassword = (EditText) findViewById(AppConfig.resourceId(this, "yxg_edit_pwd", "id"));
		mbutlogin = (Button) findViewById(AppConfig.resourceId(this, "yxg_login", "id"));
		mTevdirectly = (TextView) findViewById(AppConfig.resourceId(this, "yxg_directly", "id"));
		mTevregister = (TextView) findViewById(AppConfig.resourceId(this, "yxg_register", "id"));
		mTevforgetpassword = (TextView) findViewById(AppConfig.resourceId(this, "yxg_forgetpassword", "id"));
		mImvuserlist = (ImageView) findViewById(AppConfig.resourceId(this, "userlist", "id"));
		mbutlogin.setOnClickListener(this);
		mTevdirectly.setOnClickListener(this);
		mTevregister.setOnClickListener(this);
		mTevforgetpassword.setOnClickListener(this);
		mImvuserlist.setOnClickListener(this);
		ver_id = Utils.getAgent(this);
		timer = new Timer();
		mSeference = new Seference(this);
		mUserinfo = new UserInfo(this);
		if (mSeference.isExitData()) {
			// The preferences branch reads the keys ending in _1 as the account to show first.
			String temUser = mSeference.getPreferenceData("account_file_name", "account_1");
			String temPwd = mSeference.getContentPW("password_1");
			String temUid = mSeference.getPreferenceData("account_file_name", "uid_1");
			mEdtuser.setText(temUser);
			mEdtpassword.setText(temPwd);
			AppConfig.saveMap(temUser, temPwd, temUid);
		} else {
			if (mUserinfo.isFile()) {
				// Besides filling the lists, this copies the file's accounts into preferences, so
				// later launches take the preferences branch above.
				insertDataFromFile();
			}
			// The list stays empty when there is no file or no file entry has all three parts, and
			// then the fields are left blank.
			if (!moreCountList.isEmpty()) {
				String temUser = moreCountList.get(0);
				String temPwd = morePwdList.get(0);
				String temUid = moreUidList.get(0);
				mEdtuser.setText(temUser);
				mEdtpassword.setText(temPwd);
				AppConfig.saveMap(temUser, temPwd, temUid);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops a pending PopupWindowTask from posting code 14 after the activity is
		// gone.
		timer.cancel();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == AppConfig.resourceId(this, "yxg_login", "id")) {
			user = mEdtuser.getText().toString();
			password = mEdtpassword.getText().toString();
			if (TextUtils.isEmpty(user)) {
				this.showMsg("账号不能为空！");
				return;
			}
			// Both fields must be non-empty before a request is sent; whitespace is not trimmed,
			// so a single space passes.
			if (TextUtils.isEmpty(password)) {
				this.showMsg("密码不为空！");
				return;
			} else {
				login(user, password);
			}
		} else if (v.getId() == AppConfig.resourceId(this, "yxg_directly", "id")) {
			// The visitor flag "1" with an empty name, password and code asks the server to create
			// an account; its name and password come back in the response.
			getRegister("", "", "", "1");
		} else if (v.getId() == AppConfig.resourceId(this, "yxg_register", "id")) {
			Intent intent = new Intent();
			intent.setClass(this, YXGRegisterActivity.class);
			startActivity(intent);
		} else if (v.getId() == AppConfig.resourceId(this, "yxg_forgetpassword", "id")) {
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("url", AppConfig.FPWD);
			// With an empty FPWD the built-in recovery screen opens; otherwise YXGUserinfoActivity
			// is given FPWD as its url extra.
			intent.setClass(this, TextUtils.isEmpty(AppConfig.FPWD) ? YXGForgetpasswordActivity.class : YXGUserinfoActivity.class);
			startActivity(intent);
		} else if (v.getId() == AppConfig.resourceId(this, "userlist", "id")) {
			// The popup is offered only when preferences or the file may hold accounts. The timer
			// task runs on its own thread and posts code 14, so the popup is shown from the
			// handler.
			if (mSeference.isExitData()) {
				initPopWindow();
				timer.schedule(new PopupWindowTask(), 5);
			} else if (mUserinfo.isFile()) {
				initPopWindow();
				timer.schedule(new PopupWindowTask(), 5);
			} else {
				this.showMsg("亲,快点登陆吧!");
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// tempMap takes priority over loginMap; note tempMap uses the key "password" while
		// loginMap uses "pwd".
		if (AppConfig.tempMap.size() != 0) {
			mEdtuser.setText(AppConfig.tempMap.get("user"));
			mEdtpassword.setText(AppConfig.tempMap.get("password"));
			user = mEdtuser.getText().toString();
			password = mEdtpassword.getText().toString();
			// The flag is cleared before calling login, so the automatic login runs once; later
			// resumes only fill the fields.
			if (AppConfig.isFirst) {
				AppConfig.isFirst = false;
				login(user, password);
			}
		} else if (AppConfig.loginMap.size() != 0) {
			mEdtuser.setText(AppConfig.loginMap.get("user"));
			mEdtpassword.setText(AppConfig.loginMap.get("pwd"));

		}
	}

	/**
	 * Starts an SDK login. On a true result it stores the session values, reports success, saves
	 * the account three ways and posts code 5. A false result or a null response reports failure
	 * and posts code 20. onError posts code 20 with the status code appended to the network
	 * message.
	 */
	private void login(String userName, String passWord) {
		mLoginTask = WZSDK.get().startLogon(this, AppConfig.appId, AppConfig.appKey, ver_id, userName, passWord, new ApiRequestListener() {
			@Override
			public void onSuccess(Object obj) {
				if (obj != null) {
					LoginMessage result = (LoginMessage) obj;
					if (result.getResult()) {
						AppConfig.gametoken = result.getGametoken();
						AppConfig.time = result.getTime();
						AppConfig.uid = result.getUid();
						AppConfig.userName = userName;
						AppConfig.USERURL = result.getUserurl();
						AppConfig.ORDERURL = result.getOrderurl();
						AppConfig.libaourl = result.getLibaourl();
						// The session id comes from AppConfig rather than from the login response.
						wrapLoginInfo("success", result.getMsg(), userName, result.getUid(), result.getTime(), result.getGametoken(), AppConfig.Sessid);
						mSeference.saveAccount(userName, passWord, result.getUid());
						Utils.saveSeferencegameuser(YXGLoginActivity.this, result);
						AppConfig.saveMap(userName, passWord, result.getUid());
						sendData(5, obj, handler);
					} else {
						wrapLoginInfo("fail", "", "", "", "", "", "");
						sendData(20, result.getMsg(), handler);
					}
				} else {
					wrapLoginInfo("fail", "", "", "", "", "", "");
					sendData(20, "网络连接失败，请检查您的网络连接!", handler);
				}
			}

			@Override
			public void onError(int statusCode) {
				sendData(20, "网络连接失败，请检查您的网络连接!" + statusCode, handler);
			}

		});
	}

	/**
	 * Packs an outcome into a LoginMessageinfo and sends it to OBVERIX.handler with what 1.
	 * Success, failure and back-key exits all report through here.
	 */
	private void wrapLoginInfo(String result, String msg, String userName, String uid, String time, String gametoken, String sessid) {
		LoginMessageinfo login = new LoginMessageinfo();
		login.setMsg(msg);
		login.setResult(result);
		login.setTime(time);
		login.setGametoken(gametoken);
		login.setUid(uid);
		login.setSessid(sessid);
		Message message = new Message();
		message.obj = login;
		message.what = 1;
		OBVERIX.handler.sendMessage(message);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Reports a failure with the message "back", then lets the default key handling run.
			wrapLoginInfo("fail", "back", "", "", "", "", "");
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Created while the activity is constructed, so its messages are handled on that thread, and
	 * timer or callback threads can post UI work here.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Places the popup's top-left at the user field's bottom-left. For bounds left 40,
			// right 440, top 100, bottom 180: centerX 240 minus half-width 200 gives x 40, and
			// centerY 140 plus half-height 40 gives y 180.
			case 14:
				mEdtuser.getGlobalVisibleRect(mRectSrc);
				int x = mRectSrc.centerX() - mRectSrc.width() / 2;
				int y = mRectSrc.centerY() + mRectSrc.height() / 2;
				popupWindow.showAtLocation((View) findViewById(AppConfig.resourceId(YXGLoginActivity.this, "linear", "id")), Gravity.NO_GRAVITY, x, y);
				break;
			// Code 5 comes from login and code 4 from register; both end the screen the same way.
			case 5:
				AppConfig.isShow = true;
				OBVERIX.saveUserToSd(YXGLoginActivity.this);
				showMsg("登录成功");
				finish();
				break;
			case 4:
				AppConfig.isShow = true;
				OBVERIX.saveUserToSd(YXGLoginActivity.this);
				showMsg("登录成功");
				finish();
				break;
			case 20:
				String resultmsg = (String) msg.obj;
				showMsg(resultmsg);
				break;
			}

		}
	};

	/**
	 * Same flow as login, but the stored name and password are the ones the server returns
	 * (getUname, getPwd), not the ones passed in. Success posts code 4.
	 */
	public void getRegister(String username, String password, String verifycode, String visitor) {
		mRegisterTask = WZSDK.get().startRegister(this, AppConfig.appId, AppConfig.appKey, ver_id, username, password, verifycode, visitor, new ApiRequestListener() {
			@Override
			public void onSuccess(Object obj) {
				if (obj != null) {
					LoginMessage result = (LoginMessage) obj;
					if (result.getResult()) {
						AppConfig.gametoken = result.getGametoken();
						AppConfig.time = result.getTime();
						AppConfig.uid = result.getUid();
						AppConfig.USERURL = result.getUserurl();
						AppConfig.ORDERURL = result.getOrderurl();
						AppConfig.userName = result.getUname();
						AppConfig.libaourl = result.getLibaourl();
						wrapLoginInfo("success", "登录成功", result.getUname(), result.getUid(), result.getTime(), result.getGametoken(), AppConfig.Sessid);
						Utils.saveSeferencegameuser(YXGLoginActivity.this, result);
						mSeference.saveAccount(result.getUname(), result.getPwd(), result.getUid());
						AppConfig.saveMap(result.getUname(), result.getPwd(), result.getUid());
						sendData(4, obj, handler);
					} else {
						wrapLoginInfo("fail", "", "", "", "", "", "");
						sendData(20, result.getMsg(), handler);
					}
				} else {
					wrapLoginInfo("fail", "", "", "", "", "", "");
					sendData(20, "网络连接失败，请检查您的网络连接!", handler);
				}
			}

			@Override
			public void onError(int statusCode) {
				wrapLoginInfo("fail", "", "", "", "", "", "");
				sendData(20, "网络连接失败，请检查您的网络连接!" + statusCode, handler);
			}
		});
	}

	// Asks the UI thread to show the account list popup
	private class PopupWindowTask extends TimerTask {
		@Override
		public void run() {
			Message message = new Message();
			message.what = 14;
			handler.sendMessage(message);
		}
	}

	/**
	 * Reloads the account lists, builds the list popup and sizes it to the user field's width. The
	 * popup is shown later, by handler case 14.
	 */
	private void initPopWindow() {
		mRectSrc = new Rect();
		mEdtuser.getGlobalVisibleRect(mRectSrc);
		final View contentView = LayoutInflater.from(this).inflate(AppConfig.resourceId(this, "yxgpopwindow", "layout"), null);
		// Any touch on the popup content dismisses it; returning false lets the list still receive
		// its item clicks.
		contentView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				return false;
			}
		});
		if (mSeference.isExitData()) {
			insertDataFromSeference();
		} else {
			insertDataFromFile();
		}
		ListView myListView = (ListView) contentView.findViewById(AppConfig.resourceId(this, "poplist", "id"));
		// The adapter wraps moreCountList itself, so the rows show whatever that list holds when
		// the popup is built.
		ArrayAdapter adapter = new ArrayAdapter(this, AppConfig.resourceId(this, "yxgitem_count_list", "layout"), AppConfig.resourceId(this, "TextView", "id"), moreCountList);
		myListView.setAdapter(adapter);
		myListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item position indexes all three parallel lists, so the chosen name, password
				// and uid belong to the same entry.
				mEdtuser.setText(moreCountList.get(position));
				mEdtpassword.setText(morePwdList.get(position));
				AppConfig.uid = moreUidList.get(position);
				popupWindow.dismiss();
			}
		});
		popupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// A focusable popup takes key and touch focus while it is shown.
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(AppConfig.resourceId(this, "yxg_popwindow_anim_style", "style"));
		popupWindow.setWidth(mRectSrc.width());
	}

	/**
	 * Reads entries keyed "user0" up to "user" plus map size minus one, each as name:pwd:uid. An
	 * entry is kept only if it splits into exactly three parts and no part is the literal "empty".
	 * For example "amy:pw1:1001" is kept, while "amy:p:w:1001" gives four parts and is skipped.
	 */
	private void insertDataFromFile() {
		moreCountList.clear();
		morePwdList.clear();
		moreUidList.clear();
		Map<String, String> map = mUserinfo.userMap();
		for (int i = 0; i < map.size(); i++) {
			String userInfo = map.get("user" + i);
			String tempUser = userInfo != null && userInfo.split(":").length == 3 ? userInfo.split(":")[0] : "empty";
			String tempPwd = userInfo != null && userInfo.split(":").length == 3 ? userInfo.split(":")[1] : "empty";
			String tempUid = userInfo != null && userInfo.split(":").length == 3 ? userInfo.split(":")[2] : "empty";
			if (!tempUid.equals("empty") && !tempUser.equals("empty") && !tempPwd.equals("empty")) {
				moreCountList.add(tempUser);
				morePwdList.add(tempPwd);
				moreUidList.add(tempUid);
			}
		}
		// Copy the file's accounts into the preferences
		for (int i = map.size() - 1; i >= 0; i--) {
			String userInfo = map.get("user" + i);
			String tempUser = userInfo != null && userInfo.split(":").length == 3 ? userInfo.split(":")[0] : "empty";
			String tempPwd = userInfo != null && userInfo.split(":").length == 3 ? userInfo.split(":")[1] : "empty";
			String tempUid = userInfo != null && userInfo.split(":").length == 3 ? userInfo.split(":")[2] : "empty";
			if (!tempUser.equals("empty") && !tempPwd.equals("empty") && !tempUid.equals("empty")) {
				mSeference.saveAccount(tempUser, tempPwd, tempUid);
			}
		}
	}

	/**
	 * Refills the three lists from the preference entries using the keys account, password and
	 * uid. It returns true whenever the stored list is non-null, even when empty; on null the
	 * lists are left cleared.
	 */
	public boolean insertDataFromSeference() {
		moreCountList.clear();
		morePwdList.clear();
		moreUidList.clear();
		contentList = mSeference.getContentList();
		if (contentList != null) {
			for (int i = 0; i < contentList.size(); i++) {
				moreCountList.add(contentList.get(i).get("account"));
				morePwdList.add(contentList.get(i).get("password"));
				moreUidList.add(contentList.get(i).get("uid"));
			}
			return true;
		}
		return false;
	}

}
