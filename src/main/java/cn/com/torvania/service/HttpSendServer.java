package cn.com.torvania.service;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 向房间服务器发送 HTTP 请求
 */
public class HttpSendServer {

	private String serverUrl;

	public HttpSendServer(String ip, String port) {
		serverUrl = "http://" + ip + ":" + port;
	}

	/**
	 * 用验证码登录, 返回房间名, 验证码错误时为 "ERROR", 房间关闭时为 "CLOSE"; 请求失败也返回 "ERROR"
	 */
	public String sendLogin(String code) {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(serverUrl
					+ "/login?code=" + URLEncoder.encode(code, "UTF-8")).openStream(), "UTF-8"));
			String line = reader.readLine();
			reader.close();
			// readLine gives null for an empty body, so the result can also be null.
			return line;
		} catch (Exception e) {
			e.printStackTrace();
			return "ERROR";
		}
	}
}
