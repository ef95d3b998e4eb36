/*
 * Lists the songs in shine/selectedsong.xml. updateListSongView refills the adapter from every
 * song element in file order, once on create and again on any message to the static
 * updateListSongViewHandler.
 */
package cn.com.torvania.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.com.torvania.download.FileUtils;

/**
 * 已点歌曲列表
 */
public class SelectedSongListActivity extends Activity {

	public static Handler updateListSongViewHandler;

	ArrayAdapter<String> songAdapter;
	FileUtils fileUtils = new FileUtils();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ListView songListView = new ListView(this);
		songAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		songListView.setAdapter(songAdapter);
		setContentView(songListView);
		updateListSongView();

		updateListSongViewHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				updateListSongView();
			}
		};
	}

	private void updateListSongView() {
		// Clearing first makes the list mirror the file instead of accumulating; e.g. a file with
		// two songs followed by one with one song leaves a single row.
		songAdapter.clear();
		songAdapter.addAll(fileUtils.readSDFileTag("shine/selectedsong.xml", "song"));
	}
}
