/*
 * Activity standing in for a game that uses the SDK. onCreate registers a logout listener and
 * starts init with a fixed app id and key. login, pay, reportRole and exit each make one SDK call,
 * and every callback's text is appended to events and printed. Tests poll events to see which
 * callbacks have arrived. onResume and onPause forward the lifecycle to the SDK.
 */
package com.obverix.example;

import android.app.Activity;
import android.os.Bundle;

import com.obverix.common.ApiListenerInfo;
import com.obverix.common.ExitListener;
import com.obverix.common.InitListener;
import com.obverix.common.OBVERIX;
import com.obverix.common.UserApiListenerInfo;
import com.obverix.model.LoginMessageinfo;
import com.obverix.model.PaymentInfo;

import java.util.ArrayList;
import java.util.List;

/** The host's part: a game that calls the SDK as a game does and prints every callback it gets. */
public class ExampleGame extends Activity {
	public static final int APP_ID = 1001;
	public static final String APP_KEY = "example-key";
	/**
	 * Tests treat its size as progress, so each callback must add exactly one entry.
	 */
	public final List<String> events = new ArrayList<String>();

	private void print(String event) {
		events.add(event);
		System.out.println("[game] " + event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		OBVERIX.setUserListener(new UserApiListenerInfo() {
			public void onLogout(Object obj) {
				print("logout " + obj);
			}
		});
		OBVERIX.initInterface(this, APP_ID, APP_KEY, new InitListener() {
			// Success and fail both print with the "init " prefix, so only the text that follows
			// tells them apart; for example, tests wait for "init success".
			public void Success(String result) {
				print("init " + result);
			}
			public void fail(String message) {
				print("init " + message);
			}
		});
	}

	public void login() {
		OBVERIX.login(this, APP_ID, APP_KEY, new ApiListenerInfo() {
			public void onSuccess(Object obj) {
				// Assumes the SDK passes a LoginMessageinfo; any other type would throw
				// ClassCastException here.
				LoginMessageinfo info = (LoginMessageinfo) obj;
				print("login " + info.getResult() + " msg=" + info.getMsg() + " uid=" + info.getUid() + " gametoken="
						+ info.getGametoken() + " time=" + info.getTime() + " sessid=" + info.getSessid());
			}
		});
	}

	public void pay(String amount) {
		PaymentInfo info = new PaymentInfo();
		info.setAppid(APP_ID);
		info.setAppKey(APP_KEY);
		info.setServerid("s1");
		// Derived from the amount, so pay("6") gives "bill-6"; two payments of the same amount
		// share a bill number.
		info.setBillno("bill-" + amount);
		info.setAmount(amount);
		info.setSubject("gems");
		info.setRolename("hero");
		info.setRolelevel("10");
		info.setRoleid("r1");
		OBVERIX.payment(this, info, new ApiListenerInfo() {
			public void onSuccess(Object obj) {
				print("payment " + obj);
			}
		});
	}

	public void reportRole() {
		OBVERIX.setExtData(this, "enterServer", "r1", "hero", "10", "s1", "server one", "0", "0", "", "", "");
	}

	public void exit() {
		OBVERIX.exit(this, new ExitListener() {
			public void ExitSuccess(String result) {
				print("exit " + result);
			}
			public void fail(String message) {
				print("exit " + message);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		OBVERIX.onResume(this);
	}

	@Override
	protected void onPause() {
		// The SDK is told before super.onPause, the reverse of onResume, where it is told after
		// super.onResume.
		OBVERIX.onPause(this);
		super.onPause();
	}
}
