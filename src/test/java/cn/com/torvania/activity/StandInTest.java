/*
 * Shared Robolectric base: one KtvServer per test class, storage permission granted before each
 * test, and helpers that log in through LoginActivity's real button and poll for asynchronous
 * results.
 */
package cn.com.torvania.activity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.com.torvania.value.GreatValue;
import stubs.KtvServer;

/**
 * 每个测试类共用一个房间服务器替身 (端口固定); 登录走 LoginActivity 的按钮
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {

	static KtvServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		// Code 1234 and room A01 are what the successful logins in the tests use.
		server = new KtvServer("1234", "A01", new File("stubs"));
		server.start();
	}

	@Before
	public void grantStorage() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	static LoginActivity login(String address, String code) throws Exception {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		activity.serverIpEdit.setText(address);
		activity.codeEdit.setText(code);
		int shown = ShadowToast.shownToastCount();
		activity.loginButton.performClick();
		// Counting toasts before the click makes the wait end on this attempt's toast, whatever
		// its outcome, and not on an earlier one.
		waitFor(() -> ShadowToast.shownToastCount() > shown);
		return activity;
	}

	static void loggedIn() throws Exception {
		// Logs in again once LOGIN_STATE is false, e.g. after the room close that
		// roomCloseReturnsToLogin asserts.
		if (!GreatValue.LOGIN_STATE) {
			login("127.0.0.1", "1234");
		}
	}

	static void waitFor(Callable<Boolean> condition) throws Exception {
		// At most 150 rounds of 100 ms, about 15 s. On timeout it returns silently and leaves the
		// failure to the caller's next assertion. Idling the main looper runs queued handler
		// messages.
		for (int i = 0; i < 150 && !condition.call(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
