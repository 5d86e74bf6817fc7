/*
 * Robolectric tests of the login, quick-play and name-registration screens against the fake
 * server. Helpers read and type EditText fields by resource name, register accounts straight
 * through WZSDK, and open the login screen from the game. The tests then check the game's last
 * event, AppConfig, the account preferences and the UserInfo file. They also cover how saved
 * accounts prefill the login screen.
 */
package com.obverix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.obverix.activity.YXGLoginActivity;
import com.obverix.activity.YXGRegisterActivity;
import com.obverix.config.AppConfig;
import com.obverix.example.ExampleGame;
import com.obverix.http.ApiRequestListener;
import com.obverix.sdk.WZSDK;
import com.obverix.utils.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends SdkTestBase {
	/**
	 * Counter appended to generated names, so two names made in one run never match.
	 */
	private static int names;

	static String newName() {
		// This is string concatenation, not addition: a nanoTime ending in 123456 with names at 0
		// gives player1234560, so names differ across runs and across calls.
		return "player" + System.nanoTime() % 1000000 + (names++);
	}

	static String text(android.app.Activity activity, String id) {
		return ((EditText) activity.findViewById(AppConfig.resourceId(activity, id, "id"))).getText().toString();
	}

	static void type(android.app.Activity activity, String id, String text) {
		((EditText) activity.findViewById(AppConfig.resourceId(activity, id, "id"))).setText(text);
	}

	/**
	 * Preferences where the login screen keeps accounts as account_N, password_N and uid_N,
	 * counted from 1.
	 */
	private static SharedPreferences accounts() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("account_file_name", 0);
	}

	private static String last(ExampleGame game) {
		return game.events.get(game.events.size() - 1);
	}

	/**
	 * Registers through WZSDK without the UI and waits for either callback; the answer is
	 * collected only to know the call has finished.
	 */
	static void registerOnServer(String name, String pwd) {
		List<Object> answer = new ArrayList<Object>();
		WZSDK.get().startRegister(RuntimeEnvironment.getApplication(), ExampleGame.APP_ID, ExampleGame.APP_KEY, "", name, pwd, "", "", new ApiRequestListener() {
			public void onSuccess(Object obj) {
				answer.add(obj);
			}
			public void onError(int code) {
				answer.add(code);
			}
		});
		idleUntil(() -> !answer.isEmpty());
	}

	private static YXGLoginActivity openLogin(ExampleGame game) {
		game.login();
		return open(game, YXGLoginActivity.class);
	}

	/** Opens the login screen and logs in there with a registered account. */
	static YXGLoginActivity loginWith(ExampleGame game, String name, String pwd) {
		YXGLoginActivity login = openLogin(game);
		type(login, "yxg_edit_user", name);
		type(login, "yxg_edit_pwd", pwd);
		click(login, "yxg_login");
		return login;
	}

	@Test
	public void accountLoginReachesTheGameAndKeepsTheAccount() {
		ExampleGame game = startGame();
		String name = newName();
		registerOnServer(name, "secret1");
		YXGLoginActivity login = loginWith(game, name, "secret1");
		idleUntil(login::isFinishing);
		// The whole event must match: the success message, a numeric uid and time, a token without
		// spaces, and the session id from init.
		assertTrue(last(game), last(game).matches("login success msg=登录成功 uid=\\d+ gametoken=\\S+ time=\\d+ sessid=" + AppConfig.Sessid));
		assertTrue(last(game).contains("uid=" + AppConfig.uid + " "));
		assertEquals(name, AppConfig.userName);
		assertEquals(name, accounts().getString("account_1", ""));
		assertEquals("secret1", accounts().getString("password_1", ""));
		assertEquals(AppConfig.uid, accounts().getString("uid_1", ""));
		// the accounts file stays in the app's own folder, out of other apps' reach
		assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "obverix/userinfo.txt").isFile());
		// The file stores name:password:uid, and the first account is user0.
		assertEquals(name + ":secret1:" + AppConfig.uid, new UserInfo(RuntimeEnvironment.getApplication()).userMap().get("user0"));
		// Overwriting the file with another account still opens the login with this name, because
		// the preferences are read before the file.
		new UserInfo(RuntimeEnvironment.getApplication()).saveUserInfo("", "", "", "other:pw:1#");
		assertEquals(name, text(openLogin(game), "yxg_edit_user"));
	}

	@Test
	public void wrongPasswordEmptyAccountAndBackKeyFail() {
		ExampleGame game = startGame();
		String name = newName();
		registerOnServer(name, "secret1");
		// An empty account is refused on the spot, so the toast is there without waiting.
		click(openLogin(game), "yxg_login");
		assertEquals("账号不能为空！", ShadowToast.getTextOfLatestToast());
		YXGLoginActivity login = loginWith(game, name, "wrong");
		// the game hears first, then the screen's toast is posted: wait for both
		idleUntil(() -> game.events.size() == 2 && "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// A wrong password gives the game a failure with an empty message, recorded as the second
		// event.
		assertTrue(last(game).startsWith("login fail msg= uid="));
		// The back key on the login screen reports a further failure whose message is back.
		login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idleUntil(() -> game.events.size() == 3);
		assertTrue(last(game).startsWith("login fail msg=back"));
	}

	@Test
	public void quickPlayMakesAndKeepsAGuestAccount() {
		ExampleGame game = loggedInGame();
		assertTrue(last(game).startsWith("login success msg=登录成功 uid=" + AppConfig.uid + " "));
		// Quick play creates a guest account and saves it in slot 1 with a 6-character password.
		assertTrue(AppConfig.userName.startsWith("guest"));
		assertEquals(AppConfig.userName, accounts().getString("account_1", ""));
		assertEquals(6, accounts().getString("password_1", "").length());
	}

	@Test
	public void loginOpensWithSavedAccountsAndListsThem() {
		ExampleGame game = startGame();
		// a file with no whole account opens an empty screen
		new UserInfo(RuntimeEnvironment.getApplication()).saveUserInfo("", "", "", "junk#");
		assertEquals("", text(openLogin(game), "yxg_edit_user"));
		// With two accounts in file order, the screen prefills the first (older) account, and the
		// list offers both.
		new UserInfo(RuntimeEnvironment.getApplication()).saveUserInfo("", "", "", "older:pw1:11#newest:pw2:12#");
		YXGLoginActivity login = openLogin(game);
		assertEquals("older", text(login, "yxg_edit_user"));
		assertEquals("pw1", text(login, "yxg_edit_pwd"));
		click(login, "userlist");
		idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		ListView list = popup.getContentView().findViewById(AppConfig.resourceId(login, "poplist", "id"));
		assertEquals(2, list.getCount());
		// Choosing the second row fills in its name and password and sets AppConfig.uid to its
		// uid, 12.
		shadowOf(list).performItemClick(1);
		assertEquals("newest", text(login, "yxg_edit_user"));
		assertEquals("pw2", text(login, "yxg_edit_pwd"));
		assertEquals("12", AppConfig.uid);
		// the file's accounts are now in the preferences, which a new login screen reads first
		assertEquals("older", accounts().getString("account_1", ""));
		assertEquals("newest", accounts().getString("account_2", ""));
	}

	@Test
	public void registerByNameLogsInByItself() {
		ExampleGame game = startGame();
		game.login();
		// Building from the started intent gives a controller, so the login screen can be paused
		// while registration is in front and resumed afterwards.
		ActivityController<YXGLoginActivity> login = Robolectric.buildActivity(YXGLoginActivity.class,
				shadowOf(game).getNextStartedActivity()).setup();
		click(login.get(), "yxg_register");
		YXGRegisterActivity register = open(login.get(), YXGRegisterActivity.class);
		login.pause();
		// Taps yxg_userregistertv first, then checks the form's empty-field toasts in order:
		// account, then password.
		click(register, "yxg_userregistertv");
		click(register, "yxg_userregisterbt");
		assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
		String name = newName();
		type(register, "yxg_edit_user", name);
		click(register, "yxg_userregisterbt");
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		type(register, "yxg_edit_password", "pw123");
		click(register, "yxg_userregisterbt");
		idleUntil(register::isFinishing);
		// The login screen resumes once registration finishes, and the game then hears a login
		// success for the new name.
		login.resume();
		idleUntil(() -> game.events.size() == 2);
		assertTrue(last(game).startsWith("login success"));
		assertEquals(name, AppConfig.userName);

		// A fresh register screen given the same name is refused with the name-exists toast.
		YXGRegisterActivity again = Robolectric.buildActivity(YXGRegisterActivity.class).setup().get();
		type(again, "yxg_edit_user", name);
		type(again, "yxg_edit_password", "pw123");
		click(again, "yxg_userregisterbt");
		idleUntil(() -> "用户名已存在".equals(ShadowToast.getTextOfLatestToast()));
	}
}
