/*
 * Robolectric tests of the secondary screens: the others menu, the news list and its articles, the
 * stadium list and detail, and the honours page. They run in French, in Arabic and with nothing
 * downloaded. Before each test the backend's news file, stadium file and both honours files are
 * fetched with Communication and saved under the names the screens read, and the locale is reset
 * to French. show builds a visible activity and idles the main looper so list rows are laid out;
 * tap and text then work on those rendered children.
 */
package com.zenlavel.ttcan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.zenlavel.ttcan.tools.Communication;
import com.zenlavel.ttcan.tools.Languages;
import com.zenlavel.ttcan.tools.LocallyFiles;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class OthersTest {

	/**
	 * The tests rely on BackendServer answering requests to this address.
	 */
	private static final String SERVER = "http://www.appli-server.example/can-2015-tt/";

	@BeforeClass
	public static void startBackend() throws Exception {
		BackendServer.start();
	}

	/** Stores the backend's files under the names the app's download gives them. */
	@Before
	public void download() {
		LocallyFiles files = new LocallyFiles(RuntimeEnvironment.getApplication());
		Communication com = new Communication();
		files.saveLocallyFile("news.json", com.getJSONFromUrl(SERVER + "json/news.json"));
		files.saveLocallyFile("stades.json", com.getJSONFromUrl(SERVER + "json/stade.json"));
		files.saveLocallyFile("palmares_fr", com.getJSONFromUrl(SERVER + "admin/palmaresandroidalg/index/lang/FR"));
		files.saveLocallyFile("palmares_ar", com.getJSONFromUrl(SERVER + "admin/palmaresandroidalg/index/lang/AR"));
		// Reset before each test because some tests switch the static locale to Arabic.
		Languages.myLocale = "fr";
	}

	private static <T extends Activity> T show(Class<T> c, Intent intent) {
		// setup runs create through resume, and visible attaches the window so that views get
		// measured.
		T activity = Robolectric.buildActivity(c, intent).setup().visible().get();
		// Idling lets posted work such as adapter layout finish, so getChildAt returns rows.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private static String text(View root, int row, int id) {
		// Reads a laid-out child, so it only works for rows that are visible after show.
		return ((TextView) ((AdapterView<?>) root).getChildAt(row).findViewById(id)).getText().toString();
	}

	/** Taps a row of a list as a user would and returns the screen it starts. */
	private static Intent tap(Activity activity, int listId, int row) {
		AdapterView<?> list = (AdapterView<?>) activity.findViewById(listId);
		// The clicked child's position is also passed as its id.
		list.performItemClick(list.getChildAt(row), row, row);
		return shadowOf(activity).getNextStartedActivity();
	}

	private static String page(Activity activity) {
		// Returns the HTML last given to loadDataWithBaseURL on the screen's webView1.
		return shadowOf((WebView) activity.findViewById(R.id.webView1)).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void othersMenuOpensEachScreenAndRetourCloses() {
		AutresActivity menu = show(AutresActivity.class, null);
		int[] buttons = {R.id.btn_news, R.id.btn_stades, R.id.btn_historique, R.id.btn_buteurs};
		// Buttons and screens pair by index.
		Class<?>[] screens = {ActualityActivity.class, StadeActivity.class, PalmaresActivity.class, ButeurActivity.class};
		for (int i = 0; i < buttons.length; i++) {
			menu.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		}
		menu.findViewById(R.id.btn_retour).performClick();
		assertTrue(menu.isFinishing());
		// Every sub-label reads at the same size.
		assertEquals(((TextView) menu.findViewById(R.id.lbl_autres_6)).getTextSize(),
				((TextView) menu.findViewById(R.id.lbl_autres_8)).getTextSize(), 0f);
	}

	@Test
	public void newsCellOpensItsArticle() {
		ActualityActivity news = show(ActualityActivity.class, null);
		View grid = news.findViewById(R.id.news_grid);
		// The backend's news file holds three articles.
		assertEquals(3, ((AdapterView<?>) grid).getCount());
		// Long titles are cut to 30 characters, short ones stay whole.
		assertEquals("La Guinée Équatoriale accueill...", text(grid, 0, R.id.description));
		assertEquals("La Tunisie prête", text(grid, 1, R.id.description));
		assertEquals("16 janvier 2015", text(grid, 1, R.id.date));

		// The article in row 2 must open with its own title, date and body text.
		Intent article = tap(news, R.id.news_grid, 2);
		assertEquals(DetailActualityActivity.class.getName(), article.getComponent().getClassName());
		DetailActualityActivity detail = show(DetailActualityActivity.class, article);
		assertEquals("Le Congo crée la surprise", ((TextView) detail.findViewById(R.id.title)).getText().toString());
		assertEquals("21 janvier 2015", ((TextView) detail.findViewById(R.id.date)).getText().toString());
		assertTrue(((TextView) detail.findViewById(R.id.text)).getText().toString().contains("battent le Gabon"));
	}

	@Test
	public void stadiumRowOpensItsDetail() {
		StadeActivity stades = show(StadeActivity.class, null);
		assertEquals("Estadio de Malabo", text(stades.findViewById(R.id.stades_list), 1, R.id.name));

		Intent stadium = tap(stades, R.id.stades_list, 1);
		// The stadium id travels under the key "staduim_id", spelled as here; row 1 is the stadium
		// with id 2.
		assertEquals("2", stadium.getStringExtra("staduim_id"));
		DetailStadeActivity detail = show(DetailStadeActivity.class, stadium);
		assertEquals("Estadio de Malabo", detail.name.getText().toString());
		assertEquals("Malabo", detail.city_name.getText().toString());
		assertTrue(page(detail).contains("15 250 places"));
		// The stored description is shown inside HTML that sets a 14px font size.
		assertTrue(page(detail).contains("font-size:14px;"));
	}

	@Test
	public void honoursShowTheStoredPageOfTheLanguage() {
		assertTrue(page(show(PalmaresActivity.class, null)).contains("2012 : Zambie"));
		// After the static locale changes, a newly built screen reads palmares_ar instead of
		// palmares_fr.
		Languages.myLocale = "ar";
		assertTrue(page(show(PalmaresActivity.class, null)).contains("2012 : زامبيا"));
	}

	@Test
	public void arabicFieldsWhenTheLanguageIsNotFrench() {
		Languages.myLocale = "ar";
		ActualityActivity news = show(ActualityActivity.class, null);
		View grid = news.findViewById(R.id.news_grid);
		// The same cut with an ellipsis applies to the Arabic title.
		assertEquals("غينيا الاستوائية تستضيف كأس أم...", text(grid, 0, R.id.description));
		assertEquals("16 يناير 2015", text(grid, 1, R.id.date));
		DetailActualityActivity detail = show(DetailActualityActivity.class, tap(news, R.id.news_grid, 1));
		assertEquals("تونس جاهزة", ((TextView) detail.findViewById(R.id.title)).getText().toString());

		View list = show(StadeActivity.class, null).findViewById(R.id.stades_list);
		assertEquals("ملعب باتا", text(list, 0, R.id.name));
		assertEquals("باتا", text(list, 0, R.id.city_name));
		// Opened by intent instead of by a tap; id "1" is the first stadium of the list checked
		// just above.
		Intent stadium = new Intent(RuntimeEnvironment.getApplication(), DetailStadeActivity.class).putExtra("staduim_id", "1");
		assertEquals("ملعب باتا", show(DetailStadeActivity.class, stadium).name.getText().toString());
	}

	@Test
	public void screensOpenEmptyBeforeAnyDownload() {
		// Deleting the stored files models a first launch: the lists must be empty, the stadium
		// detail blank and the honours page an empty string, with no exception.
		for (String name : new String[] {"news.json", "stades.json", "palmares_fr"})
			RuntimeEnvironment.getApplication().deleteFile(name);
		assertEquals(0, ((AdapterView<?>) show(ActualityActivity.class, null).findViewById(R.id.news_grid)).getCount());
		assertEquals(0, ((AdapterView<?>) show(StadeActivity.class, null).findViewById(R.id.stades_list)).getCount());
		Intent stadium = new Intent(RuntimeEnvironment.getApplication(), DetailStadeActivity.class).putExtra("staduim_id", "1");
		assertEquals("", show(DetailStadeActivity.class, stadium).name.getText().toString());
		assertEquals("", page(show(PalmaresActivity.class, null)));
	}
}
