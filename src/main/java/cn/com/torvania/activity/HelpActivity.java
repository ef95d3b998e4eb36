/*
 * Shows the service image named on external storage. downloadImage takes the first name element of
 * shine/image.xml through FileUtils, fetches that path from GreatValue's HTTP server on an
 * AsyncTask thread, and sets the decoded bitmap on the main thread. Any message to the static
 * imageDownloadHandler repeats this.
 */
package cn.com.torvania.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

import cn.com.torvania.download.FileUtils;
import cn.com.torvania.value.GreatValue;

/**
 * 服务: 显示服务器推送的服务图片
 */
public class HelpActivity extends Activity {

	public static Handler imageDownloadHandler;

	ImageView serviceImageView;
	FileUtils fileUtils = new FileUtils();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		serviceImageView = new ImageView(this);
		setContentView(serviceImageView);
		downloadImage();

		imageDownloadHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				downloadImage();
			}
		};
	}

	/**
	 * 按 shine/image.xml 中的图片名从服务器下载图片并显示, 下载失败时不显示图片
	 */
	private void downloadImage() {
		List<String> names = fileUtils.readSDFileTag("shine/image.xml", "name");
		// With no name, return and leave whatever image is already shown.
		if (names.isEmpty()) {
			return;
		}
		new AsyncTask<String, Integer, Bitmap>() {

			@Override
			protected Bitmap doInBackground(String... params) {
				try {
					InputStream inputStream = new URL("http://" + GreatValue.HTTP_SERVER_IP + ":"
							+ GreatValue.HTTP_SERVER_PORT + "/" + params[0]).openStream();
					Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
					inputStream.close();
					return bitmap;
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}

			@Override
			protected void onPostExecute(Bitmap result) {
				// result is null when the request or decoding failed, so the previous image is
				// cleared rather than kept; e.g. a 404 for missing.png makes openStream throw, and
				// the view goes blank.
				serviceImageView.setImageBitmap(result);
			}
		}.execute(names.get(0));
	}
}
