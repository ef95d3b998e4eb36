/*
 * Drives LoginActivity against KtvServer and checks the toasts, the next started activity, and
 * GreatValue's login and room state. Covers a good code, a wrong code, an address with no server
 * listening, and a room closed from the server side.
 */
package cn.com.torvania.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.net.Socket;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import cn.com.torvania.service.SocketClient;
import cn.com.torvania.value.GreatValue;

public class LoginActivityTest extends StandInTest {

	@Test
	public void loginOpensHome() throws Exception {
		LoginActivity activity = login("127.0.0.1", "1234");
		assertEquals("登录成功! 房间号为 [A01]", ShadowToast.getTextOfLatestToast());
		assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
		assertTrue(GreatValue.LOGIN_STATE);
	}

	@Test
	public void loginFailsOnWrongCodeOrNoServer() throws Exception {
		login("127.0.0.1", "9999");
		assertEquals("登录失败! 验证码失效请重新生成...", ShadowToast.getTextOfLatestToast());
		// 后台检查之后 socket 才连上, 登录未发出
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		activity.serverIpEdit.setText("127.0.0.2");
		activity.loginButton.performClick();
		Thread.sleep(3000);
		SocketClient.socketClient = new Socket("127.0.0.1", GreatValue.SOCKET_SERVER_PORT);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("socket 连接[127.0.0.2] 失败!", ShadowToast.getTextOfLatestToast());
		// A full login with the right code to that address ends in the same toast.
		login("127.0.0.2", "1234");
		assertEquals("socket 连接[127.0.0.2] 失败!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void roomCloseReturnsToLogin() throws Exception {
		Intent homeIntent = shadowOf(login("127.0.0.1", "1234")).getNextStartedActivity();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, homeIntent).setup().get();
		server.send("close");
		waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
		assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertEquals("房间已关房, 请重新登录.", ShadowToast.getTextOfLatestToast());
		assertEquals("CLOSE", GreatValue.ROOM_STATE);
		assertFalse(GreatValue.LOGIN_STATE);
		// 关房期间登录
		login("127.0.0.1", "1234");
		server.send("open");
		// The toast comes from the login made while the room was closed; open only flips the
		// server's flag and writes nothing to the socket, so ROOM_STATE stays CLOSE.
		assertEquals("该房间现在处于关房状态,请稍后登陆.", ShadowToast.getTextOfLatestToast());
		assertEquals("CLOSE", GreatValue.ROOM_STATE);
	}
}
