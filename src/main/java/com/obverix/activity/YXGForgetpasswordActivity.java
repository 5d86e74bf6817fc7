/*
 * A password-reset screen driven by a phone number and an SMS verification code. onClick validates
 * the input fields and calls getCode or getResetPwd. Those methods pass WZSDK results to myHandler
 * through sendData, using codes 3, 13 or 20. Requesting a code also starts a background thread
 * that posts code 666 to myHandler until the shared flag is cleared. The handler runs the button
 * countdown and shows result messages.
 */
package com.obverix.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.obverix.config.AppConfig;
import com.obverix.http.ApiAsyncTask;
import com.obverix.http.ApiRequestListener;
import com.obverix.model.Msg;
import com.obverix.sdk.WZSDK;
import com.obverix.utils.Utils;

/**
 * 忘记密码界面
 */

public class YXGForgetpasswordActivity extends YXGBaseActivity implements View.OnClickListener {
	private ImageView mIvback;
	private EditText mEdchageiphone;
	private EditText mEdchagecode;
	private Button mBchangecodebt;
	private Button mBchangepassword;
	/**
	 * Keeps the countdown thread looping while true; the handler clears it when the count reaches
	 * zero, and onDestroy clears it too.
	 */
	private boolean flag = true;
	/**
	 * Counts handler ticks, not real seconds, because the thread sleeps 900 ms between ticks.
	 */
	private int elapsedSeconds = 0;
	private ApiAsyncTask mResetTask;
	private ApiAsyncTask mCodeTask;
	private String phone;
	private String code;
	/**
	 * Taken from Utils.getAgent once in initView and sent with both the SMS and reset requests.
	 */
	private String ver_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppConfig.resourceId(this, "yxg_changepassword", "layout"));
		initView();
	}

	private void initView() {
		mIvback = (ImageView) findViewById(AppConfig.resourceId(this, "yxg_changeback", "id"));
		mIvback.setOnClickListener(this);
		mEdchageiphone = (EditText) findViewById(AppConfig.resourceId(this, "yxg_edit_changeiphone", "id"));
		mEdchagecode = (EditText) findViewById(AppConfig.resourceId(this, "yxg_edit_changecord", "id"));
		mBchangecodebt = (Button) findViewById(AppConfig.resourceId(this, "yxg_changecodebt", "id"));
		mBchangepassword = (Button) findViewById(AppConfig.resourceId(this, "yxg_changepassword", "id"));
		mBchangecodebt.setOnClickListener(this);
		mBchangepassword.setOnClickListener(this);
		ver_id = Utils.getAgent(this);
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == AppConfig.resourceId(this, "yxg_changeback", "id")) {
			finish();
		}else if(v.getId() == AppConfig.resourceId(this, "yxg_changecodebt", "id")) {
			phone = mEdchageiphone.getText().toString().trim();
			if(TextUtils.isEmpty(phone)) {
				Toast.makeText(this, "请输入手机号", Toast.LENGTH_LONG).show();
				return;
			}
			// The countdown below starts whether or not the SMS request later succeeds.
			getCode(phone);
			//设置倒计时
			flag = true;
			// Disabling the button keeps a second countdown thread from starting while one is
			// still running.
			mBchangecodebt.setClickable(false);
			mBchangecodebt.setText("发送60秒");

			//线程
			new Thread(new Runnable() {
				@Override
				public void run() {
					while(flag) {
						myHandler.sendEmptyMessage(666);
						try {
							Thread.sleep(900);
						}catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}).start();

		}else if(v.getId() == AppConfig.resourceId(this, "yxg_changepassword", "id")) {
			phone = mEdchageiphone.getText().toString().trim();
			if(TextUtils.isEmpty(phone)) {
				Toast.makeText(this, "请输入手机号", Toast.LENGTH_LONG).show();
				return;
			}
			code = mEdchagecode.getText().toString().trim();
			if(TextUtils.isEmpty(code)) {
				Toast.makeText(this, "请输入验证码", Toast.LENGTH_LONG).show();
				return;
			}
			getResetPwd(phone,code);
		}
	}

	//获取验证码
	public void getCode(String mobile) {
		mCodeTask  = WZSDK.get()
				.startRequestSMS(this, AppConfig.appId, AppConfig.appKey, ver_id, mobile, "3",
						new ApiRequestListener() {
							@Override
							public void onSuccess(Object obj) {
								if (obj != null) {
									Msg result= (Msg)obj;
									// On success the whole Msg is sent as code 3; on failure only
									// the text is sent as code 20, matching the casts in
									// handleMessage.
									if(result.getResult()){
										sendData(3,obj,myHandler);
									}else{
										sendData(20,result.getMsg(),myHandler);
									}
								} else {
									sendData(20,"网络连接失败，请检查您的网络连接!",myHandler);
								}
							}
							@Override
							public void onError(int statusCode) {
								sendData(20,"网络连接失败，请检查您的网络连接!",myHandler);
							}
						});
	}

	public void getResetPwd(String mobile, String code) {
		mResetTask = WZSDK.get()
				.startResetPwd(this, AppConfig.appId, AppConfig.appKey,ver_id, mobile,code,
						new ApiRequestListener() {
							@Override
							public void onSuccess(Object obj) {
								if (obj != null) {
									Msg msg = (Msg)obj;
									if(msg.getResult()){
										// The flag is set before the success message is handed to
										// the handler.
										AppConfig.isShow=true;
										sendData(13,obj,myHandler);
									}else{
										sendData(20,msg.getMsg(),myHandler);
									}
								} else {
									sendData(20,"网络连接失败，请检查您的网络连接!",myHandler);
								}
							}
							@Override
							public void onError(int statusCode) {
								sendData(20,"网络连接失败，请检查您的网络连接!",myHandler);
							}
						});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the countdown thread's loop; the thread can still post one more tick after it
		// wakes.
		flag = false;
	}

	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 666:
					// With elapsedSeconds at 0 the button reads "发送60秒" and the counter
					// increments. After 60 ticks, about 54 s at 900 ms each, the 61st tick
					// restores the button, stops the loop and resets the counter for the next
					// request.
					if(60-elapsedSeconds == 0) {
						mBchangecodebt.setClickable(true);
						flag = false;
						mBchangecodebt.setTextColor(getResources().getColor(
								AppConfig.resourceId(YXGForgetpasswordActivity.this, "yxgfont_white", "color")));
						mBchangecodebt.setText("获取验证码");
						elapsedSeconds = 0;
					}else {
						mBchangecodebt.setText("发送" + (60-elapsedSeconds) + "秒");
						elapsedSeconds++;
					}
					break;
				// Only an SMS request that succeeded reaches here, so msg.obj is a Msg.
				case 3:
					Msg result=(Msg) msg.obj;
					showMsg(result.getMsg());
					break;
				case 13:
					Msg resetmsg= (Msg)msg.obj;
					showMsg(resetmsg.getMsg());
					// Closes the screen only after a successful reset, once its message has been
					// shown.
					finish();
					break;
				// Both server-reported failures and network errors arrive here as plain strings.
				case 20:
					String resultmsg=(String) msg.obj;
					showMsg(resultmsg);
					break;
				default:
					break;
			}
		}
	};
}
