/*
 * Robolectric tests that drive the example game through role reporting, the exit dialog, the
 * floating menu and the lifecycle hooks. Each test starts from a started or logged-in game and
 * acts on views found by resource name. It waits with idleUntil for answers that arrive later,
 * then checks the game's recorded events, the fake server's recorded roles, window manager views
 * or logged messages.
 */
package com.obverix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.obverix.activity.YXGUserinfoActivity;
import com.obverix.common.OBVERIX;
import com.obverix.config.AppConfig;
import com.obverix.example.ExampleGame;
import com.obverix.push.PushService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

public class ExitRoleFloatTest extends SdkTestBase {

	@Test
	public void roleReportSendsTheLoggedInRole() {
		ExampleGame game = loggedInGame();
		// Remembers how many roles were already recorded, so the check reads the one this report
		// adds rather than an earlier one.
		int before = server.roles.size();
		game.reportRole();
		idleUntil(() -> server.roles.size() > before);
		Map<String, String> role = server.roles.get(before);
		// Joining the six fields into one string lets a single assertion show every mismatch at
		// once.
		assertEquals(AppConfig.uid + " s1 server one r1 hero 10", role.get("uid") + " " + role.get("serverid") + " "
				+ role.get("servername") + " " + role.get("roleid") + " " + role.get("rolename") + " " + role.get("rolelevel"));
	}

	/**
	 * Taps the named button in the most recent dialog and checks that the tap dismissed it; the
	 * game's event may arrive later.
	 */
	private static void exitWith(ExampleGame game, String button) {
		game.exit();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(AppConfig.resourceId(game, button, "id")).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void exitCancelsOrLogsOutEvenWhenLogoutFails() {
		ExampleGame game = startGame();
		exitWith(game, "dialog_cancel");
		// Cancel answers at once, so the second event is there without waiting; index 0 holds the
		// event recorded before these taps.
		assertEquals("exit fail", game.events.get(1));
		exitWith(game, "dialog_exit");
		// Exit goes through a logout that answers later, so the test waits for the third event.
		idleUntil(() -> game.events.size() == 3);
		assertEquals("exit exit", game.events.get(2));
		// the session has ended on the server: Loginout now fails, and the game still exits
		exitWith(game, "dialog_exit");
		idleUntil(() -> game.events.size() == 4);
		assertEquals("exit exit", game.events.get(3));
	}

	@Test
	public void floatMenuAfterLoginOpensPagesAndSwitchesAccount() {
		ExampleGame game = loggedInGame();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		// Builds the push service from the intent that login started, then reads its window
		// manager shadow to watch the views added to it.
		ServiceController<PushService> service = Robolectric.buildService(PushService.class, started).create();
		ShadowWindowManagerImpl windows = Shadow.extract(service.get().getSystemService(Context.WINDOW_SERVICE));
		// Counts the views already attached, so the float view can be picked as the one onResume
		// adds at that index.
		int gameWindows = windows.getViews().size();
		OBVERIX.onResume(game);
		assertEquals(gameWindows + 1, windows.getViews().size());
		View floatView = windows.getViews().get(gameWindows);
		View menu = floatView.findViewById(AppConfig.resourceId(game, "ll_menu", "id"));
		floatView.findViewById(AppConfig.resourceId(game, "float_view_icon_imageView", "id")).performClick();
		// Each tap on the icon toggles the menu between visible and gone.
		assertEquals(View.VISIBLE, menu.getVisibility());
		floatView.findViewById(AppConfig.resourceId(game, "float_view_icon_imageView", "id")).performClick();
		assertEquals(View.GONE, menu.getVisibility());
		OBVERIX.onPause(game);
		// onPause takes the float view off the window, and the next onResume attaches it again for
		// the menu taps.
		assertFalse(windows.getViews().contains(floatView));
		OBVERIX.onResume(game);

		List<String> urls = new ArrayList<String>();
		// Both items open the same info activity with different URLs; building that activity from
		// the started intent loads the page so its WebView's last URL can be read.
		for (String item : new String[] { "tv_kefu", "tv_libao" }) {
			floatView.findViewById(AppConfig.resourceId(game, item, "id")).performClick();
			Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			YXGUserinfoActivity activity = Robolectric.buildActivity(YXGUserinfoActivity.class, page).setup().get();
			urls.add(shadowOf((WebView) activity.findViewById(AppConfig.resourceId(game, "yxg_webview", "id"))).getLastLoadedUrl());
		}
		assertEquals("[" + AppConfig.USERURL + ", " + AppConfig.libaourl + "]", urls.toString());

		// Switching account logs out, and afterwards the float view stays off even when the game
		// resumes.
		floatView.findViewById(AppConfig.resourceId(game, "tv_account", "id")).performClick();
		idleUntil(() -> game.events.contains("logout logout"));
		assertFalse(windows.getViews().contains(floatView));
		OBVERIX.onResume(game);
		assertFalse(windows.getViews().contains(floatView));
		service.destroy();
	}

	@Test
	public void lifecycleCallsLog() {
		// Clearing first keeps log lines from earlier tests out of the list.
		ShadowLog.clear();
		// The hooks get null here, so the expected list checks only that each one logs its name
		// under tag kk, in call order; the expected text spells onstop in lower case.
		OBVERIX.onCreate(null);
		OBVERIX.onRestart(null);
		OBVERIX.onStop(null);
		OBVERIX.onDestroy(null);
		OBVERIX.onNewIntent(null);
		OBVERIX.onActivityResult(null, 0, 0, null);
		OBVERIX.applicationInit(null);
		List<String> logged = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("kk")) {
			logged.add(item.msg);
		}
		assertEquals("[onCreate, onRestart, onstop, onDestroy, onNewIntent, onActivityResult, applicationInit]", logged.toString());
	}
}
