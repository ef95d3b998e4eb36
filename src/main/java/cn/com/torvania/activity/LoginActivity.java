/*
 * Login screen: the button copies the trimmed address and code into GreatValue, using one address
 * for both the socket and the HTTP server, then starts a ConnectSocketTask. Any message to the
 * static loginHandler opens HomeActivity and finishes this screen, which the tests see after a
 * good code. Storage permission is requested on create because the message files live on external
 * storage.
 */
package cn.com.torvania.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.com.torvania.service.ConnectSocketTask;
import cn.com.torvania.value.GreatValue;

/**
 * 登录: 输入服务器地址和房间显示的验证码
 */
public class LoginActivity extends Activity {

	public static Handler loginHandler;

	EditText serverIpEdit;
	EditText codeEdit;
	Button loginButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		serverIpEdit = new EditText(this);
		serverIpEdit.setHint("服务器地址");
		layout.addView(serverIpEdit);
		codeEdit = new EditText(this);
		codeEdit.setHint("验证码");
		layout.addView(codeEdit);
		loginButton = new Button(this);
		loginButton.setText("登录");
		layout.addView(loginButton);
		setContentView(layout);
		// 消息文件写在SD卡上, 需要运行时授权
		if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 0);
		}

		loginButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Trimming keeps spaces typed around the address out of the host name; the code is
				// trimmed the same way.
				GreatValue.SOCKET_SERVER_IP = serverIpEdit.getText().toString().trim();
				// Images are fetched from the same host as the socket; the ports come from
				// separate GreatValue fields.
				GreatValue.HTTP_SERVER_IP = GreatValue.SOCKET_SERVER_IP;
				GreatValue.VERIFICATION_CODE = codeEdit.getText().toString().trim();
				// The fields are set before the task starts, so the values are in place for
				// anything that reads them from GreatValue once it runs.
				new ConnectSocketTask(LoginActivity.this).execute();
			}
		});

		// 登录成功后进入房间
		loginHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				startActivity(new Intent(LoginActivity.this, HomeActivity.class));
				finish();
			}
		};
	}
}
