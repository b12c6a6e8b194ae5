/*
 * Robolectric tests of the alert settings screen. They check which switches are on at a first
 * visit, how the single button toggles all six switches and changes its label, and that choices
 * survive a restart of the activity. They also check that leaving the screen posts the settings to
 * the backend, together with a registration that carries the same reg_id. The backend is started
 * once for the class, and each test builds a fresh activity through open().
 */
package com.zenlavel.ttcan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import backend.BackendServer;

import de.ankri.views.Switch;

import java.util.List;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AlertsTest {

	/**
	 * Order matters: the first two are the switches that are on by default, and the first-visit
	 * test checks that the ones from index 2 on are off.
	 */
	private static final int[] SWITCHES = { R.id.toggleButs, R.id.toggleFinMatch, R.id.toggleDebutMatch,
			R.id.toggleCartons, R.id.toggleNouvelleArticle, R.id.toggleNouvelleVideo };

	@BeforeClass
	public static void backend() throws Exception {
		BackendServer.start();
	}

	/**
	 * create, start and resume run the lifecycle before the screen's views and state are read.
	 */
	private static ActivityController<AlertesActivity> open() {
		return Robolectric.buildActivity(AlertesActivity.class).create().start().resume();
	}

	private static boolean on(AlertesActivity a, int id) {
		return ((Switch) a.findViewById(id)).isChecked();
	}

	private static String button(AlertesActivity a) {
		return ((Button) a.findViewById(R.id.desactiverToutes)).getText().toString();
	}

	@Test
	public void firstVisitTurnsOnGoalsAndEndOfMatchAndOffersActivateAll() {
		AlertesActivity a = open().get();
		assertTrue(on(a, R.id.toggleButs));
		assertTrue(on(a, R.id.toggleFinMatch));
		for (int i = 2; i < SWITCHES.length; i++)
			assertFalse(on(a, SWITCHES[i]));
		// mixed state: the button offers "activate all"
		assertEquals(a.getString(R.string.activer_toutes), button(a));
	}

	@Test
	public void buttonTurnsAllOnThenAllOff() {
		AlertesActivity a = open().get();
		Button b = (Button) a.findViewById(R.id.desactiverToutes);
		b.performClick();
		for (int id : SWITCHES)
			assertTrue(on(a, id));
		assertEquals(a.getString(R.string.desactiver_toutes), button(a));
		b.performClick();
		for (int id : SWITCHES)
			assertFalse(on(a, id));
		assertEquals(a.getString(R.string.activer_toutes), button(a));
	}

	@Test
	public void choiceIsKeptForTheNextVisit() {
		// Tapping cartons turns it on and tapping buts turns it off, so the next visit must show
		// these flipped values while fin de match keeps its default.
		ActivityController<AlertesActivity> c = open();
		c.get().findViewById(R.id.toggleCartons).performClick();
		c.get().findViewById(R.id.toggleButs).performClick();
		c.pause().stop().destroy();
		AlertesActivity a = open().get();
		assertTrue(on(a, R.id.toggleCartons));
		assertFalse(on(a, R.id.toggleButs));
		assertTrue(on(a, R.id.toggleFinMatch));
	}

	@Test
	public void leavingPostsTheSettingsWithTheRegistrationId() throws Exception {
		int before = BackendServer.posts().size();
		ActivityController<AlertesActivity> c = open();
		c.get().findViewById(R.id.toggleCartons).performClick();
		c.pause().stop().destroy();
		// the only settings of this class with buts and cartons both on
		JSONObject sent = null;
		boolean registered = false;
		// Polls at most 100 times at 50 ms, about five seconds, because the posts arrive
		// asynchronously after the activity is destroyed; only posts made since this test started
		// are examined.
		for (int i = 0; i < 100 && !registered; i++) {
			Thread.sleep(50);
			List<BackendServer.Post> posts = BackendServer.posts();
			for (BackendServer.Post p : posts.subList(before, posts.size())) {
				JSONObject o = new JSONObject(p.body);
				if (p.path.equals("/can-2015-tt/push/alertes") && o.optInt("buts") == 1 && o.optInt("cartons") == 1)
					sent = o;
			}
			// A registration counts only if its reg_id equals the one in the alerts post found
			// above, which ties both requests to the same device.
			for (BackendServer.Post p : posts.subList(before, posts.size()))
				if (sent != null && p.path.equals("/can-2015-tt/push/register"))
					registered |= new JSONObject(p.body).getString("reg_id").equals(sent.getString("reg_id"));
		}
		assertNotNull(sent);
		assertTrue(registered);
		assertEquals(1, sent.getInt("buts"));
		assertEquals(1, sent.getInt("fin_de_match"));
		assertEquals(1, sent.getInt("cartons"));
		assertEquals(0, sent.getInt("debut_de_match"));
		assertEquals(0, sent.getInt("nouveau_article"));
		assertEquals(0, sent.getInt("nouvell_video"));
	}
}
