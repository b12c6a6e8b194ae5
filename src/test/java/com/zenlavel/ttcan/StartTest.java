/*
 * Covers the launch and the home screen. It checks the files the splash screen stores and its
 * registration, the delay before each home button opens its screen, and the sync loop arming
 * itself again. It also checks the version rule of SynchronizeData.downloadJSON, the share and
 * notification items, the ad popup, and the back dialog. setUp starts the backend before every
 * test and binds LocallyFiles to the application. waitFor bridges background threads: it
 * alternates real sleeps with main-looper idles and hands the final check back to the caller.
 */
package com.zenlavel.ttcan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.PopupWindow;

import com.zenlavel.ttcan.tools.LocallyFiles;
import com.zenlavel.ttcan.tools.SynchronizeData;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private LocallyFiles files;

	@Before
	public void setUp() throws Exception {
		BackendServer.start();
		files = new LocallyFiles(RuntimeEnvironment.getApplication());
	}

	/** Idles the main looper until background work has posted its result and cond holds. */
	private static boolean waitFor(java.util.function.BooleanSupplier cond) throws InterruptedException {
		// The condition is checked before each sleep, so the wait ends as soon as it holds. It
		// lasts at most 150 rounds of 100 ms, about fifteen seconds, and returns false instead of
		// throwing.
		for (int i = 0; i < 150 && !cond.getAsBoolean(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return cond.getAsBoolean();
	}

	private HomeActivity home() {
		return Robolectric.buildActivity(HomeActivity.class).setup().get();
	}

	@Test
	public void splashStoresTheFilesRegistersAndOpensHome() throws Exception {
		files.saveLocallyFile("matchs.json", "{\"version\":"); // cut short: replaced as version 0
		Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
		assertTrue(waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null));
		assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
		for (String name : new String[] {"equipes.json", "matchs.json", "pubs.json"}) {
			assertTrue(name, files.FileExist(name));
		}
		assertTrue(files.getFileContent("matchs.json").has("matchs"));
		// The splash screen writes "no" to pubseen, and later tests show the home ad is tied to
		// that flag.
		assertEquals("no", files.getFileContentText("pubseen"));
		// BackendServer.posts() holds the requests the backend received; registration counts as
		// done if any of their paths contains "register".
		assertTrue(BackendServer.posts().stream().anyMatch(p -> p.path.contains("register")));
	}

	@Test
	public void eachHomeButtonOpensItsScreenAfterItsAnimation() {
		int[] buttons = {R.id.btn_matchs, R.id.btn_equipes, R.id.btn_classement, R.id.btn_videos, R.id.btn_autres};
		Class<?>[] screens = {SectionsMatchs.class, EquipesActivity.class, ClassementActivity.class, VideosActivity.class, AutresActivity.class};
		for (int i = 0; i < buttons.length; i++) {
			// A fresh home screen is built for each button, so each click is checked on its own.
			HomeActivity home = home();
			home.findViewById(buttons[i]).performClick();
			// Nothing starts at the click itself. The screen opens only after 1000 ms of
			// main-thread time, once the animation has run.
			assertTrue(shadowOf(home).peekNextStartedActivity() == null);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
			assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void syncLoopStoresItsFilesAndArmsItselfAgain() throws Exception {
		home();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// The sync loop counts as armed again once its download callback is queued on the static
		// handler manager that SplashScreenActivity holds.
		assertTrue(waitFor(() -> SplashScreenActivity.mHandlerManager.hasCallbacks(
				SplashScreenActivity.mHandlerManager.getDownloadCallback())));
		// All eleven names must be stored once the loop has run.
		for (String name : new String[] {"butteurs.json", "classement.json", "video.json", "news.json", "legendes.json",
				"stades.json", "palmares_fr", "palmares_ar", "galerie", "matchs.json", "equipes.json"}) {
			assertTrue(name, files.FileExist(name));
		}
	}

	@Test
	public void onlyANewerRemoteVersionReplacesAStoredFile() {
		// The instance is built only for what its constructor sets up; downloadJSON itself is
		// static.
		new SynchronizeData(RuntimeEnvironment.getApplication());
		String url = "http://www.appli-server.example/can-2015-tt/json/legende.json";
		files.saveLocallyFile("legendes.json", "{\"version\":{\"version\":\"1\"},\"legendes\":[]}");
		// The remote legende.json reply holds one legend. With version 1 stored, the array stays
		// empty, so the remote copy is not newer. With version 0 stored, or a cut-short file, the
		// stored file is replaced and holds one legend.
		SynchronizeData.downloadJSON(url, "legendes.json");
		assertEquals(0, files.getFileContent("legendes.json").optJSONArray("legendes").length());
		files.saveLocallyFile("legendes.json", "{\"version\":{\"version\":\"0\"},\"legendes\":[]}");
		SynchronizeData.downloadJSON(url, "legendes.json");
		assertEquals(1, files.getFileContent("legendes.json").optJSONArray("legendes").length());
		files.saveLocallyFile("legendes.json", "{\"version\":"); // cut short: counts as version 0
		SynchronizeData.downloadJSON(url, "legendes.json");
		assertEquals(1, files.getFileContent("legendes.json").optJSONArray("legendes").length());
		// A reply without a version (video-json.php) replaces nothing.
		SynchronizeData.downloadJSON("http://www.appli-server.example/can-2015-tt/video-json.php", "legendes.json");
		assertEquals(1, files.getFileContent("legendes.json").optJSONArray("legendes").length());
	}

	@Test
	public void shareAndNotificationsFireTheirIntents() {
		HomeActivity home = home();
		assertTrue(home.onOptionsItemSelected(new RoboMenuItem(R.id.action_share)));
		Intent chooser = shadowOf(home).getNextStartedActivity();
		// Sharing goes through a system chooser. The inner intent carries the share link as
		// EXTRA_TEXT.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("http://www.appshare.example/shareapp", shared.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(home.onOptionsItemSelected(new RoboMenuItem(R.id.action_notifs)));
		assertEquals(AlertesActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theAdShowsOncePerLaunchAndItsCloseButtonDismissesIt() throws Exception {
		// The ad reply is stored as pubs.json and pubseen is set to "no", so the home screen has
		// an ad to show.
		files.saveLocallyFile("pubs.json", new com.zenlavel.ttcan.tools.Communication()
				.getJSONFromUrl("http://app-backend.example/can-2015-tt/json/pubjson.json"));
		files.saveLocallyFile("pubseen", "no");
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		PopupWindow ad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(ad.isShowing());
		ad.getContentView().findViewById(R.id.close).performClick();
		assertFalse(ad.isShowing());
		// After pause and resume, the latest popup is still the same object, so no second ad was
		// shown, and pubseen now reads "ok".
		controller.pause().resume();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() == ad);
		assertEquals("ok", files.getFileContentText("pubseen"));
	}

	@Test
	public void backAsksBeforeClosingAndFermerCloses() {
		ActivityController<HomeActivity> rotated = Robolectric.buildActivity(HomeActivity.class).setup();
		Configuration landscape = new Configuration(rotated.get().getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		rotated.configurationChange(landscape); // redrawn, not closed
		// A rotation recreates the screen without killing the process, and the buttons stay
		// visible.
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		assertEquals(View.VISIBLE, rotated.get().findViewById(R.id.btn_matchs).getVisibility());
		ActivityController<HomeActivity> closing = Robolectric.buildActivity(HomeActivity.class).setup();
		HomeActivity home = closing.get();
		// Back opens a confirmation dialog and leaves the screen running.
		home.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertFalse(home.isFinishing());
		// The negative button is the one that closes. After an idle, the home screen is finishing
		// and pubseen reads "no".
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(home.isFinishing());
		assertEquals("no", files.getFileContentText("pubseen"));
		closing.pause().stop().destroy(); // Fermer ends the process
		// The process is killed only when the closing screen is destroyed, not as soon as it is
		// finishing.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
