/*
 * Robolectric tests of the match screens against a local backend. They cover the stages menu, the
 * per-stage list, the match detail with its comments and score sharing, and the list and comment
 * adapters, in French and in Arabic. Each test first downloads matchs.json and equipes.json into
 * private storage through SynchronizeData, so screens and adapters read the same files the app
 * would; the handler manager set for one test is cleared afterwards. waitFor polls a condition
 * while advancing the main looper, which lets background downloads post their results.
 */
package com.zenlavel.ttcan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;


import backend.BackendServer;

import com.zenlavel.ttcan.adapter.DetailMatchListAdapter;
import com.zenlavel.ttcan.adapter.MatchListAdapterEquipe;
import com.zenlavel.ttcan.adapter.MatchsListAdapter;
import com.zenlavel.ttcan.model.DetailMatch;
import com.zenlavel.ttcan.model.Match;
import com.zenlavel.ttcan.tools.DownloadDetailMatchThread;
import com.zenlavel.ttcan.tools.HandlerManager;
import com.zenlavel.ttcan.tools.Languages;
import com.zenlavel.ttcan.tools.LocallyFiles;
import com.zenlavel.ttcan.tools.SynchronizeData;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class MatchesTest {

	/**
	 * The tests rely on BackendServer answering requests to this address.
	 */
	private static final String JSON = "http://www.appli-server.example/can-2015-tt/json/";
	private Context ctx;
	private LocallyFiles files;

	@BeforeClass
	public static void backend() throws Exception {
		BackendServer.start();
	}

	@Before
	public void setUp() {
		// Forced to French because another test switches the static locale to Arabic, and that
		// setting would otherwise carry over into later tests.
		Languages.myLocale = "fr";
		ctx = RuntimeEnvironment.getApplication();
		files = new LocallyFiles(ctx);
		new SynchronizeData(ctx);
		SynchronizeData.downloadJSON(JSON + "match.json", "matchs.json");
		SynchronizeData.downloadJSON(JSON + "equipe.json", "equipes.json");
	}

	@After
	public void tearDown() {
		// The static handler manager outlives a test, so it is reset to keep one test's manager
		// out of the next.
		SplashScreenActivity.mHandlerManager = null;
	}

	private static void waitFor(Callable<Boolean> ok) throws Exception {
		// At most 100 rounds of a 50 ms sleep plus 100 ms of looper time; the final assert fails
		// the test if the condition never held.
		for (int i = 0; i < 100 && !ok.call(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		assertTrue(ok.call());
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void stagesMenuStoresEveryDetailAndOpensTheStageList() throws Exception {
		// Set before the menu is built, since the detail files awaited below are fetched once it
		// opens.
		SplashScreenActivity.mHandlerManager = new HandlerManager(ctx); // as HomeActivity does
		SectionsMatchs menu = Robolectric.buildActivity(SectionsMatchs.class).setup().get();
		waitFor(() -> files.FileExist("detail_match1") && files.FileExist("detail_match8"));
		// Every match in matchs.json must have its own detail file, and each of those files must
		// hold a comments array.
		for (Match m : Match.getMatchsList(files.getFileContent("matchs.json")))
			assertTrue(files.getFileContentText("detail_match" + m.getId()).contains("comments"));

		menu.findViewById(R.id.btn_quarts_de_finales).performClick();
		Intent list = shadowOf(menu).getNextStartedActivity();
		// The quarter-finals button maps to section "2".
		assertEquals("2", list.getStringExtra("match_for_section"));
		menu.findViewById(R.id.btn_retour).performClick();
		assertTrue(menu.isFinishing());
		assertEquals(((TextView) menu.findViewById(R.id.lbl8)).getTextSize(),
				((TextView) menu.findViewById(R.id.lbl10)).getTextSize(), 0f); // sub-labels alike
	}

	@Test
	public void stageListShowsItsMatchesUnderDateHeadersAndOpensOne() {
		Intent start = new Intent(ctx, MatchsActivity.class).putExtra("match_for_section", "0");
		MatchsActivity a = Robolectric.buildActivity(MatchsActivity.class, start).setup().get();
		GridView grid = (GridView) a.findViewById(R.id.asset_grid);
		ListAdapter rows = grid.getAdapter();
		List<String> shown = new ArrayList<String>();
		// A null item marks a date header row, so its separator text is collected instead of a
		// team name.
		for (int i = 0; i < rows.getCount(); i++) {
			View v = rows.getView(i, null, grid);
			shown.add(rows.getItem(i) == null ? text(v, R.id.textSeparator) : text(v, R.id.name_eq1));
		}
		assertEquals("[Samedi 17 janvier 2015, Guinée Équatoriale, Gabon, "
				+ "Dimanche 18 janvier 2015, Zambie, Tunisie]", shown.toString());

		// Row 4 is Zambie's match, the first after the Sunday header, and the intent it starts
		// must carry that match's id "3".
		grid.performItemClick(rows.getView(4, null, grid), 4, 4);
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(DetailMatchActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("3", detail.getStringExtra("id_match"));
	}

	@Test
	public void detailShowsHeaderAndCommentsRefreshesAndSharesTheScore() throws Exception {
		// A stored detail with one old comment is shown at once; the refresh from the backend then
		// replaces it with eight comments.
		files.saveLocallyFile("detail_match3", "{\"version\":{\"version\":\"1\"},\"comments\":"
				+ "[{\"minute_jouee\":\"5\",\"descriptionfr\":\"ancien\"}]}");
		Intent start = new Intent(ctx, DetailMatchActivity.class).putExtra("id_match", "3");
		DetailMatchActivity a = Robolectric.buildActivity(DetailMatchActivity.class, start).setup().get();
		View header = a.findViewById(R.id.support_match);
		assertEquals("Zambie", text(header, R.id.name_eq1));
		assertEquals("1", text(header, R.id.score_equipe1));
		assertEquals("En cours", text(header, R.id.etat));
		final ListView comments = (ListView) a.findViewById(R.id.commentslistView);
		assertEquals(1, comments.getAdapter().getCount());

		waitFor(() -> comments.getAdapter().getCount() == 8); // matchdetail3.json from the backend
		View first = comments.getAdapter().getView(0, null, comments);
		assertEquals("78'", text(first, R.id.minutes));
		assertEquals("Penalty pour la RD Congo.", text(first, R.id.comment));

		a.onOptionsItemSelected(new RoboMenuItem(R.id.action_share_match));
		shadowOf(Looper.getMainLooper()).idle();
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/jpeg", send.getType());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		byte[] jpeg = Files.readAllBytes(Paths.get(stream.getPath()));
		// The first two bytes must be the JPEG start marker, 0xFF 0xD8.
		assertEquals(0xFFD8, (jpeg[0] & 0xFF) << 8 | jpeg[1] & 0xFF); // a JPEG, of the score header
		Bitmap picture = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
		assertEquals(header.getWidth(), picture.getWidth());
		// The shared picture is the score header with the share tag stacked below it, so its
		// height is the sum of both heights, and the tag is hidden again after the capture.
		assertEquals(header.getHeight() + a.findViewById(R.id.share_tag).getHeight(), picture.getHeight()); // with the tag
		assertEquals("Zambie vs RD Congo \n 1 - 0", send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(View.GONE, a.findViewById(R.id.share_tag).getVisibility());
	}

	@Test
	public void aDetailWithoutVersionIsStoredAndACutMatchFileIsReplaced() throws Exception {
		// Three download paths are checked with a detail file that has no version: the activity's
		// inner thread, SynchronizeData and HandlerManager; each must still store the file.
		Robolectric.buildActivity(DetailMatchActivity.class).get().new DownloadDetailMatchThread(ctx, null)
				.downloadDetailsMatchJSON("9", ctx); // matchdetail9.json has no version
		assertTrue(files.FileExist("detail_match9"));
		ctx.deleteFile("detail_match9");
		SynchronizeData.downloadDetailsMatchJSON("9", ctx);
		assertTrue(files.FileExist("detail_match9"));
		ctx.deleteFile("detail_match9");
		// A truncated matchs.json is not valid JSON, and the HandlerManager download must replace
		// it with a parseable file as well as store the detail.
		files.saveLocallyFile("matchs.json", "{\"version\":");
		new HandlerManager(ctx).downloadDetailMatch("9");
		waitFor(() -> files.FileExist("detail_match9") && files.getFileContent("matchs.json") != null);
	}

	private MatchsListAdapter rows(Activity a) {
		return new MatchsListAdapter(a, Match.getMatchsList(files.getFileContent("matchs.json")),
				R.layout.header_gridview, R.layout.match_item);
	}

	@Test
	public void rowsShowHourLiveScoreAndShootOut() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		ViewGroup p = new FrameLayout(a);
		MatchsListAdapter rows = rows(a);
		// The score of the live match must be green and that of the drawn match red; without a
		// shoot-out the penalty line is hidden.
		View draw = rows.getView(0, null, p), live = rows.getView(2, null, p);
		int green = a.getResources().getColor(R.color.green), red = a.getResources().getColor(R.color.color_red_match);
		assertEquals(green, ((TextView) live.findViewById(R.id.score_equipe1)).getCurrentTextColor());
		assertEquals(red, ((TextView) draw.findViewById(R.id.score_equipe1)).getCurrentTextColor());
		assertEquals(View.GONE, draw.findViewById(R.id.penalty).getVisibility());
		// Row 4 has state "4" and shows its shoot-out score even when it is 0 - 0.
		assertEquals("( 0 - 0 )", text(rows.getView(4, null, p), R.id.penalty)); // state "4"
		assertEquals("( 4 - 2 )", text(rows.getView(5, null, p), R.id.penalty));

		// A played match's row handed back for reuse shows an upcoming match: its hour, no state.
		BaseAdapter team = new MatchListAdapterEquipe(a, Match.getMatchsList(files.getFileContent("matchs.json")),
				R.layout.header_gridview, R.layout.match_item);
		for (BaseAdapter adapter : new BaseAdapter[] { rows, team }) {
			// Row 2's view is passed back as convertView for row 3, so both adapters must reset
			// the score visibility and the state text left over from the live match.
			View notStarted = adapter.getView(3, adapter.getView(2, null, p), p);
			assertEquals(View.GONE, notStarted.findViewById(R.id.support_score).getVisibility());
			assertEquals("20:00", text(notStarted, R.id.hour));
			assertEquals("", text(notStarted, R.id.etat));
		}
	}

	@Test
	public void commentsShowTheFirstEventIconAddedTimeAndAds() throws Exception {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		ViewGroup p = new FrameLayout(a);
		// The first comment carries a yellow card, a goal and a penalty and must show the card
		// icon; the second carries a goal and a substitution and must show the goal icon.
		JSONObject detail = new JSONObject("{comments:[{minute_plus:2,carte_jaune:1,but:1,penalty:1},"
				+ "{but:1,remplacement:1},{penalty:1},{minute_plus:0},{type:1,pub_url:x}]}");
		DetailMatchListAdapter rows = new DetailMatchListAdapter(a, DetailMatch.getListComments(detail),
				R.layout.header_gridview, R.layout.comment_row);
		int[] icons = { R.drawable.carton_jaune, R.drawable.but, R.drawable.penalty };
		for (int i = 0; i < icons.length; i++)
			assertEquals(icons[i], shadowOf(rows.getView(i, null, p).findViewById(R.id.img).getBackground())
					.getCreatedFromResId());
		assertEquals("+2", text(rows.getView(0, null, p), R.id.over_times));
		// A minute_plus of 0 hides the added-time label, and a comment of type 1 with a pub_url
		// shows the ad block in place of the comment.
		View plain = rows.getView(3, null, p), ad = rows.getView(4, null, p);
		assertEquals(View.GONE, plain.findViewById(R.id.img).getVisibility());
		assertEquals(View.GONE, plain.findViewById(R.id.over_times).getVisibility());
		assertEquals(View.VISIBLE, ad.findViewById(R.id.support_pub).getVisibility());
		assertEquals(View.GONE, ad.findViewById(R.id.support_comment).getVisibility());
	}

	@Test
	public void arabicLocaleShowsArabicFields() {
		Languages.myLocale = "ar";
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		ViewGroup p = new FrameLayout(a);
		View row = rows(a).getView(7, null, p);
		// Row 7 is the final; its header date, team, stage and stadium must all come from the
		// Arabic fields.
		assertEquals("الأحد 8 فبراير 2015", text(rows(a).getHeaderView(7, null, p), R.id.textSeparator));
		assertEquals("الغابون", text(row, R.id.name_eq1));
		assertEquals("النهائي", text(row, R.id.groupe_name));
		assertEquals("ملعب باتا", text(row, R.id.stade_name));
		// The static download must have stored detail_match3 by the time it returns, because the
		// adapter reads that file on the next line.
		DownloadDetailMatchThread.downloadDetailsMatchJSON("3", ctx);
		DetailMatchListAdapter comments = new DetailMatchListAdapter(a,
				DetailMatch.getListComments(files.getFileContent("detail_match3")),
				R.layout.header_gridview, R.layout.comment_row);
		assertEquals("ضربة جزاء للكونغو الديمقراطية.", text(comments.getView(0, null, p), R.id.comment));
	}
}
