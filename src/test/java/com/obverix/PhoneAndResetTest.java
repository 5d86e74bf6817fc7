/*
 * Robolectric tests of phone registration, SMS code checks, password reset and the forget-password
 * link. Each test opens the login screen through a controller, so the screen can be paused and
 * resumed while the register or reset screen is in front. SMS codes come from the fake server's
 * sms map, and countdowns are ended by setting a private field.
 */
package com.obverix;

import static com.obverix.LoginTest.text;
import static com.obverix.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import com.obverix.activity.YXGForgetpasswordActivity;
import com.obverix.activity.YXGLoginActivity;
import com.obverix.activity.YXGRegisterActivity;
import com.obverix.activity.YXGUserinfoActivity;
import com.obverix.config.AppConfig;
import com.obverix.example.ExampleGame;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class PhoneAndResetTest extends SdkTestBase {
	/**
	 * Gives eleven-digit numbers starting with 139, one block of 100 per run. A nanoTime%1000000
	 * of 4321 gives 13900432100, and the largest value, 999999, gives 13999999900.
	 */
	private static long phones = 13900000000L + System.nanoTime() % 1000000 * 100;

	private static Button button(Activity activity, String id) {
		return activity.findViewById(AppConfig.resourceId(activity, id, "id"));
	}

	/**
	 * Waits for the server's message to this phone, removes it so the next call waits for a new
	 * one, and keeps only its digits.
	 */
	private static String smsCode(String phone) {
		idleUntil(() -> server.sms.containsKey(phone));
		return server.sms.remove(phone).replaceAll("\\D", "");
	}

	/** Lets the countdown of {@code counter} run out by setting its elapsed seconds to 60. */
	private static void runOutCountdown(Activity activity, String counter, String id) throws Exception {
		// The field is private, so reflection makes it writable. The button must then show its
		// original label again and accept taps.
		Field field = activity.getClass().getDeclaredField(counter);
		field.setAccessible(true);
		field.setInt(activity, 60);
		idleUntil(() -> "获取验证码".equals(button(activity, id).getText().toString()));
		assertTrue(button(activity, id).isClickable());
	}

	private ExampleGame game;
	private ActivityController<YXGLoginActivity> login;

	private void openLogin() {
		game = startGame();
		game.login();
		login = Robolectric.buildActivity(YXGLoginActivity.class, shadowOf(game).getNextStartedActivity()).setup();
	}

	/** Registers a new phone account from the login screen; the login screen then logs in with it. */
	private String registerPhone() {
		click(login.get(), "yxg_register");
		YXGRegisterActivity register = open(login.get(), YXGRegisterActivity.class);
		// The login screen is paused while registration is in front and resumed once it finishes.
		login.pause();
		String phone = String.valueOf(phones++);
		type(register, "yxg_edit_iphone", phone);
		click(register, "yxg_codebt");
		String code = smsCode(phone);
		type(register, "yxg_edit_cord", code);
		type(register, "yxg_edit_password2", "pw123");
		click(register, "yxg_phoneregister");
		idleUntil(register::isFinishing);
		login.resume();
		idleUntil(() -> game.events.size() == 2);
		return phone;
	}

	@Test
	public void registerByPhoneWithTheSmsCodeLogsIn() throws Exception {
		openLogin();
		String phone = registerPhone();
		assertTrue(game.events.get(1).startsWith("login success"));
		assertEquals(phone, AppConfig.userName);

		YXGRegisterActivity register = Robolectric.buildActivity(YXGRegisterActivity.class).setup().get();
		// With no phone entered, no code is sent, and the server records no message.
		click(register, "yxg_codebt");
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		assertTrue(server.sms.isEmpty());
		String other = String.valueOf(phones++);
		type(register, "yxg_edit_iphone", other);
		click(register, "yxg_codebt");
		// Sending starts a 60-second countdown that disables the button.
		assertEquals("发送60秒", button(register, "yxg_codebt").getText().toString());
		assertFalse(button(register, "yxg_codebt").isClickable());
		// Prefixing x turns the real code into a wrong one, which is refused.
		type(register, "yxg_edit_cord", "x" + smsCode(other));
		type(register, "yxg_edit_password2", "pw123");
		click(register, "yxg_phoneregister");
		idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		runOutCountdown(register, "elapsedSeconds", "yxg_codebt");
	}

	@Test
	public void resetPasswordSendsANewOneThatLogsIn() throws Exception {
		openLogin();
		String phone = registerPhone();
		game.login();
		YXGLoginActivity again = open(game, YXGLoginActivity.class);
		click(again, "yxg_forgetpassword");
		YXGForgetpasswordActivity reset = open(again, YXGForgetpasswordActivity.class);
		type(reset, "yxg_edit_changeiphone", phone);
		click(reset, "yxg_changecodebt");
		// The first SMS carries the reset code. The new password comes in a second SMS, which can
		// be read because the first was removed.
		type(reset, "yxg_edit_changecord", smsCode(phone));
		click(reset, "yxg_changepassword");
		idleUntil(reset::isFinishing);
		assertEquals("密码已重置，新密码已通过短信发送", ShadowToast.getTextOfLatestToast());
		String password = smsCode(phone);
		runOutCountdown(reset, "elapsedSeconds", "yxg_changecodebt");

		type(again, "yxg_edit_user", phone);
		type(again, "yxg_edit_pwd", password);
		click(again, "yxg_login");
		idleUntil(() -> game.events.size() == 3);
		assertTrue(game.events.get(2).startsWith("login success"));
	}

	@Test
	public void forgetLinkShowsTheInitPageWhenThereIsOne() {
		// When init supplies a forget-password page, the link opens it in the info activity
		// instead of the reset screen.
		server.fpwd = "http://127.0.0.1/fpwd";
		openLogin();
		click(login.get(), "yxg_forgetpassword");
		Intent page = shadowOf(login.get()).getNextStartedActivity();
		assertEquals(YXGUserinfoActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("http://127.0.0.1/fpwd", page.getStringExtra("url"));
		// No second activity was started, so the reset screen did not open as well.
		assertNull(shadowOf(login.get()).getNextStartedActivity());
	}
}
