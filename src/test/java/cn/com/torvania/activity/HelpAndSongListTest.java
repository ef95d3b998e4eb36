/*
 * Robolectric tests that push XML lines from KtvServer over the socket and check that the song
 * list and the service image follow them. Each test logs in first, builds its activity, then polls
 * with waitFor until the view reflects the message, because delivery is asynchronous.
 */
package cn.com.torvania.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class HelpAndSongListTest extends StandInTest {

	@Before
	public void logIn() throws Exception {
		loggedIn();
	}

	@Test
	public void songListFollowsMessages() throws Exception {
		SelectedSongListActivity activity = Robolectric.buildActivity(SelectedSongListActivity.class).setup().get();
		server.send("<data><mark>NewSelectSong</mark><song>后来</song><song>童话</song></data>");
		waitFor(() -> activity.songAdapter.getCount() == 2);
		assertEquals(Arrays.asList("后来", "童话"), songs(activity));
		server.send("<data><mark>NewSelectSong</mark><song>晴天</song></data>");
		// The second message replaces the list instead of adding to it, so the wait is for exactly
		// 1 row, not 3.
		waitFor(() -> activity.songAdapter.getCount() == 1);
		assertEquals(Arrays.asList("晴天"), songs(activity));
	}

	private static List<String> songs(SelectedSongListActivity activity) {
		List<String> songs = new ArrayList<String>();
		for (int i = 0; i < activity.songAdapter.getCount(); i++) {
			songs.add(activity.songAdapter.getItem(i));
		}
		return songs;
	}

	@Test
	public void serviceImageShownAndMissingOneCleared() throws Exception {
		HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
		server.send("<data><mark>ServiceImageName</mark><name>help.png</name></data>");
		// help.png is served from the stubs folder given to KtvServer; the test expects it to
		// decode as 48 by 32.
		waitFor(() -> shownImage(activity) != null);
		assertEquals(48, shownImage(activity).getWidth());
		assertEquals(32, shownImage(activity).getHeight());
		server.send("<data><mark>ServiceImageName</mark><name>missing.png</name></data>");
		// missing.png has no file, so the server answers 404, the download yields null, and the
		// earlier bitmap must disappear; isFinishing shows the failure did not close the activity.
		waitFor(() -> shownImage(activity) == null);
		assertNull(shownImage(activity));
		assertFalse(activity.isFinishing());
	}

	private static Bitmap shownImage(HelpActivity activity) {
		BitmapDrawable drawable = (BitmapDrawable) activity.serviceImageView.getDrawable();
		return drawable == null ? null : drawable.getBitmap();
	}
}
