/*
 * Connects to the socket server and logs in off the main thread, then reports the result on it
 * with toasts. doInBackground builds a SocketClient, starts its connect, waits, and, only if the
 * shared socket is up, passes the verification code to sendLogin of an HttpSendServer, keeping the
 * reply in roomName. onPostExecute reads roomName. On a reply other than "ERROR" or "CLOSE" it
 * notifies the login handler and sets the shared login and room state in GreatValue.
 */
package cn.com.torvania.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import cn.com.torvania.activity.LoginActivity;
import cn.com.torvania.value.GreatValue;

/**
 * 链接socket
 */
@SuppressLint("ParserError")
public class ConnectSocketTask extends AsyncTask<String, Integer, SocketClient> {

	private Context context;
	SocketClient socketClient;

	public ConnectSocketTask(Context context) {
		super();
		this.context = context;
	}

	String roomName;
	// 当前房间名

	@Override
	protected SocketClient doInBackground(String... params) {
		socketClient = new SocketClient(GreatValue.SOCKET_SERVER_IP, GreatValue.SOCKET_SERVER_PORT);
		socketClient.connectSocketServer();
		try {
			// connectSocketServer returns at once and connects on its own thread with a 2000 ms
			// timeout, so this wait gives it that long before the check below; a connect that
			// finishes later is not seen here.
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// isConnected is static and probes the single socket shared by every SocketClient, not
		// only the one made above.
		if (SocketClient.isConnected()) {
			System.out.println("SocketClient.isConnected()");
			HttpSendServer httpSendServer = new HttpSendServer(GreatValue.HTTP_SERVER_IP, GreatValue.HTTP_SERVER_PORT);
			roomName = httpSendServer.sendLogin(GreatValue.VERIFICATION_CODE);

		}

		return socketClient;
	}

	protected void onCancelled() {
		super.onCancelled();
	}

	/**
	 * 执行完doInBackground后有返回值时调用
	 */
	protected void onPostExecute(SocketClient result) {
		super.onPostExecute(result);
		// roomName is set only when the background check saw the socket up; a socket that connected
		// later has sent no login, so it counts as a failed connection.
		if (roomName != null && SocketClient.isConnected()) {
			Toast.makeText(context, "socket 连接[" + GreatValue.SOCKET_SERVER_IP + "] 成功!", Toast.LENGTH_SHORT).show();

			// The replies are matched exactly, case included; any other reply, an empty one too,
			// is shown and used as the room name.
			if (roomName.equals("ERROR")) {
				Toast.makeText(context, "登录失败! 验证码失效请重新生成...", Toast.LENGTH_SHORT).show();
			} else if (roomName.equals("CLOSE")) {
				Toast.makeText(context, "该房间现在处于关房状态,请稍后登陆.", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, "登录成功! 房间号为 [" + roomName + "]", Toast.LENGTH_SHORT).show();

				// The message is empty, so the handler learns only that a login succeeded.
				LoginActivity.loginHandler.sendMessage(new Message());

				GreatValue.LOGIN_STATE = true;
				GreatValue.ROOM_STATE = "OPEN";// 设置房间状态为开

			}

		} else {
			Toast.makeText(context, "socket 连接[" + GreatValue.SOCKET_SERVER_IP + "] 失败!", Toast.LENGTH_SHORT).show();
		}

	}

	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}
}
