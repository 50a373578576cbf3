/*
 * Shows one chapter's verses and steps between chapters from the menu. d(Bundle) wires the scroll
 * and text views and requests a banner ad and an interstitial whose listener keeps it reloading.
 * It then opens the static database helper, loads the chapter named by the BOOKID and CHAPTERID
 * arguments, applies the font size and reads the chapter count. loadVerses rebuilds the text from
 * HTML fragments and shows the interstitial from the fourth load on, once it is ready.
 * previousChapter and nextChapter keep chapterNumber within 1 to chapterCount and call
 * updateTitle.
 */
package com.ixtarel.santabiblia;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.k;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import app.bible.BibleDatabaseHelper;

public class ChapterActivity extends k {
	private ScrollView scrollView;
	private EditText textView;
	String currentHtml;
	private int bookId;
	private int chapterNumber;
	private static BibleDatabaseHelper database;
	private int chapterCount;
	private Context context;
	private AdView adView;
	/**
	 * Counts chapter loads since the interstitial last showed; d(Bundle) zeroes it before the
	 * first load, so that load counts as 1.
	 */
	private int adCount;
	private InterstitialAd interstitialAd;

	private void loadInterstitialAd() {

		AdRequest adRequest = new AdRequest.Builder().build();
		// Load the interstitial ad.
		interstitialAd.loadAd(adRequest);
	}

	protected void nextChapter() {
		if (this.chapterNumber < this.chapterCount) {
			this.chapterNumber += 1;
			loadVerses(this.bookId, this.chapterNumber);
			updateTitle();
		}
	}

	protected void updateTitle() {
		String title = this.i().getTitle().toString();

		// Relies on the title ending in a space and the chapter number, as BookActivity's TITLE
		// does: "Name 3" with chapterNumber 4 becomes "Name 4", keeping everything before the last
		// space.
		title = title.substring(0, title.lastIndexOf(" ")) + " "
				+ this.chapterNumber;

		this.i().setTitle(title);

	}

	@Override
	public View a(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.chapter, container, false);
	}

	protected void previousChapter() {
		if (this.chapterNumber > 1) {
			this.chapterNumber -= 1;
			loadVerses(this.bookId, this.chapterNumber);
			updateTitle();
		}
	}

	protected void loadVerses(int bookID, int chapterID) {
		this.adCount = this.adCount + 1;
		// If the ad is not loaded yet, the counter keeps growing past 4 and every later load
		// checks again, so the ad shows on the first load after it is ready.
		if (this.adCount >= 4 && this.interstitialAd.isLoaded()) {
			this.interstitialAd.show();
			this.adCount = 0;
		}

		this.textView.setText("");

		Cursor verses = database.queryVerses(bookID, chapterID);

		while (verses.moveToNext()) {
			// Column 2 marks the row kind: 0 gives a verse, with the bold number from column 0 and
			// the text from column 1; any other value renders column 1 as a heading.
			boolean showVerseNumber = verses.getInt(2) == 0;

			if (showVerseNumber) {
				this.currentHtml = new String("<b>" + verses.getString(0)
						+ "</b> " + verses.getString(1) + "<br>");
			} else {
				this.currentHtml = new String(
						"<h2 style=\"margin-top:15px\">" + verses.getString(1)
								+ "</h2>");
			}

			this.textView.append(Html.fromHtml(this.currentHtml.toString()));

		}
		verses.close();

		// Cursor and scroll go back to the top, so a newly loaded chapter starts at its first
		// line, not at the previous chapter's position.
		this.textView.setSelection(0);

		this.scrollView.scrollTo(0, 0);
	}

	@Override
	public void a(Bundle savedInstanceState) {
		super.a(savedInstanceState);

	}

	@Override
	public void a(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.chapter_actions, menu);
		super.a(menu, inflater);
	}

	@Override
	public boolean a(MenuItem item) {

		switch (item.getItemId()) {

		case R.id.action_previous:
			this.previousChapter();
			break;
		case R.id.action_next:
			this.nextChapter();
			break;
		default:
			return super.a(item);
		}

		return true;
	}

	@Override
	public void d(Bundle savedInstanceState) {
		super.d(savedInstanceState);

		this.d(true);

		this.scrollView = (ScrollView) this.p().findViewById(
				R.id.scrollView1);
		this.textView = (EditText) this.p().findViewById(R.id.editText1);
		// A null key listener stops typed input, so the EditText only displays text.
		this.textView.setKeyListener(null);
		
		this.context = this.i().getBaseContext();
		this.adView = (AdView) this.p().findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		this.adView.loadAd(adRequest);

		this.interstitialAd = new InterstitialAd(this.context);
		this.interstitialAd.setAdUnitId(a(R.string.interstitialAdUnitID));

		// Set the AdListener.
		this.interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
				switch (errorCode) {
				case AdRequest.ERROR_CODE_INTERNAL_ERROR:
					loadInterstitialAd();
					break;
				case AdRequest.ERROR_CODE_NETWORK_ERROR:
					// Try again after a delay.
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						public void run() {
							loadInterstitialAd();
						}
					}, 60000);
					break;
				case AdRequest.ERROR_CODE_NO_FILL:
					loadInterstitialAd();
					break;
				}
			}

			@Override
			public void onAdClosed() {
				loadInterstitialAd();
			}
		});

		loadInterstitialAd();
		this.adCount = 0;

		Bundle args = this.g();

		// The views and the database have to be in place before loadVerses below. The static
		// field is shared, so the previous screen's database is closed before it is replaced.
		if (database != null) {
			database.close();
		}
		database = new BibleDatabaseHelper(context);

		try {
			database.initializeDatabase();
		} catch (SQLException e) {
			throw e;
		}

		this.bookId = args.getInt("BOOKID");
		this.chapterNumber = args.getInt("CHAPTERID") + 1;

		this.loadVerses(bookId, this.chapterNumber);

		String title = args.getString("TITLE");
		this.i().setTitle(title);

		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(this.context);

		int fontSize = sharedPreferences.getInt("fontSize", this.context
				.getResources().getInteger(R.integer.defaultFontSize));
		this.textView.setTextSize(fontSize);
		// The count is read last, so the chapter bounds only hold from this point on.
		this.chapterCount = database.getChapterCount(this.bookId);
	}

}
