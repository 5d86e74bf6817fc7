/*
 * Robolectric tests of SDK initialisation against a local fake server. A successful init stores
 * the token and session, starts the push service and shows a toast. Server flags steer the
 * optional and forced update dialogs, and both a server lost midway and an unknown app id make
 * init fail. The helpers collect the listener's answers in a list, so a test can wait for a result
 * and compare it as text.
 */
package com.obverix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.obverix.common.InitListener;
import com.obverix.common.OBVERIX;
import com.obverix.config.AppConfig;
import com.obverix.example.ExampleGame;
import com.obverix.push.PushService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class InitTest extends SdkTestBase {

	@Test
	public void initKeepsTheSessionStartsPushServiceAndSucceeds() {
		startGame();
		assertFalse(AppConfig.Token.isEmpty());
		assertFalse(AppConfig.Sessid.isEmpty());
		// Both values must also be kept in the game preferences, matching what AppConfig holds in
		// memory.
		assertEquals(AppConfig.Sessid, RuntimeEnvironment.getApplication().getSharedPreferences("game", 0).getString("sessid", ""));
		assertEquals(AppConfig.Token, RuntimeEnvironment.getApplication().getSharedPreferences("game", 0).getString("token", ""));
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(PushService.class.getName(), service.getComponent().getClassName());
		assertEquals("初始化成功", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Blocks until the listener has answered at least once and returns every answer so far.
	 */
	private List<String> init(int appId) {
		List<String> results = startInit(appId);
		idleUntil(() -> !results.isEmpty());
		return results;
	}

	/**
	 * Starts init without waiting, so a test can step the main looper itself. Success and fail
	 * both append to one list, so "[success]" confirms which callback ran and that only one answer
	 * came.
	 */
	private List<String> startInit(int appId) {
		List<String> results = new ArrayList<String>();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		OBVERIX.initInterface(activity, appId, ExampleGame.APP_KEY, new InitListener() {
			public void Success(String result) {
				results.add(result);
			}
			public void fail(String message) {
				results.add(message);
			}
		});
		return results;
	}

	private View button(Dialog dialog, String id) {
		return dialog.findViewById(AppConfig.resourceId(dialog.getContext(), id, "id"));
	}

	@Test
	public void optionalUpdateOffersNextAndOpensTheDownload() {
		server.latestVersion = "2.0";
		// Type "2" is an optional update: init still succeeds, and the dialog keeps its next
		// button.
		server.updateType = "2";
		assertEquals("[success]", init(ExampleGame.APP_ID).toString());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(View.VISIBLE, button(dialog, "next_button_updata").getVisibility());
		button(dialog, "button_updata").performClick();
		Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		// The download URL is built from the advertised version, so here it ends in /download/2.0.
		assertTrue(browser.getDataString().endsWith("/download/2.0"));
	}

	@Test
	public void forcedUpdateHasNoNextAndSaysUpdate() {
		server.latestVersion = "2.0";
		// Type "1" forces the update: init reports update, and the dialog offers no way past it.
		server.updateType = "1";
		assertEquals("[update]", init(ExampleGame.APP_ID).toString());
		assertEquals(View.GONE, button(ShadowDialog.getLatestDialog(), "next_button_updata").getVisibility());
	}

	@Test
	public void updateCheckThatCannotReachTheServerFails() throws Exception {
		String before = AppConfig.Sessid;
		List<String> results = startInit(ExampleGame.APP_ID);
		// one message at a time until init's answer is in; the server goes away before the update check
		for (int i = 0; i < 2000 && AppConfig.Sessid.equals(before); i++) {
			shadowOf(Looper.getMainLooper()).runOneTask();
			Thread.sleep(5);
		}
		assertFalse("init's answer never came", AppConfig.Sessid.equals(before));
		// Stopping the server only now leaves the later update check as the one request that meets
		// a dead connection.
		server.stop();
		server = null;
		idleUntil(() -> !results.isEmpty());
		assertEquals("[fail]", results.toString());
		assertEquals("网络连接失败，请检查您的网络连接!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void refusedInitFails() {
		// 999 is an app id the fake server does not know, so init fails and toasts that the game
		// does not exist.
		assertEquals("[fail]", init(999).toString());
		assertEquals("游戏不存在", ShadowToast.getTextOfLatestToast());
	}
}
