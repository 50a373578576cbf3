/*
 * Shows one Bible chapter in a read-only text box, moves between chapters from the menu, reads the
 * verses aloud with TextToSpeech, and places a shared banner and occasional interstitials. Setup
 * is split across threads: z starts ReaderInitTask mode 0 to create the speech engine,
 * preferences, editor and database, and K later runs ReaderInitTask mode 1, which loads the
 * chapter and sets the title and maxChapter. A non-cached load goes through ChapterLoadTask: mode
 * 0 queries the verses and builds chapterHtml off the main thread, then posts the shared
 * chapterLoader to mainHandler, which puts the text on screen and copies the chapter into the
 * shared BibleData. Speech goes verse by verse: toggleSpeech speaks verses[speechIndex], and each
 * completion advances the index until the chapter ends.
 */
package app.bible;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixtarel.santabiblia.BaseActivity;
import com.ixtarel.santabiblia.R;

import java.util.HashMap;
import java.util.Locale;

import app.tasks3.TaskRunner;
import app.tasks2.BackgroundTask;
import app.loading.LoadingTask;

/**
 * As OnInitListener and OnUtteranceCompletedListener, the fragment itself receives the engine's
 * init result and each finished utterance.
 */
public class ChapterFragment extends androidx.fragment.app.Fragment implements TextToSpeech.OnInitListener,TextToSpeech.OnUtteranceCompletedListener {
    public FrameLayout adContainer;
    public Handler mainHandler;
    public FirebaseAnalytics analytics;
    /**
     * Counts book-selector clicks toward an interstitial; it is reset to 0 only when the count
     * reaches 3 or more while k() is non-null.
     */
    public int bookSelectorClickCount;
    public int navClickCount;
    public EditText textBox;
    public String[] verses;
    public BibleData data;
    public ScrollView scrollView;
    public ChapterLoadTask chapterLoader;
    public Looper mainLooper;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public BibleDatabaseHelper database;
    public FloatingActionButton fab;
    public TextToSpeech tts;
    /**
     * Index into verses of the verse being, or about to be, spoken; onUtteranceCompleted advances
     * it and sets it back to 0 after the last verse.
     */
    public int speechIndex = 0;
    public String chapterHtml;
    public int bookIndex;
    public int maxChapter;
    public int chapterNumber;
    public boolean hasGms;
    public boolean useCache;
    /**
     * Starts true; toggleSpeech stops the engine while this is true and speaks while it is false,
     * and the end of a chapter sets it back to true.
     */
    public boolean speechStopped = true;
    /**
     * Passed with every speak call as the utterance id; the engine reports completion only for
     * utterances that carry an id, so without it onUtteranceCompleted would not fire and reading
     * would stop after one verse.
     */
    public final String utteranceId = "READING_VERSICLES";
    @Override
    public final void A(Menu menu, MenuInflater inflater) {
        // Inflates menu_chapter into the given menu; the items it defines are handled in G.
        inflater.inflate(R.menu.menu_chapter,menu);
    }
    @Override
    public final View B(LayoutInflater inflater,
                                   ViewGroup container) {
        return inflater.inflate(R.layout.activity_reader, container, false);
    }
    @Override
    public final void C() {
        Log.d("LeakDebug","onDestroy");
        // Stops any utterance in progress before shutdown releases the engine; tts stays null
        // until ReaderInitTask mode 0 has run.
        TextToSpeech tts=this.tts;
        if (tts!=null) {
            tts.stop();
            tts.shutdown();
        }
        database.close();
        X=true;
    }
    @Override
    public final boolean G(MenuItem item) {
        // Returns true for every item handled here, even when nothing changes, and false for any
        // other id.
        switch (item.getItemId()) {
            case R.id.action_next: {
                new LoadingTask(1,this).start();
                fab.setImageResource(R.drawable.play);
                // The bound check comes after the LoadingTask start and the icon reset, so those
                // still happen on the last chapter; with maxChapter 50 and chapterNumber 50
                // nothing else changes. Otherwise the new number is saved under "chapter" with
                // apply, which writes asynchronously, before the load starts.
                if (chapterNumber<maxChapter) {
                    prefsEditor.putInt("chapter", ++chapterNumber);
                    prefsEditor.apply();
                    loadChapter(false);
                    maybeShowNavAd();
                    updateTitle();
                }
                return true;
            }
            case R.id.action_back: {
                new LoadingTask(1,this).start();
                fab.setImageResource(R.drawable.play);
                // Chapters start at 1, so on chapter 1 back changes nothing beyond the LoadingTask
                // and the icon.
                if(chapterNumber>1) {
                    prefsEditor.putInt("chapter", --chapterNumber);
                    prefsEditor.apply();
                    loadChapter(false);
                    maybeShowNavAd();
                    updateTitle();
                }
                return true;
            }
            case R.id.action_settings: {
                // Settings, book selector, about and help all run the same a_2 sequence on the
                // FragmentManager with their new fragment; when k() is null the item is still
                // reported as handled.
                TextSizeFragment settingsFragment = new TextSizeFragment();
                f.g activity = k();
                if (activity!=null) {
                    androidx.fragment.app.FragmentManager fragmentManager = activity.m();
                    androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
                    transaction.h(settingsFragment);
                    transaction.c();
                    transaction.e(false);
                    return true;
                } else return true;
            }
            case R.id.choose_book: {
                // The pre-increment counts this click: clicks 1 and 2 do nothing, click 3 shows
                // the interstitial if one is loaded and resets the count. With k() null the count
                // is kept, so the next click tries again.
                if (++bookSelectorClickCount >= 3) {
                    Log.v("Interstitial Ad", "Displaying Book selector interstitial.");
                    if (k() != null) {
                        if (BibleData.bookSelectorInterstitial != null) {
                            BibleData.bookSelectorInterstitial.show(BaseActivity.instance);
                        }
                        bookSelectorClickCount = 0;
                    }
                }
                BookSelectorFragment bookSelector=new BookSelectorFragment();
                f.g activity=k();
                if (k()!=null) {
                    androidx.fragment.app.FragmentManager fragmentManager=activity.m();
                    androidx.fragment.app.a_2 transaction=new androidx.fragment.app.a_2(fragmentManager);
                    transaction.h(bookSelector);
                    transaction.c();
                    transaction.e(false);
                    return true;
                } else return true;
            }
            case R.id.action_about:
            {
                PrivacyPolicyFragment aboutFragment = new PrivacyPolicyFragment();
                f.g activity=k();
                if (k()!=null) {
                    androidx.fragment.app.FragmentManager fragmentManager=activity.m();
                    androidx.fragment.app.a_2 transaction=new androidx.fragment.app.a_2(fragmentManager);
                    transaction.h(aboutFragment);
                    transaction.c();
                    transaction.e(false);
                    return true;
                } else return true;
            }
            case R.id.action_help:
            {
                HelpFragment helpFragment = new HelpFragment();
                f.g activity=k();
                if (activity!=null) {
                    androidx.fragment.app.FragmentManager fragmentManager=activity.m();
                    androidx.fragment.app.a_2 transaction =new androidx.fragment.app.a_2(fragmentManager);
                    transaction.h(helpFragment);
                    transaction.c();
                    transaction.e(false);
                    return true;
                } else return true;
            }
            default: return false;
        }
    }
    @Override
    public final void M() {
        fab = Z.findViewById(R.id.speech);
        fab.setOnClickListener(new SpeechButtonListener(5, this));

        if (k()!=null) {
            if (V == false) {
                V = true;
                if (t()&&!u()){
                    M_3.y.invalidateOptionsMenu();
                }
            }
            scrollView=Z.findViewById(R.id.vscroll2);
            textBox=Z.findViewById(R.id.reader);
            // With no key listener the EditText takes no typed input, while setText from code
            // still works.
            textBox.setKeyListener(null);
            p().getBoolean(R.bool.isTablet);
            View adView = BibleData.adView;
            adContainer = Z.findViewById(R.id.adContainerView);
            // Cleared first so that repeated runs leave a single banner rather than a stack.
            adContainer.removeAllViews();
            // Null until HomeFragment's banner setup has run, five seconds after the home screen.
            if (adView == null) return;
            // The banner is one shared view, and a view that already has a parent cannot be added
            // to another, so it is detached from its previous container first.
            ViewParent adParent;
            if ((adParent=adView.getParent())!=null) {
                ((ViewGroup) adParent).removeView(adView);
            }
            adContainer.addView(adView);
        }
    }
    public final void maybeShowNavAd() {
        // Same three-click rule as the book selector, with its own counter and the navigation
        // interstitial.
        if (++navClickCount >= 3) {
            Log.v("Interstitial Ad", "Displaying Navigation arrows interstitial.");
            if (k() != null) {
                if (BibleData.navigationInterstitial != null) {
                    BibleData.navigationInterstitial.show(BaseActivity.instance);
                }
                navClickCount = 0;
            }
        }
    }
    @Override
    public final void I() {
        X = true;
        Activity activity=k();
        if (activity!=null) {
            SharedPreferences prefs=PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
            Context context=activity.getApplicationContext();
            // The font size comes from the "fontSize" preference, falling back to the
            // default_font_size resource.
            textBox.setTextSize(prefs.getInt("fontSize",context.getResources().getInteger(R.integer.default_font_size)));
            // ChapterLoadTask mode 1 only logs a view event, and only when hasGms is set.
            new Thread(new ChapterLoadTask(this,1)).start();
        }
    }
    @Override
    public final void K() {
        X = true;
        f.g activity = k();
        if (activity != null) {
            // ReaderInitTask mode 1 is wrapped in a BackgroundTask together with the activity and
            // run on a new thread.
            final ReaderInitTask readerInit = new ReaderInitTask(this,activity,1);
            new Thread(new BackgroundTask(this,activity,readerInit,4)).start();
        }
    }
    public final void loadChapter(boolean cached) {
        new LoadingTask(1,this).start();
        fab.setImageResource(R.drawable.play);
        // True shows the HTML already held in data at once, on this thread; false runs
        // ChapterLoadTask mode 0 on a new thread, which builds the HTML and hands it to the main
        // thread through chapterLoader.
        if (cached) {
            textBox.setText(Html.fromHtml(data.chapterHtml));
        } else {
            Thread backgroundThread = new Thread(new ChapterLoadTask(this,0));
            backgroundThread.start();
        }
    }
    public final void toggleSpeech() {
        if (speechStopped) { //Stopping...
            TextToSpeech tts=this.tts;
            if (tts!=null) {
                tts.stop();
            }
        } else { //Start reading
            Log.d("Debugging speaking","Player counter: "+ speechIndex);
            HashMap<String, String> speechParams = new HashMap<>();
            speechParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, utteranceId);
            // QUEUE_FLUSH drops anything still queued, so each call plays exactly one verse; the
            // next one is started from onUtteranceCompleted.
            tts.speak(verses[speechIndex], TextToSpeech.QUEUE_FLUSH, speechParams);
        }
    }
    public final void updateTitle() {
        Activity activity = k();
        if (activity != null) {
            String currentTitle = activity.getTitle().toString();
            // Keeps the text before the last space and appends the current number: "Genesis 3"
            // with chapterNumber 4 becomes "Genesis 4", and "1 Kings 2" keeps "1 Kings".
            currentTitle=currentTitle.substring(0, currentTitle.lastIndexOf(" "));
            activity.setTitle(currentTitle + " " + chapterNumber);
        }
    }
    @Override
    public final void onInit(int status) {
        if (k() != null) {
            if (status == TextToSpeech.SUCCESS) {
                // Registering here is what makes each finished verse advance the reading.
                tts.setOnUtteranceCompletedListener(this);
                // The locale is built from the language and country string resources; a missing or
                // unsupported language is only logged.
                int result=tts.setLanguage(new Locale(q(R.string.language),q(R.string.country)));
                if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    Log.e("error", "This Language is not supported");
                }
            } else {
                Log.e("error", "Initilization Failed!");
            }
            Log.d("onInit tts","TTS onInit");
        }
    }
    @Override
    public final void onUtteranceCompleted(String tts_id) {
        Log.d("Utterance", "onUtteranceCompleted");
        // With 3 verses: after verse 0 ends the index becomes 1 and, unless stopped, verse 1 is
        // spoken; after verse 2 it becomes 3, so it is reset to 0, speechStopped is set and
        // TaskRunner mode 12 is posted.
        speechIndex++;
        // The index moves on even when speechStopped is set, so the next toggleSpeech does not
        // repeat the verse that just finished.
        if (speechIndex < verses.length && !speechStopped) {
            toggleSpeech();
        }
        if (speechIndex >= verses.length) {
            speechIndex = 0;
            speechStopped=true;
            // Posted through a main-looper Handler so that TaskRunner runs on the main thread,
            // whichever thread delivers this callback.
            new Handler(Looper.getMainLooper()).post(new TaskRunner(12,this));
        }
    }
    @Override
    public final void z(Bundle savedInstanceState) {
        Log.d("LeakDebug","onCreate");
        super.z(savedInstanceState);
        f.g activity = k();
        if (activity!=null) {
            mainLooper=Looper.getMainLooper();
            mainHandler=new Handler(mainLooper);
            // One mode-2 task is created here and reused: every mode-0 load posts this same
            // instance to mainHandler.
            chapterLoader=new ChapterLoadTask(this,2);
            data=BibleData.current;
            // verses start from the shared BibleData, so speech has the last loaded chapter before
            // this fragment loads one.
            verses=data.verses;
            analytics=FirebaseAnalytics.getInstance(activity.getApplicationContext());
            // ReaderInitTask mode 0 creates tts, prefs, prefsEditor and database off the main
            // thread; they stay null until it has run.
            Thread backgroundThread = new Thread(new ReaderInitTask(this,activity,0));
            backgroundThread.start();
            navClickCount = 0;
            bookSelectorClickCount = 0;
        }
    }
}
