/*
 * Room home screen with three buttons that open the remote, selected-song and service activities.
 * The static handleRoomCloseHandler is created in onCreate, so it runs on the main thread; on any
 * message it shows a room-closed toast, starts LoginActivity and finishes this screen.
 */
package cn.com.torvania.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

/**
 * 登录后的房间首页
 */
public class HomeActivity extends Activity {

	public static Handler handleRoomCloseHandler;

	LinearLayout layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		addButton("遥控", MainActivity.class);
		addButton("已点歌曲", SelectedSongListActivity.class);
		addButton("服务", HelpActivity.class);
		setContentView(layout);

		// 关房后回到登录
		handleRoomCloseHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				Toast.makeText(HomeActivity.this, "房间已关房, 请重新登录.", Toast.LENGTH_SHORT).show();
				startActivity(new Intent(HomeActivity.this, LoginActivity.class));
				finish();
			}
		};
	}

	/**
	 * Buttons are appended to the vertical layout in call order, so the order of the addButton
	 * calls in onCreate is the order on screen.
	 */
	private void addButton(String text, final Class<?> activityClass) {
		Button button = new Button(this);
		button.setText(text);
		button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(HomeActivity.this, activityClass));
			}
		});
		layout.addView(button);
	}
}
