/*
 * Checks that MainActivity's three lines follow socket messages. The cases are button values, the
 * selected-song count, lines the client must ignore, and the connection state across a server stop
 * and restart. Tests run in name order, so watchShowsConnectionState, which stops the server,
 * comes last. Each test logs in only if needed and opens a fresh MainActivity.
 */
package cn.com.torvania.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;

import cn.com.torvania.download.FileUtils;
import cn.com.torvania.value.GreatValue;

// 替身停止的测试放在最后
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MainActivityTest extends StandInTest {

	MainActivity main;

	@Before
	public void openMain() throws Exception {
		loggedIn();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void buttonStateShown() throws Exception {
		server.send("<data><mark>ButtonStateNewValue</mark><mic>60</mic><music>40</music><tone>2</tone><mute>true</mute><track>false</track><play>true</play></data>");
		waitFor(() -> main.buttonStateText.getText().toString().contains("60"));
		assertEquals("麦克风 60 音乐 40 音调 2 静音 true 原唱 false 播放 true", main.buttonStateText.getText().toString());
		// The values also land in GreatValue as strings.
		assertEquals("40", GreatValue.MUSIC_NUM);
		assertEquals("true", GreatValue.IS_PLAY);
	}

	@Test
	public void selectedSongCountShown() throws Exception {
		server.send("<data><mark>NewSelectSong</mark><song>后来</song><song>童话</song></data>");
		waitFor(() -> main.selectedSongText.getText().toString().equals("已点歌曲: 2"));
		assertEquals("已点歌曲: 2", main.selectedSongText.getText().toString());
		server.send("<data><mark>NewSelectSong</mark><song>后来</song><song>童话</song><song>晴天</song></data>");
		// Waits on the GreatValue count, which showSelectedSongCount sets just before the text,
		// then checks that the text agrees.
		waitFor(() -> GreatValue.SELECTED_SONG_COUNT == 3);
		assertEquals("已点歌曲: 3", main.selectedSongText.getText().toString());
	}

	@Test
	public void unknownOrUnframedLinesChangeNothing() throws Exception {
		FileUtils fileUtils = new FileUtils();
		// Both files are deleted first, so whether each reappears shows what the later lines did.
		fileUtils.deleteFile("shine/selectedsong.xml");
		fileUtils.deleteFile("shine/image.xml");
		String shown = main.selectedSongText.getText().toString();
		// A line with an unknown mark and a line without the opening data element must both leave
		// selectedsong.xml unwritten.
		server.send("<data><mark>SongList</mark><song>后来</song></data>");
		server.send("<mark>NewSelectSong</mark><song>后来</song></data>");
		// 之后的一行写出文件, 说明前两行已处理
		server.send("<data><mark>ServiceImageName</mark><name>help.png</name></data>");
		waitFor(() -> fileUtils.isFileExist("shine/image.xml"));
		assertFalse(fileUtils.isFileExist("shine/selectedsong.xml"));
		assertEquals(shown, main.selectedSongText.getText().toString());
	}

	@Test
	public void watchShowsConnectionState() throws Exception {
		waitFor(() -> main.connectText.getText().toString().equals("已连接"));
		assertEquals("已连接", main.connectText.getText().toString());
		// Stopping closes the client's socket from the server side, which must turn the line to
		// 未连接.
		server.stop();
		waitFor(() -> main.connectText.getText().toString().equals("未连接"));
		assertEquals("未连接", main.connectText.getText().toString());
		// 替身重启后重连, 之后的消息照常读取
		startServer();
		waitFor(() -> main.connectText.getText().toString().equals("已连接"));
		server.send("<data><mark>NewSelectSong</mark><song>晴天</song></data>");
		waitFor(() -> GreatValue.SELECTED_SONG_COUNT == 1);
		assertEquals("已点歌曲: 1", main.selectedSongText.getText().toString());
	}
}
