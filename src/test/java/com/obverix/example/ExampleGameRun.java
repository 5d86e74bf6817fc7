package com.obverix.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.GridView;

import com.obverix.SdkTestBase;
import com.obverix.activity.YXGPaymentActivity;
import com.obverix.config.AppConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Plays the example game against the stand-in: mvn -B -ntp test -Dtest=ExampleGameRun */
public class ExampleGameRun extends SdkTestBase {

	private static void clickIn(Dialog dialog, String id) {
		// Dialog views are resolved by name through the dialog's context, as click does for
		// activities.
		dialog.findViewById(AppConfig.resourceId(dialog.getContext(), id, "id")).performClick();
	}

	@Test
	public void play() {
		ExampleGame game = loggedInGame();
		game.reportRole();
		idleUntil(() -> !server.roles.isEmpty());
		System.out.println("[stand-in] role report " + server.roles.get(0));
		game.onResume();
		game.onPause();
		game.pay("6");
		YXGPaymentActivity pay = open(game, YXGPaymentActivity.class);
		GridView grid = pay.findViewById(AppConfig.resourceId(pay, "yxg_cardgrid", "id"));
		idleUntil(() -> grid.getCount() > 0);
		// The wait above guarantees the grid holds at least one entry.
		shadowOf(grid).performItemClick(0);
		idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		clickIn(ShadowDialog.getLatestDialog(), "yxgresultbutton");
		// Three events so far: init, login and the payment callback.
		idleUntil(() -> game.events.size() == 3);
		game.exit();
		// exit shows a dialog; the exit callback makes the fourth event.
		clickIn(ShadowDialog.getLatestDialog(), "dialog_exit");
		idleUntil(() -> game.events.size() == 4);
	}
}
