/*
 * Checks the team screens: detail, matches, players, jersey and the team list, plus the Equipe
 * lookups and the Arabic fields. Before each test, download() stores the team and match files
 * through the version-checked SynchronizeData.downloadJSON, and saves team 6's details straight
 * under detail_equipe6. show() builds a visible screen and idles the main looper; open() clicks a
 * button, checks which class it started, and shows it. rows() reads rows through the grid's
 * adapter, so the grid's full contents are counted, not only the rows laid out on screen.
 */
package com.zenlavel.ttcan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zenlavel.ttcan.model.Equipe;
import com.zenlavel.ttcan.model.Joueur;
import com.zenlavel.ttcan.tools.Communication;
import com.zenlavel.ttcan.tools.HandlerManager;
import com.zenlavel.ttcan.tools.Languages;
import com.zenlavel.ttcan.tools.LocallyFiles;
import com.zenlavel.ttcan.tools.SynchronizeData;

import java.time.Duration;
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
public class TeamsTest {

	private static final String SERVER = "http://www.appli-server.example/can-2015-tt/json/";

	private LocallyFiles files;

	@BeforeClass
	public static void startBackend() throws Exception {
		BackendServer.start();
	}

	/** Stores the backend's files under the names the app's downloads give them. */
	@Before
	public void download() {
		files = new LocallyFiles(RuntimeEnvironment.getApplication());
		new SynchronizeData(RuntimeEnvironment.getApplication());
		// The remote equipe.json is kept as equipes.json, and match.json as matchs.json.
		SynchronizeData.downloadJSON(SERVER + "equipe.json", "equipes.json");
		SynchronizeData.downloadJSON(SERVER + "match.json", "matchs.json");
		files.saveLocallyFile("detail_equipe6", new Communication().getJSONFromUrl(SERVER + "detailequipe6.json"));
		// The locale is static and one test switches it to "ar", so each test starts from "fr".
		Languages.myLocale = "fr";
	}

	private static <T extends Activity> T show(Class<T> c, Intent intent) {
		// visible() attaches the window, so the views are laid out before they are read.
		T activity = Robolectric.buildActivity(c, intent).setup().visible().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** Clicks a button of the screen and opens the screen it starts. */
	private static <T extends Activity> T open(Activity from, int button, Class<T> c) {
		from.findViewById(button).performClick();
		// getNextStartedActivity consumes the recorded intent, so each open() sees only the screen
		// its own click started.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(c.getName(), next.getComponent().getClassName());
		return show(c, next);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The text of view id in every row of a grid that has one, in order, through its adapter. */
	private static List<String> rows(Activity activity, int id) {
		AdapterView<?> grid = (AdapterView<?>) activity.findViewById(R.id.asset_grid);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// A null convertView makes the adapter build a new row for every position. Rows
			// without the id, such as players when reading separators, are skipped.
			View row = grid.getAdapter().getView(i, null, grid);
			if (row.findViewById(id) != null) {
				texts.add(text(row, id));
			}
		}
		return texts;
	}

	/** Keeps the intent that Up hands to navigateUpTo, which Robolectric does not carry out. */
	public static class JoueursUp extends JoueursActivity {
		/**
		 * The Up intent passed to navigateUpTo, or null until Up is pressed.
		 */
		Intent upIntent;

		@Override
		public boolean navigateUpTo(Intent upIntent) {
			this.upIntent = upIntent;
			return true;
		}
	}

	/**
	 * An intent for team id as an int extra, the form EquipeDetailActivity reads.
	 */
	private static Intent team(int id) {
		return new Intent(RuntimeEnvironment.getApplication(),
				EquipeDetailActivity.class).putExtra(EquipeDetailActivity.ARG_EQUIPE_ID, id);
	}

	@Test
	public void teamScreenOpensItsMatchesPlayersAndJersey() throws Exception {
		EquipeDetailActivity detail = show(EquipeDetailActivity.class, team(6));
		assertEquals("Tunisie", detail.getTitle().toString());
		// A delta of 0 requires the two label sizes to be exactly equal.
		assertEquals(((TextView) detail.findViewById(R.id.lbl6)).getTextSize(),
				((TextView) detail.findViewById(R.id.lbl8)).getTextSize(), 0f); // sub-labels alike

		MatchForEquipeActivity matchs = open(detail, R.id.btn_matchs, MatchForEquipeActivity.class);
		assertEquals("Tunisie", text(matchs.getWindow().getDecorView(), R.id.equipe_name));
		List<String> teams1 = rows(matchs, R.id.name_eq1), teams2 = rows(matchs, R.id.name_eq2);
		assertTrue(teams1.size() > 0);
		for (int i = 0; i < teams1.size(); i++) {
			// Every match row must have Tunisie on one side or the other.
			assertTrue(teams1.get(i) + " - " + teams2.get(i),
					teams1.get(i).equals("Tunisie") || teams2.get(i).equals("Tunisie"));
		}

		JoueursActivity joueurs = open(detail, R.id.btn_joueurs, JoueursActivity.class);
		assertEquals("Tunisie", text(joueurs.getWindow().getDecorView(), R.id.equipe_name));
		assertEquals("Sélectionneur : Georges Leekens", text(joueurs.getWindow().getDecorView(), R.id.selectionneur_name));
		// There are five separators, in this order, the last being the coach.
		assertEquals(Arrays.asList("Gardien de but", "Défenseur", "Milieu", "Attaquant", "Sélectionneur"),
				rows(joueurs, R.id.textSeparator));
		// Nine rows: eight players and the coach. Each one-digit number is followed by a tab and
		// three spaces, each two-digit number by a tab and one space, and the coach row holds only
		// four spaces.
		assertEquals(Arrays.asList("1\t   ", "16\t ", "2\t   ", "5\t   ", "8\t   ", "14\t ", "9\t   ", "11\t ", "    "),
				rows(joueurs, R.id.joueur_numero));
		AdapterView<?> grid = (AdapterView<?>) joueurs.findViewById(R.id.asset_grid);
		int last = grid.getAdapter().getCount() - 1;
		// The last row shows no arrow (GONE), while row 1 shows it.
		assertEquals(View.GONE, grid.getAdapter().getView(last, null, grid).findViewById(R.id.flech).getVisibility());
		assertEquals(View.VISIBLE, grid.getAdapter().getView(1, null, grid).findViewById(R.id.flech).getVisibility());

		MaillotActivity maillot = open(detail, R.id.btn_maillots, MaillotActivity.class);
		assertEquals("Tunisie", text(maillot.getWindow().getDecorView(), R.id.equipe_name));

		// Rotated, the players and jersey screens keep their header.
		assertEquals("Tunisie", text(Robolectric.buildActivity(JoueursActivity.class, joueurs.getIntent()).setup()
				.recreate().get().getWindow().getDecorView(), R.id.equipe_name));
		assertEquals("Tunisie", text(Robolectric.buildActivity(MaillotActivity.class, maillot.getIntent()).setup()
				.recreate().get().getWindow().getDecorView(), R.id.equipe_name));

		// Up goes back to the team screen of this team, which is singleTop so it keeps its team.
		JoueursUp up = Robolectric.buildActivity(JoueursUp.class, joueurs.getIntent()).setup().get();
		assertTrue(up.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
		// The captured Up intent carries team id 6, so Up returns to the same team.
		assertEquals(6, up.upIntent.getIntExtra(EquipeDetailActivity.ARG_EQUIPE_ID, 0));
		assertTrue(maillot.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
		// With launchMode singleTop, an existing team screen is reused and keeps its team.
		assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, detail.getPackageManager().getActivityInfo(
				detail.getComponentName(), 0).launchMode);
	}

	@Test
	public void teamsListOpensTheTappedTeamAndStoresTeamDetails() throws Exception {
		// The teams list queues its team-detail downloads on this static manager, so one is
		// installed before the screen starts.
		SplashScreenActivity.mHandlerManager = new HandlerManager(RuntimeEnvironment.getApplication());
		EquipesActivity equipes = show(EquipesActivity.class, null);
		AdapterView<?> list = (AdapterView<?>) equipes.findViewById(R.id.list_equipes);
		assertEquals(8, list.getCount());
		assertEquals("Gabon", text(list.getChildAt(2), R.id.equipe_name));
		// Position 2, with id 2, is the Gabon row read just above.
		list.performItemClick(list.getChildAt(2), 2, 2);
		Intent next = shadowOf(equipes).getNextStartedActivity();
		assertEquals(EquipeDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("Gabon", show(EquipeDetailActivity.class, next).getTitle().toString());

		// The screen queues the download of every team's details.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		for (int i = 0; i < 100 && files.getFileContent("detail_equipe8") == null; i++) {
			Thread.sleep(50);
		}
		// Team 8's stored details parse to nine players.
		assertEquals(9, Joueur.getListJoueurs(files.getFileContent("detail_equipe8")).size());
	}

	@Test
	public void teamLookupAndArabicFields() throws Exception {
		JSONObject equipes = files.getFileContent("equipes.json");
		assertEquals(8, Equipe.getEquipesList(equipes).size());
		assertEquals("Gabon", Equipe.getEquipesByID("3", equipes).getNamefr());
		// Ids are compared as strings. An unknown id, such as "9", and a null file both give null.
		assertNull(Equipe.getEquipesByID("9", equipes));
		assertNull(Equipe.getEquipesByID("3", null));

		Languages.myLocale = "ar";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(),
				JoueursActivity.class).putExtra("equipe_id", 6);
		JoueursActivity joueurs = show(JoueursActivity.class, intent);
		assertEquals("تونس", text(joueurs.getWindow().getDecorView(), R.id.equipe_name));
		// The "Sélectionneur :" prefix stays in French while the name comes from the Arabic field.
		assertEquals("Sélectionneur : جورج ليكنس", text(joueurs.getWindow().getDecorView(), R.id.selectionneur_name));
		assertEquals("المدرب", rows(joueurs, R.id.textSeparator).get(4));
		// setClass keeps the intent's extras, so the jersey screen gets the same equipe_id of 6.
		assertEquals("تونس", text(show(MaillotActivity.class, intent.setClass(joueurs, MaillotActivity.class))
				.getWindow().getDecorView(), R.id.equipe_name));
	}
}
