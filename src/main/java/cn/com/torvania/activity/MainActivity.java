/*
 * Remote-control status screen. It shows the socket connection state, plus the selected-song count
 * and six button values read from XML files on external storage, and copies each value read into
 * GreatValue. Three static handlers, created in onCreate on the main thread, each refresh one
 * line. socketConnectHandler uses msg.what; the other two reread their file on any message.
 */
package cn.com.torvania.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import cn.com.torvania.download.FileUtils;
import cn.com.torvania.value.GreatValue;

/**
 * 遥控: 显示连接状态、已点歌曲数和按钮状态
 */
public class MainActivity extends Activity {

	public static Handler socketConnectHandler;
	public static Handler selectedSongHandler;
	public static Handler buttonStateHandler;

	TextView connectText;
	TextView selectedSongText;
	TextView buttonStateText;
	FileUtils fileUtils = new FileUtils();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		connectText = new TextView(this);
		layout.addView(connectText);
		selectedSongText = new TextView(this);
		layout.addView(selectedSongText);
		buttonStateText = new TextView(this);
		layout.addView(buttonStateText);
		setContentView(layout);
		// Initial values come from whatever files are already on storage; the connection line
		// stays empty until socketConnectHandler first gets a message.
		showSelectedSongCount();
		showButtonState();

		// 1 连接正常 0 断开
		socketConnectHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				// Any what other than 1, not only 0, shows as disconnected.
				connectText.setText(msg.what == 1 ? "已连接" : "未连接");
			}
		};
		selectedSongHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				showSelectedSongCount();
			}
		};
		buttonStateHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				showButtonState();
			}
		};
	}

	private void showSelectedSongCount() {
		// A missing or unparsable file gives an empty list, so the count becomes 0.
		GreatValue.SELECTED_SONG_COUNT = fileUtils.readSDFileTag("shine/selectedsong.xml", "song").size();
		selectedSongText.setText("已点歌曲: " + GreatValue.SELECTED_SONG_COUNT);
	}

	private void showButtonState() {
		// Each field is passed as its own fallback, so a tag absent from buttonstate.xml keeps the
		// last known value; e.g. a file holding only mic 60 changes MIC_NUM and leaves the other
		// five as they were.
		GreatValue.MIC_NUM = readButtonState("mic", GreatValue.MIC_NUM);
		GreatValue.MUSIC_NUM = readButtonState("music", GreatValue.MUSIC_NUM);
		GreatValue.TONE_NUM = readButtonState("tone", GreatValue.TONE_NUM);
		GreatValue.IS_MUTE = readButtonState("mute", GreatValue.IS_MUTE);
		GreatValue.IS_TRACK = readButtonState("track", GreatValue.IS_TRACK);
		GreatValue.IS_PLAY = readButtonState("play", GreatValue.IS_PLAY);
		buttonStateText.setText("麦克风 " + GreatValue.MIC_NUM + " 音乐 " + GreatValue.MUSIC_NUM
				+ " 音调 " + GreatValue.TONE_NUM + " 静音 " + GreatValue.IS_MUTE + " 原唱 "
				+ GreatValue.IS_TRACK + " 播放 " + GreatValue.IS_PLAY);
	}

	// 文件中没有该项时保留原值
	private String readButtonState(String tag, String value) {
		List<String> values = fileUtils.readSDFileTag("shine/buttonstate.xml", tag);
		return values.isEmpty() ? value : values.get(0);
	}
}
