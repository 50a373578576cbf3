package app.bible;

import android.widget.FrameLayout;

import com.ixtarel.santabiblia.CustomApplication;

import ads.AdUnitHolder;
import app.ads.AdInterstitial;

/** App-wide singleton: book table, the reader's chapter cache, the shared ad objects. */
public final class BibleData {
    public static final BibleData current = new BibleData();
    public static g1.d adLoader;
    // The banner shared by the home and reader screens, and the one CustomApplication sets up.
    public static AdUnitHolder adView, startupBanner;
    public static boolean startupBannerLoaded;
    // Search, book selector and navigation arrows interstitials, set by InterstitialAdCallback.
    public static AdInterstitial searchInterstitial, bookSelectorInterstitial, navigationInterstitial;
    public String[] bookNames = {"Génesis", "Éxodo", "Levítico", "Números", "Deuteronomio", "Josué", "Jueces", "Rut", "1 Samuel", "2 Samuel", "1 Reyes", "2 Reyes", "1 Crónicas", "2 Crónicas", "Esdras", "Nehemías", "Ester", "Job", "Salmos", "Proverbios", "Eclesiastés", "Cantares", "Isaías", "Jeremías", "Lamentaciones", "Ezequiel", "Daniel", "Oseas", "Joel", "Amós", "Abdías", "Jonás", "Miqueas", "Nahúm", "Habacuc", "Sofonías", "Hageo", "Zacarías", "Malaquías",
            "Mateo", "Marcos", "Lucas", "Juan", "Hechos", "Romanos", "1 Corintios", "2 Corintios", "Gálatas", "Efesios", "Filipenses", "Colosenses", "1 Tesalonicenses", "2 Tesalonicenses", "1 Timoteo", "2 Timoteo", "Tito", "Filemón", "Hebreos", "Santiago", "1 Pedro", "2 Pedro", "1 Juan", "2 Juan", "3 Juan", "Judas", "Apocalipsis"};
    public int[] chapterCounts = {50, 40, 27, 36, 34, 24, 21, 4, 31, 24, 22, 25, 29, 36, 10, 13, 10, 42, 150, 31, 12, 8, 66, 52, 5, 48, 12, 14, 3, 9, 1, 4, 7, 3, 3, 3, 2, 14, 4,
            28, 16, 24, 21, 28, 16, 16, 13, 6, 6, 4, 4, 5, 3, 6, 4, 3, 1, 13, 5, 5, 3, 5, 1, 1, 1, 22};
    // The last chapter loaded by the reader (book index, chapter number, verses and html).
    public String[] verses;
    public String chapterHtml;
    public int book, chapter;
    // Holds the native ad view; VerseOfDayFragment shows it.
    public FrameLayout contentView;

    // Requests the Search (0), Book selector (1) and NavigationArrows (2) interstitials.
    public void requestSearchInterstitial(CustomApplication app) {
        AdInterstitial.load(app, "ca-app-pub-0000000000000000/0000000000", new InterstitialAdCallback(this, app, 0));
    }

    public void requestBookSelectorInterstitial(CustomApplication app) {
        AdInterstitial.load(app, "ca-app-pub-0000000000000000/0000000000", new InterstitialAdCallback(this, app, 1));
    }

    public void requestNavigationArrowsInterstitial(CustomApplication app) {
        AdInterstitial.load(app, "ca-app-pub-0000000000000000/0000000000", new InterstitialAdCallback(this, app, 2));
    }
}
