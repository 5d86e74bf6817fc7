/*
 * Runs the registration screen with two panels, phone (number, SMS code, password) and user name
 * with password, swapped by two text views. "Get code" starts a WZSDK SMS request and a countdown
 * thread that posts ticks to myHandler; the register buttons validate fields and call
 * WZSDK.startRegister. Network callbacks pass results to handler through sendData: 3 for a sent
 * code, 4 for a successful registration, 20 for any error text. On success the user name and
 * password go into AppConfig.tempMap, the LoginMessage is saved through Utils, and the activity
 * finishes.
 */
package com.obverix.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obverix.config.AppConfig;
import com.obverix.http.ApiAsyncTask;
import com.obverix.http.ApiRequestListener;
import com.obverix.model.LoginMessage;
import com.obverix.model.Msg;
import com.obverix.sdk.WZSDK;
import com.obverix.utils.Utils;

/**
 * 
 *@ClassName: YXGRegisterActivity
 *@Description: 注册界面
 */
public class YXGRegisterActivity extends YXGBaseActivity implements View.OnClickListener{

	//ui布局
	private LinearLayout mLlphoneregister;
	private LinearLayout mLluserregister;
	private ImageView mIgvback;
	private ImageView mIgvuserback;
	private TextView mTvuserregister;
	private TextView mTviphoneregister;
	private EditText mEduser;//用户名
	private EditText mEdpassword;//密码
	private CheckBox mCbregister;//密码显示
	private EditText mEdtiphone;//电话号码
	private Button mButcode;//获取验证码按钮
	private Button mBtphoneregister;
	private Button mBtserregisterbt;//用户名注册button 
	private ApiAsyncTask mCodeTask;//验证码
	private EditText mEdtcode;//电话注册验证码
	private ApiAsyncTask mRegisterTask;//注册接口
    private EditText mEdpassword2;//电话注册密码
	private String user;
	private String password;
	private String code;
	private String phone;
	private String password2;
    /**
     * Read once in initView and sent with both the SMS and registration requests.
     */
    private String ver_id;
    
    /**
     * Keeps the countdown thread looping; cleared when the countdown reaches zero and in
     * onDestroy.
     */
    private boolean flag=true;
    /**
     * Counts countdown ticks already shown, from 0 up to 60, then reset to 0.
     */
    private int elapsedSeconds=0;
 	@Override
	protected void onCreate(Bundle savedInstanceState) {
 		super.onCreate(savedInstanceState);
	    setContentView(AppConfig.resourceId(this, "yxgphoneregister", "layout"));
	    initView();
 	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		mIgvback=(ImageView) findViewById(AppConfig.resourceId(this, "yxg_iphoneback", "id"));
		mIgvuserback=(ImageView) findViewById(AppConfig.resourceId(this, "yxg_userback", "id"));
		mTvuserregister=(TextView) findViewById(AppConfig.resourceId(this, "yxg_userregistertv", "id"));
		mLlphoneregister=(LinearLayout) findViewById(AppConfig.resourceId(this, "yxg_phoneregisterl", "id"));
		mLluserregister=(LinearLayout) findViewById(AppConfig.resourceId(this, "yxg_userregisterl", "id"));
		mTviphoneregister=(TextView) findViewById(AppConfig.resourceId(this, "yxg_iphoneregister", "id"));
		mEduser=(EditText) findViewById(AppConfig.resourceId(this, "yxg_edit_user", "id"));
		mEdpassword=(EditText) findViewById(AppConfig.resourceId(this, "yxg_edit_password", "id"));
		mCbregister=(CheckBox) findViewById(AppConfig.resourceId(this, "register_checkbox", "id"));
		mCbregister.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Toggles visibility only for the user-panel password field, not the phone panel's
				// password.
				if (mCbregister.isChecked()) {
					mEdpassword
							.setTransformationMethod(HideReturnsTransformationMethod
									.getInstance());
					//显示密码
				} else {
					mEdpassword
							.setTransformationMethod(PasswordTransformationMethod
									.getInstance());
					//隐藏密码
				}
			}
		});
		mEdtiphone=(EditText) findViewById(AppConfig.resourceId(this, "yxg_edit_iphone", "id"));
		mButcode=(Button) findViewById(AppConfig.resourceId(this, "yxg_codebt", "id"));
		mButcode.setOnClickListener(this);
		mIgvback.setOnClickListener(this);
		mIgvuserback.setOnClickListener(this);
		mTvuserregister.setOnClickListener(this);
		mTviphoneregister.setOnClickListener(this);
		//获取ver-id
		 ver_id=Utils.getAgent(this);
		 mBtphoneregister=(Button) findViewById(AppConfig.resourceId(this, "yxg_phoneregister", "id"));
		 mBtphoneregister.setOnClickListener(this);
		 mEdtcode=(EditText) findViewById(AppConfig.resourceId(this, "yxg_edit_cord", "id"));
		 mBtserregisterbt=(Button) findViewById(AppConfig.resourceId(this, "yxg_userregisterbt", "id"));
		 mBtserregisterbt.setOnClickListener(this);
		 mEdpassword2=(EditText) findViewById(AppConfig.resourceId(this, "yxg_edit_password2", "id"));
	
	}
	@Override
	public void onClick(View v) {
		// Ids are resolved by name through AppConfig.resourceId on every click and compared in
		// turn; the first match wins.
		if (v.getId()==AppConfig.resourceId(this, "yxg_iphoneback", "id")){
			YXGRegisterActivity.this.finish();
		}else if(v.getId()==AppConfig.resourceId(this, "yxg_userback", "id")){
			YXGRegisterActivity.this.finish();
		}else if(v.getId()==AppConfig.resourceId(this, "yxg_userregistertv", "id")){
			// The two panels are exclusive: showing one always hides the other.
			mLlphoneregister.setVisibility(View.GONE);
			mLluserregister.setVisibility(View.VISIBLE);
		}else if(v.getId()==AppConfig.resourceId(this, "yxg_iphoneregister", "id")){
			mLlphoneregister.setVisibility(View.VISIBLE);
			mLluserregister.setVisibility(View.GONE);
		}else if(v.getId()==AppConfig.resourceId(this, "yxg_codebt", "id")){
			
			    phone = mEdtiphone.getText().toString().trim();
				//验证手机号不能为空或空字符串
				if (TextUtils.isEmpty(phone)) {
					Toast.makeText(YXGRegisterActivity.this,
							"请输入手机号", Toast.LENGTH_LONG).show();
				} else {
					//调用SDK获得验证码
					getCode(phone);
					// flag must be true before the thread starts or its loop exits at once; the
					// button stays unclickable until myHandler ends the countdown.
					flag=true;
					mButcode.setClickable(false);
					mButcode.setText("发送60秒");
					// Posts tick 666 every 900 ms, so the 61 ticks from "发送60秒" down to the reset
					// take about 55 seconds, not 60.
					new Thread(new Runnable() {
						@Override
						public void run() { 
							while (flag) {
								myHandler.sendEmptyMessage(666);
								try {
									Thread.sleep(900);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}
					}).start();
				}
		}else if(v.getId()==AppConfig.resourceId(this, "yxg_phoneregister", "id")){
			 phone = mEdtiphone.getText().toString().trim();
			 code=mEdtcode.getText().toString().trim();
			 password2=mEdpassword2.getText().toString().trim();
			//验证手机号不能为空或空字符串
			if (TextUtils.isEmpty(phone)) {
				Toast.makeText(YXGRegisterActivity.this,
						"请输入手机号", Toast.LENGTH_LONG).show();
			}else if(TextUtils.isEmpty(code)){
			 Toast.makeText(YXGRegisterActivity.this,
				"请输入验证码", Toast.LENGTH_LONG).show();
			}else if(TextUtils.isEmpty(password2)){
				 Toast.makeText(YXGRegisterActivity.this,
					"请输入密码", Toast.LENGTH_LONG).show();
		    }else{
		    	// Phone registration sends the phone number as the user name, with the code and
		    	// phone-panel password, and an empty visitor value.
		    	getRegister(phone, password2, code, "");
		    }
		}else if(v.getId()==AppConfig.resourceId(this, "yxg_userregisterbt", "id")){
			user = mEduser.getText().toString().trim();
			 password=mEdpassword.getText().toString().trim();
			if (TextUtils.isEmpty(user)) {
			Toast.makeText(YXGRegisterActivity.this,
						"请输入账号", Toast.LENGTH_LONG).show();
			}else if(TextUtils.isEmpty(password)){
				 Toast.makeText(YXGRegisterActivity.this,
					"请输入密码", Toast.LENGTH_LONG).show();
		    }else{
		    	// User-name registration sends an empty verify code.
		    	getRegister(user, password, "", "");
		    }
		}
		}
	/**
	 * 发送手机验证码
	 */
	public void getCode(String mobile) {
		// Success with a true result posts message 3 with the Msg object; a false result posts 20
		// with the server message; a null result or an error posts 20 with a fixed network error.
		mCodeTask = WZSDK.get().startRequestSMS( this,
				AppConfig.appId, AppConfig.appKey, ver_id, mobile, "1",
				new ApiRequestListener() {
					@Override
					public void onSuccess(Object obj) {
						if (obj != null) {
							Msg result = (Msg) obj;
							if (result.getResult()) {
								sendData(3,
										obj, handler);
							} else {
								sendData(20,
										result.getMsg(), handler);
							}
						} else {
							sendData(20, "网络连接失败，请检查您的网络连接!",
									handler);
						}
					}

					@Override
					public void onError(int statusCode) {
						sendData(20, "网络连接失败，请检查您的网络连接!", handler);
					}
				});
	}
	/**
	 * 注册接口
	 */
	public void getRegister (final String username, final String password, final String verifycode,
			String visitor ){
		mRegisterTask= WZSDK.get().startRegister( this, AppConfig.appId, 
				AppConfig.appKey, ver_id, username, password, verifycode, visitor,
				new ApiRequestListener() {
					
					@Override
					public void onSuccess(Object obj) {
						if (obj != null) {
							LoginMessage result = (LoginMessage) obj;
							if (result.getResult()) {
								AppConfig.tempMap.put(
										"user", username);//保存用户名
							// The stored password falls back to the verify code when the password
							// argument is empty.
							String	sPwdString=password;
							if (TextUtils.isEmpty(
									password)) {
								sPwdString=verifycode;
							}
							Utils.saveSeferencegameuser(YXGRegisterActivity.this, result);
							AppConfig.tempMap.put(
									"password",sPwdString);//保存密码
								sendData(4,
										obj, handler);

							} else {

								sendData(20,
										result.getMsg(), handler);

							}
						} else {
							sendData(20, "网络连接失败，请检查您的网络连接!",
									handler);
						}
					}

					@Override
					public void onError(int statusCode) {
						// Unlike the SMS path, the status code is appended to the error text.
						sendData(20, "网络连接失败，请检查您的网络连接!"+statusCode ,
								handler);
						
					}
				});
	}
	
	/**
	 * 处理接收到的数据
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String string;
			switch (msg.what) {
			// Cases 3 and 20 only show text; case 4 shows the message, sets AppConfig.isShow and
			// isFirst, then finishes.
			case 3:
				Msg obj = (Msg) msg.obj;
					string = obj.getMsg();
					showMsg(string);
				break;
			case 20:
				string = (String) msg.obj;
				showMsg(string);
				break;
			case 4:
				LoginMessage obj1 = (LoginMessage) msg.obj;
				string = obj1.getMsg();
				showMsg(string);
				AppConfig.isShow=true;
				//注册成功后无缝对接登陆
				AppConfig.isFirst=true;
				YXGRegisterActivity.this.finish();
				break;
			default:
				break;
			}
		}
	};
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the countdown thread's loop so it stops posting ticks after the screen is gone.
		flag = false;
	}
	/**
	 * 验证码倒计时
	 */
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 666:
				// Trace: tick 1 shows 60 and sets elapsed to 1; tick 60 shows 1 and sets it to 60;
				// tick 61 finds zero left and restores the button.
				if (60 - elapsedSeconds == 0) {
					mButcode.setClickable(true);
					flag = false;
					// Resets the button's text colour to the "yxgfont_white" resource along with
					// its label.
					mButcode.setTextColor(getResources().getColor(AppConfig.resourceId(YXGRegisterActivity.this, "yxgfont_white", "color")));
					mButcode.setText("获取验证码");
					elapsedSeconds = 0;
				} else {
					mButcode.setText("发送" + (60 - elapsedSeconds) + "秒");
					elapsedSeconds++;
				}
				break;
			default:
				break;
			}
		} 
	};
}
