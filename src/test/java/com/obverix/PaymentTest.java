/*
 * Robolectric tests of the payment screen opened by a logged-in example game paying 6. They wait
 * for the pay-method grid to load, tap methods, and read the result dialog, the started pay-web
 * activity and the game's events. A last test round-trips PaymentInfo through a Parcel.
 */
package com.obverix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Parcel;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.TextView;

import com.obverix.activity.YXGPaymentActivity;
import com.obverix.activity.YXGpayWebActivity;
import com.obverix.config.AppConfig;
import com.obverix.example.ExampleGame;
import com.obverix.model.PaymentInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PaymentTest extends SdkTestBase {

	private static String text(Activity activity, String id) {
		return ((TextView) activity.findViewById(AppConfig.resourceId(activity, id, "id"))).getText().toString();
	}

	/**
	 * Reads the result text of the most recent dialog, where a payment's outcome is shown.
	 */
	private static String dialogText() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return ((TextView) dialog.findViewById(AppConfig.resourceId(dialog.getContext(), "yxg_result", "id"))).getText().toString();
	}

	/**
	 * The grid fills in later, so callers get it only once it holds at least one method.
	 */
	private static GridView payMethods(YXGPaymentActivity pay) {
		GridView grid = pay.findViewById(AppConfig.resourceId(pay, "yxg_cardgrid", "id"));
		idleUntil(() -> grid.getCount() > 0);
		return grid;
	}

	private YXGPaymentActivity pay(ExampleGame game) {
		game.pay("6");
		return open(game, YXGPaymentActivity.class);
	}

	@Test
	public void platformCoinsShowTheServersAnswerAndCloseForTheGame() {
		// The QQ and phone fields on the screen must show exactly what the server sends.
		server.qq = "10000";
		server.phone = "400-000";
		ExampleGame game = loggedInGame();
		YXGPaymentActivity pay = pay(game);
		GridView grid = payMethods(pay);
		// The fake server offers three methods, and row 1's name is checked as the server labels
		// it.
		assertEquals(3, grid.getCount());
		assertEquals("支付宝", ((TextView) grid.getAdapter().getView(1, null, grid)
				.findViewById(AppConfig.resourceId(pay, "yxgpayname", "id"))).getText().toString());
		// A game amount of 6 is shown as 60, and the platform coin balance as 0.
		assertEquals("60", text(pay, "yxg_moneytv"));
		assertEquals("0", text(pay, "yxg_pingtaitv"));
		assertEquals("10000", text(pay, "yxg_qqtv"));
		assertEquals("400-000", text(pay, "yxg_iphoentv"));
		assertEquals(AppConfig.userName, text(pay, "yxg_usernametv"));
		// With a zero balance, paying with row 0 ends in the insufficient-balance dialog.
		shadowOf(grid).performItemClick(0);
		idleUntil(() -> ShadowDialog.getLatestDialog() != null);
		assertEquals("平台币余额不足", dialogText());
		// The dialog's button closes the payment: the game hears payment close, and the activity
		// finishes.
		ShadowDialog.getLatestDialog().findViewById(AppConfig.resourceId(pay, "yxgresultbutton", "id")).performClick();
		idleUntil(() -> game.events.contains("payment close"));
		assertTrue(pay.isFinishing());
	}

	/**
	 * Taps row 1, then polls the activities started for a result until one targets
	 * YXGpayWebActivity. The one-element array lets the lambda pass out what it found.
	 */
	private static IntentForResult webPay(YXGPaymentActivity pay) {
		shadowOf(payMethods(pay)).performItemClick(1);
		IntentForResult[] result = new IntentForResult[1];
		idleUntil(() -> (result[0] = shadowOf(pay).getNextStartedActivityForResult()) != null
				&& result[0].intent.getComponent().getClassName().equals(YXGpayWebActivity.class.getName()));
		return result[0];
	}

	@Test
	public void webPayOpensThePayUrlAndShowsWhatItReturns() {
		YXGPaymentActivity pay = pay(loggedInGame());
		// left with no result: the next tap opens the page again
		shadowOf(pay).receiveResult(webPay(pay).intent, Activity.RESULT_CANCELED, null);
		IntentForResult started = webPay(pay);
		assertTrue(started.intent.getStringExtra("url").endsWith("/pay/bill-6"));
		// The web activity must load exactly the URL passed in its url extra.
		YXGpayWebActivity web = Robolectric.buildActivity(YXGpayWebActivity.class, started.intent).setup().get();
		assertEquals(started.intent.getStringExtra("url"), shadowOf(web.<android.webkit.WebView>findViewById(
				AppConfig.resourceId(web, "webview", "id"))).getLastLoadedUrl());
		web.finish();
		// Handing the web result back makes the payment screen show that result's result extra in
		// its dialog.
		shadowOf(pay).receiveResult(started.intent, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
		assertEquals(shadowOf(web).getResultIntent().getStringExtra("result"), dialogText());
	}

	@Test
	public void backKeyAndRefusedPayConfigClose() {
		ExampleGame game = loggedInGame();
		pay(game).onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idleUntil(() -> game.events.contains("payment close"));
		// An expired session makes the server refuse the pay configuration, so the screen closes
		// itself with a toast.
		AppConfig.Sessid = "expired";
		YXGPaymentActivity refused = pay(game);
		idleUntil(refused::isFinishing);
		assertEquals("会话已过期，请重新登录", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void paymentInfoCrossesAParcelWhole() {
		PaymentInfo info = new PaymentInfo();
		info.setAppid(7);
		String[] values = { "key", "agent", "s1", "bill", "6", "extra", "gems", "u1", "1", "hero", "10", "r1" };
		info.setAppKey(values[0]);
		info.setAgent(values[1]);
		info.setServerid(values[2]);
		info.setBillno(values[3]);
		info.setAmount(values[4]);
		info.setExtrainfo(values[5]);
		info.setSubject(values[6]);
		info.setUid(values[7]);
		info.setIstest(values[8]);
		info.setRolename(values[9]);
		info.setRolelevel(values[10]);
		info.setRoleid(values[11]);
		Parcel parcel = Parcel.obtain();
		info.writeToParcel(parcel, 0);
		// Rewinds to the start, so CREATOR reads what writeToParcel just wrote.
		parcel.setDataPosition(0);
		PaymentInfo back = PaymentInfo.CREATOR.createFromParcel(parcel);
		assertEquals(7, back.getAppid());
		String[] read = { back.getAppKey(), back.getAgent(), back.getServerid(), back.getBillno(), back.getAmount(),
				back.getExtrainfo(), back.getSubject(), back.getUid(), back.getIstest(), back.getRolename(),
				back.getRolelevel(), back.getRoleid() };
		// Joining both arrays compares all twelve strings in order, so any shift in the parcel
		// order fails here.
		assertEquals(String.join(",", values), String.join(",", read));
	}
}
