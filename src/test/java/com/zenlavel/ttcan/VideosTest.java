/*
 * Checks the videos screen, which switches one grid between normal and 3D videos read from
 * video.json and opens a player for the tapped video. It also checks how the Video model splits a
 * file on its is_3d field. Before each test, downloadVideos stores the video-json.php reply under
 * video.json. shownTitles() lays the grid out and reads the description text of each child it has
 * created.
 */
package com.zenlavel.ttcan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.VideoView;

import com.zenlavel.ttcan.model.Video;
import com.zenlavel.ttcan.tools.Communication;
import com.zenlavel.ttcan.tools.LocallyFiles;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class VideosTest {

	@BeforeClass
	public static void startBackend() throws Exception {
		BackendServer.start();
	}

	/** Stores video.json as the app's download does (SynchronizeData.downloadVideosJSON). */
	@Before
	public void downloadVideos() {
		new LocallyFiles(RuntimeEnvironment.getApplication()).saveLocallyFile("video.json",
				new Communication().getJSONFromUrl("http://www.appli-server.example/can-2015-tt/video-json.php"));
	}

	private static List<String> shownTitles(GridView grid) {
		shadowOf(Looper.getMainLooper()).idle();
		// A zero spec is UNSPECIFIED in both directions. The 480 by 2000 layout then gives the
		// grid room to create a child for every title compared.
		grid.measure(0, 0);
		grid.layout(0, 0, 480, 2000);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < grid.getChildCount(); i++) {
			titles.add(((TextView) grid.getChildAt(i).findViewById(R.id.description)).getText().toString());
		}
		return titles;
	}

	@Test
	public void listsBothKindsAndPlaysTheTappedVideo() {
		VideosActivity activity = Robolectric.buildActivity(VideosActivity.class).setup().get();
		GridView grid = (GridView) activity.findViewById(R.id.asset_grid);
		// The normal list shows its three titles in this order.
		assertEquals(Arrays.asList("Guinée Équatoriale - Congo : les buts", "Gabon - Burkina Faso : le résumé",
				"Zambie - RD Congo : le résumé"), shownTitles(grid));

		// The 3D button refills the same grid with the 3D videos.
		activity.findViewById(R.id.btn_videos_3d).performClick();
		assertEquals(Arrays.asList("Tunisie - Cap-Vert en 3D", "Le stade de Bata en 3D"), shownTitles(grid));

		// Position 1 of the 3D list plays video5-3d.mp4 in the player's VideoView.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(VideoPlayer.class.getName(), started.getComponent().getClassName());
		VideoPlayer player = Robolectric.buildActivity(VideoPlayer.class, started).setup().get();
		assertEquals("http://www.appli-server.example/can-2015-tt/videos/video5-3d.mp4",
				shadowOf((VideoView) player.findViewById(R.id.video_view)).getVideoURIString());
		player.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		assertTrue(player.isFinishing());

		activity.findViewById(R.id.btn_videos).performClick();
		// Switching back brings the three normal videos again.
		assertEquals(3, shownTitles(grid).size());
		activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void onlyIs3dOneCountsAs3D() throws Exception {
		// Only an is_3d of "1" makes a 3D video. "0" and a missing field both go to the normal
		// list, and each list keeps the file's order.
		JSONObject file = new JSONObject("{\"videos\":[{\"id\":\"a\",\"is_3d\":\"1\"},{\"id\":\"b\",\"is_3d\":\"0\"},"
				+ "{\"id\":\"c\"},{\"id\":\"d\",\"is_3d\":\"1\"}]}");
		assertEquals(Arrays.asList("a", "d"), ids(Video.get3DVideosList(file)));
		assertEquals(Arrays.asList("b", "c"), ids(Video.getVideosList(file)));
		// getVideoByID also finds 3D entries such as "d".
		assertEquals("d", Video.getVideoByID("d", file).getId());
		// A null file gives an empty list rather than an exception.
		assertEquals(0, Video.get3DVideosList(null).size());
	}

	private static List<String> ids(List<Video> videos) {
		List<String> ids = new ArrayList<String>();
		for (Video v : videos) {
			ids.add(v.getId());
		}
		return ids;
	}
}
