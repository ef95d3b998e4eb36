/*
 * Keeps one TCP link to the socket server, reads its line-based XML messages on a reader thread,
 * writes each recognized message to a fixed file through FileUtils and wakes whichever activity
 * handlers are set. connectSocketServer connects on a new thread, sets inputStream, then starts
 * the reader. It then schedules a timer that probes the link with isConnected, reports 1 or 0 to
 * MainActivity.socketConnectHandler and reconnects when the probe fails. The socket is static, so
 * isConnected, every instance and ConnectSocketTask all see whichever connect ran last. A
 * room-close message instead resets the room and login flags in GreatValue.
 */
package cn.com.torvania.service;

import android.annotation.SuppressLint;
import android.os.Message;

import cn.com.torvania.activity.HelpActivity;
import cn.com.torvania.activity.HomeActivity;
import cn.com.torvania.activity.MainActivity;
import cn.com.torvania.activity.SelectedSongListActivity;
import cn.com.torvania.download.FileUtils;
import cn.com.torvania.value.GreatValue;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Scanner;
import java.util.Timer;
import java.util.TimerTask;

public class SocketClient {
	String socketServerIP;
	int socketServerPort;
	/**
	 * Static and shared by all instances; each connect or reconnect overwrites it.
	 */
	public static Socket socketClient;
	InputStream inputStream;
	BufferedReader br = null;
	Timer connectTimer;

	public SocketClient(String serverIP, int serverPort) {
		socketServerIP = serverIP;
		socketServerPort = serverPort;
	}

	SocketThread socketThread;

	/**
	 * Returns the same thread every time, and a Thread can start only once, so connectSocketServer
	 * can run only once per instance; a reconnect starts a new reader of its own.
	 */
	private SocketThread getSocketThread() {
		if (socketThread == null) {
			return socketThread = new SocketThread();
		} else {

			return socketThread;
		}
	}

	public class SocketThread extends Thread {
		@SuppressLint("ParserError")
		public void run() {
			// The Scanner wraps the stream held when the thread starts, so inputStream must be set
			// before start(), and later reassignment does not affect this reader.
			Scanner scan = new Scanner(inputStream);
			FileUtils fileUtils = new FileUtils();
			StringBuffer sb = new StringBuffer();

			try {
				while (true) {
					// hasNext blocks until input arrives and is false only once the stream ends,
					// which ends the loop and this thread.
					if (scan.hasNext()) {
						String line = scan.nextLine();
						System.out.println(line);

						// Checked before the framing test, so the close marker is found anywhere
						// in a line; it updates the shared flags, tells the home screen and writes
						// no file.
						if (line.contains("<data><mark>RoomState</mark><state>close</state></data>")) {// 获取关房消息

							GreatValue.ROOM_STATE = "CLOSE";
							GreatValue.IS_RELOGIN = false;
							GreatValue.LOGIN_STATE = false;
							// 重置 IS_RELOGIN 为false
							HomeActivity.handleRoomCloseHandler
									.sendEmptyMessage(0);
							sb = new StringBuffer();
							continue;
						}
						// Only a line that both starts with <data> and ends with </data> goes on,
						// so each message must fit on one line and the startsWith test below
						// always holds, resetting the buffer to just this line.
						if (line.endsWith("</data>") && line.startsWith("<data>")) {

						} else {
							// 数据异常清空
							sb = new StringBuffer();
							continue;
						}

						if (line.startsWith("<data>")) {
							sb = new StringBuffer();
							sb.append(line);

						}
						if (line.contains("</data>")) {
							// 判定文件类型 点歌 图片 按钮状态
							String toSDFileName = null;
							// The first matching mark wins; for example, a line
							// "<data><mark>NewSelectSong</mark>...</data>" is written to
							// shine/selectedsong.xml, and a line with no known mark is dropped.
							if (sb.toString().contains("<mark>NewSelectSong</mark>")) {// 获取点歌消息
								toSDFileName = "shine/selectedsong.xml";
							} else if (sb.toString().contains("<mark>ServiceImageName</mark>")) {// 获取图片下载消息
								toSDFileName = "shine/image.xml";
							} else if (sb.toString().contains("<mark>ButtonStateNewValue</mark>")) {//获取按钮状态的返回值
								toSDFileName = "shine/buttonstate.xml";
							}
							else {
								sb = new StringBuffer();
								continue;
							}

							// Deleting before creating leaves the file holding only the latest
							// message of its kind.
							if (fileUtils.isFileExist(toSDFileName)) {
								fileUtils.deleteFile(toSDFileName);
							}

							File toSDFile = fileUtils.createSDFile(toSDFileName);
							FileWriter fileWriter = new FileWriter(toSDFile);
							System.out.println(sb.toString().substring(
									0,
									sb.indexOf("</data>")
											+ "</data>".length()));
							// 去除</data>后一个字节
							try {
								// Cut after the first </data>; for a line with one message that is
								// the whole line.
								fileWriter.write(sb.toString().substring(
										0,
										sb.indexOf("</data>")
												+ "</data>".length()));
								fileWriter.flush();
							} finally {
								fileWriter.close();
							}
							// Each handler is static and is null-checked; a null one just misses
							// this update, since the file still holds the data.
							if ("shine/buttonstate.xml".equals(toSDFileName)) {//按钮状态的处理
								if (MainActivity.buttonStateHandler != null) {
									MainActivity.buttonStateHandler
											.sendMessage(new Message());
								}
							} else if ("shine/selectedsong.xml"
									.equals(toSDFileName)) {//点歌的处理

								if (SelectedSongListActivity.updateListSongViewHandler != null) {
									SelectedSongListActivity.updateListSongViewHandler
											.sendMessage(new Message());

								}
								if (MainActivity.selectedSongHandler != null) {
									MainActivity.selectedSongHandler
											.sendMessage(new Message());

								}
							} else if ("shine/image.xml".equals(toSDFileName)) {//图片一下载的处理
								if (HelpActivity.imageDownloadHandler != null) {

									HelpActivity.imageDownloadHandler
											.sendMessage(new Message());

								}
							}
						}

					} else {
						// 流已结束, 重连时另起读取线程
						break;
					}
				}
			} catch (Exception e) {
				// 出错时结束读取
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns at once; connecting, starting the reader and scheduling the check all happen on the
	 * new thread.
	 */
	public void connectSocketServer() {

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					socketClient = new Socket();
					socketClient.getKeepAlive();
					socketClient.connect(new InetSocketAddress(socketServerIP,
							socketServerPort), 2000);
					inputStream = socketClient.getInputStream();
					br = new BufferedReader(new InputStreamReader(inputStream));
					socketThread = getSocketThread();
					socketThread.start();
					// The timer is reused, so a second call adds a second check task to the same
					// timer.
					if (connectTimer == null) {
						connectTimer = new Timer();
					}
					// First check after 2000 ms, then about every 5000 ms, each delay counted from
					// the previous run.
					connectTimer.schedule(new TimerTask() {

						@Override
						public void run() {

							// 检测socket 是否可用
							if (MainActivity.socketConnectHandler != null) {
								if (isConnected()) {
									MainActivity.socketConnectHandler
											.sendEmptyMessage(1);
								} else {
									MainActivity.socketConnectHandler
											.sendEmptyMessage(0);
									// A reconnect closes the old socket, replaces the static socket
									// and stream and starts a reader on the new stream. A failure
									// is printed, and the next tick tries again.
									try {
										socketClient.close();
									} catch (IOException e) {
										e.printStackTrace();
									}
									socketClient = new Socket();
									try {
										socketClient.getKeepAlive();
										socketClient
												.connect(new InetSocketAddress(
														socketServerIP,
														socketServerPort), 2000);
										inputStream = socketClient
												.getInputStream();
										socketThread = new SocketThread();
										socketThread.start();
									} catch (SocketException e) {
										e.printStackTrace();
									} catch (IOException e) {
										e.printStackTrace();
									} catch (Exception e) {
										e.printStackTrace();
									}

									br = new BufferedReader(
											new InputStreamReader(inputStream));
								}
							}
						}
					},2000, 5 * 1000);

				} catch (UnknownHostException e) {

					e.printStackTrace();

				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();

	}

	/**
	 * A broken link makes sendUrgentData throw, giving false; Socket.isConnected stays true once a
	 * socket has connected, so the send is what detects a drop. A null socket, before any connect,
	 * also gives false.
	 */
	public static boolean isConnected() {
		if (socketClient != null) {
			try {
				socketClient.sendUrgentData(0xFF);

			} catch (Exception e) {
				return false;// 若无法发送数据，说明Socket对象断开。
			}
			return socketClient.isConnected();
		}
		return false;
	}

	private String readFromServer() {

		String msg = null;
		try {
			// Blocks until a line arrives; gives null at end of stream or when the read throws.
			msg = br.readLine();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return msg;
	}

}
