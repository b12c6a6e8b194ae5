/*
 * Drives the standings screen (ClassementActivity) and the scorers screen (ButeurActivity) over
 * files fetched from the backend, and compares the exact text of every list row. download() stores
 * three replies under the local names the screens read. shown() runs pending main-thread work,
 * then flattens each row of item_list into one line. Languages.myLocale is a static field shared
 * by all tests, so the Arabic test sets it before starting its screens, and resetLanguage restores
 * "fr" after every test.
 */
package com.zenlavel.ttcan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenlavel.ttcan.tools.Communication;
import com.zenlavel.ttcan.tools.Languages;
import com.zenlavel.ttcan.tools.LocallyFiles;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import backend.BackendServer;

/**
 * The tall 1000dp screen leaves room for the rows being compared, because shown() reads only the
 * child views the list has created.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class StandingsTest {

	private static final String JSON = "http://appli-server.example/can-2015-tt/json/";

	@BeforeClass
	public static void startBackend() throws Exception {
		BackendServer.start();
	}

	@After
	public void resetLanguage() {
		// The locale is static and outlives a test, so without this reset an Arabic run would
		// change the rows of the tests that follow it.
		Languages.myLocale = "fr";
	}

	/** Stores the backend's files the way the app's download does. */
	private void download() {
		LocallyFiles files = new LocallyFiles(RuntimeEnvironment.getApplication());
		Communication backend = new Communication();
		// Two files have different remote and local names: butteur.json is kept as butteurs.json,
		// and equipe.json as equipes.json.
		files.saveLocallyFile("classement.json", backend.getJSONFromUrl(JSON + "classement.json"));
		files.saveLocallyFile("butteurs.json", backend.getJSONFromUrl(JSON + "butteur.json"));
		files.saveLocallyFile("equipes.json", backend.getJSONFromUrl(JSON + "equipe.json"));
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** One line a shown row of the list fragment: a group header's name, a team's figures or a scorer. */
	private static String shown(Activity activity) {
		// Runs whatever the screen has posted to the main thread, so the rows exist before they
		// are read.
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup list = (ViewGroup) activity.findViewById(R.id.item_list);
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			// The row kind is chosen by which view id the row holds: group header first, then team
			// row, and anything else is a scorer. A team row yields, for example, "Congo 3 2 1 0 4
			// 2 +2 7": the name, then the eight figures in the order of the id array.
			if (row.findViewById(R.id.groupe_name) != null) {
				s.append(text(row, R.id.groupe_name));
			} else if (row.findViewById(R.id.equipe_name) != null) {
				s.append(text(row, R.id.equipe_name));
				for (int id : new int[] { R.id.tv_jj, R.id.tv_g, R.id.tv_n, R.id.tv_p, R.id.tv_bp,
						R.id.tv_bc, R.id.tv_plus_s, R.id.tv_pts }) {
					s.append(' ').append(text(row, id));
				}
			} else {
				// The name is trimmed so spacing around it does not enter the comparison, giving
				// lines such as "1 Thievy Bifouma / Attaquant / Buts : 3".
				s.append(text(row, R.id.player_rank)).append(' ').append(text(row, R.id.player_name).trim())
						.append(" / ").append(text(row, R.id.player_position)).append(" / ")
						.append(text(row, R.id.player_buts));
			}
			s.append('\n');
		}
		return s.toString();
	}

	@Test
	public void standingsShowEachGroupUnderItsHeader() {
		download();
		ClassementActivity activity = Robolectric.setupActivity(ClassementActivity.class);
		// Each header is followed by its four teams. The difference column carries a sign: Congo,
		// with 4 scored and 2 conceded, shows +2, while RD Congo at 3 to 3 shows a bare 0.
		assertEquals("Groupe A\n"
				+ "Congo 3 2 1 0 4 2 +2 7\n"
				+ "Guinée Équatoriale 3 1 2 0 3 1 +2 5\n"
				+ "Gabon 3 1 0 2 2 3 -1 3\n"
				+ "Burkina Faso 3 0 1 2 1 4 -3 1\n"
				+ "Groupe B\n"
				+ "Tunisie 3 1 2 0 4 3 +1 5\n"
				+ "RD Congo 3 0 3 0 3 3 0 3\n"
				+ "Cap-Vert 3 0 3 0 1 1 0 3\n"
				+ "Zambie 3 0 2 1 3 4 -1 2\n", shown(activity));
		// Up, the home item, finishes the screen.
		activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		assertTrue(activity.isFinishing());

		// A row without a team id is left blank.
		new LocallyFiles(activity).saveLocallyFile("classement.json",
				"{\"groupes\":[{\"namefr\":\"Groupe A\",\"equipes\":[{\"id\":null}]}]}");
		activity = Robolectric.setupActivity(ClassementActivity.class);
		assertEquals("Groupe A", shown(activity).split("\n")[0]);
		// Child 1 is the team row with a null id. It is still created, but it is INVISIBLE, so it
		// keeps its place in the list.
		assertEquals(View.INVISIBLE, ((ViewGroup) activity.findViewById(R.id.item_list)).getChildAt(1).getVisibility());
	}

	@Test
	public void scorersShowRankedByGoalsWithoutTheGoalless() {
		download();
		ButeurActivity activity = Robolectric.setupActivity(ButeurActivity.class);
		// Ranks 1 to 4 follow goals in descending order, and players with no goals do not appear.
		assertEquals("1 Thievy Bifouma / Attaquant / Buts : 3\n"
				+ "2 Ahmed Akaïchi / Attaquant / Buts : 2\n"
				+ "3 Dieumerci Mbokani / Attaquant / Buts : 2\n"
				+ "4 Javier Balboa / Milieu / Buts : 1\n", shown(activity));
		activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void arabicShowsTheArabicFields() {
		download();
		Languages.myLocale = "ar";
		String standings = shown(Robolectric.setupActivity(ClassementActivity.class));
		// Headers and team names come from the Arabic fields while the figures stay the same.
		assertTrue(standings, standings.startsWith("المجموعة أ\nالكونغو 3 2 1 0 4 2 +2 7\n"));
		assertTrue(standings, standings.contains("\nالمجموعة ب\nتونس 3 1 2 0 4 3 +1 5\n"));
		String scorers = shown(Robolectric.setupActivity(ButeurActivity.class));
		// Only the player's name and position change language; the "Buts :" label stays in French.
		assertTrue(scorers, scorers.startsWith("1 تيفي بيفوما / مهاجم / Buts : 3\n"));
	}

	@Test
	public void screensOpenEmptyBeforeTheFirstDownload() {
		// Without any stored files, both screens open with an empty list instead of failing.
		assertEquals("", shown(Robolectric.setupActivity(ClassementActivity.class)));
		assertEquals("", shown(Robolectric.setupActivity(ButeurActivity.class)));
	}
}
