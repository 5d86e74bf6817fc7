package com.obverix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.obverix.activity.YXGLoginActivity;
import com.obverix.config.AppConfig;
import com.obverix.example.ExampleGame;
import com.obverix.stub.StandInServer;

import java.net.URI;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/** Starts the stand-in once, resets the SDK's static state, and drives the main looper. */
@RunWith(SdkTestBase.Runner.class)
public abstract class SdkTestBase {
	/** android-all carries old org.apache.http classes; the SDK's httpclient 4.5 must win, as in an app. */
	public static class Runner extends RobolectricTestRunner {
		public Runner(Class<?> testClass) throws InitializationError {
			super(testClass);
		}

		@Override
		protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
			return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
					.doNotAcquirePackage("org.apache.http").build();
		}
	}

	/**
	 * Static, so one server serves every test in the JVM; nothing here ever stops it.
	 */
	protected static StandInServer server;

	@Before
	public void resetHost() throws Exception {
		if (server == null) {
			// The property must be set: a missing one makes URI.create throw NullPointerException,
			// and a URI without a port gives -1, which InetSocketAddress rejects.
			server = new StandInServer().start(URI.create(System.getProperty("obverix.host")).getPort());
		}
		// With no latest version, update checks report nothing newer, and init hands out empty qq,
		// phone and fpwd values.
		server.latestVersion = null;
		server.fpwd = "";
		server.qq = "";
		server.phone = "";
		// These statics can still hold values from the previous test's login.
		AppConfig.tempMap.clear();
		AppConfig.loginMap.clear();
		AppConfig.isShow = false;
		AppConfig.isFirst = false;
		AppConfig.uid = "";
		AppConfig.userName = "";
	}

	/** The game as it starts: init done against the stand-in. */
	protected ExampleGame startGame() {
		// setup() runs create through resume, so onCreate has already called initInterface; the
		// init callback arrives later through the looper.
		ExampleGame game = Robolectric.buildActivity(ExampleGame.class).setup().get();
		idleUntil(() -> game.events.contains("init success"));
		return game;
	}

	/** The game after init and a quick-play login. */
	protected ExampleGame loggedInGame() {
		ExampleGame game = startGame();
		game.login();
		// login() only requests the login screen; open checks which activity was requested and
		// builds it.
		YXGLoginActivity login = open(game, YXGLoginActivity.class);
		click(login, "yxg_directly");
		// The login activity finishes itself once quick play has gone through.
		idleUntil(login::isFinishing);
		return game;
	}

	/**
	 * Checks first, then idles the main looper and sleeps 5 ms, up to 2000 rounds (about 10 s of
	 * sleep). The sleep gives work on other threads time to post to the looper.
	 */
	protected static void idleUntil(BooleanSupplier done) {
		boolean ok = false;
		for (int i = 0; i < 2000 && !(ok = done.getAsBoolean()); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		assertTrue("timed out", ok);
	}

	protected static void click(Activity activity, String id) {
		// Ids are resolved by name at runtime; a view missing from the layout makes performClick
		// throw NullPointerException.
		activity.findViewById(AppConfig.resourceId(activity, id, "id")).performClick();
	}

	/** Creates the activity that {@code from} started last, as Android would. */
	protected static <T extends Activity> T open(Activity from, Class<T> type) {
		// getNextStartedActivity removes the intent from the shadow's queue, so each started
		// activity can be opened only once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// Built with the original intent, so the new activity sees the extras it was started with.
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
