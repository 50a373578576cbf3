/*
 * Runs one of three background jobs, picked by the mode given at construction, on a target whose
 * type must match that mode. Mode 0 builds a URL string for a search screen's web view to load.
 * Mode 1 downloads the verse of the day, trying a resource URL first and then the address passed
 * in. Any other mode reads a query cursor into a search fragment's result lists, saves them to
 * preferences and reports progress. doInBackground produces the result off the UI thread, and
 * onPostExecute and onProgressUpdate then branch on the same mode.
 */
package app.verse;

import app.actions.DeferredAction;

import app.search.SearchParams;

import app.bible.SearchFragment;
import app.bible.SearchKeyListener;
import app.bible.SerialCodec;
import app.bible.VerseOfDayFragment;

import app.tasks.TaskRunnable;

import app.layout.LayoutListener;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.Html;
import android.webkit.WebView;

import com.google.android.gms.internal.ads.Z9;
import com.ixtarel.santabiblia.R;

import java.io.BufferedInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FetchTask extends AsyncTask {
  /**
   * Cast to SearchScreen, VerseOfDayFragment or SearchKeyListener depending on mode, so a
   * mismatched pair fails with ClassCastException at run time.
   */
  public final Object target;
  public final int mode;

  /**
   * The caller must pair mode with a target of the matching type.
   */
  public FetchTask(int mode, Object target) {
    this.mode = mode;
    this.target = target;
  }

  public FetchTask(SearchScreen searchScreen) {
    this.mode = 0;
    // A null screen throws NullPointerException here instead of in the background branch.
    Objects.requireNonNull(searchScreen);
    this.target = searchScreen;
  }

  @Override
  public final Object doInBackground(Object[] args) {
    switch (mode) {
      case 0:
        SearchScreen searchScreen = (SearchScreen) this.target;
        Uri.Builder builder = new Uri.Builder();
        // The scheme and encoded path are set here, but only the encoded query is used below.
        builder.scheme("https://").appendEncodedPath((String) Z9.d.r());
        SearchParams searchParams = searchScreen.searchParams;
        builder.appendQueryParameter("query", (String) searchParams.query);
        builder.appendQueryParameter("pubId", (String) searchParams.publisherId);
        builder.appendQueryParameter("mappver", (String) searchParams.appVersion);
        // TreeMap iterates its keys in sorted order, so the extra parameters always follow the
        // three fixed ones in key order.
        TreeMap treeMap = (TreeMap) searchParams.extraParams;
        for (String key: (Set<String>) treeMap.keySet()) {
          String value = (String) treeMap.get(key);
          builder.appendQueryParameter(key, value);
        }

        Uri uri = builder.build();
        String baseUrl = searchScreen.getBaseUrl();
        String query = uri.getEncodedQuery();

        // For a query "abc" and a publisher ID "p1", the result is
        // baseUrl#query=abc&pubId=p1&mappver=… followed by the sorted extras, so the parameters
        // travel in the fragment.
        return baseUrl + "#" + query;

      default:
        // Expects the cursor as the first argument and closes it after reading.
        Cursor queryCursor = (Cursor) args[0];
        int cursorCount = queryCursor.getCount();

        SearchKeyListener keyListener = (SearchKeyListener) this.target;

        SearchFragment fragment = keyListener.fragment;
        while (queryCursor.moveToNext() == true) {
          // With columns 4="Juan", 1="3", 2="16" and 3="Text", the display line is "Juan 3:16
          // Text" and the code below is "…-3-16", built from the integer values of columns 0, 1
          // and 2.
          String searchResult = queryCursor.getString(4) + " " + queryCursor.getString(1) +
              ":" + queryCursor.getString(2) + " " + queryCursor.getString(3);
          String code = queryCursor.getInt(0) + "-" + queryCursor.getInt(1) +
              "-" + queryCursor.getInt(2);
          fragment.searchResults.add(searchResult);
          fragment.searchResultCodes.add(code);
          Integer position = queryCursor.getPosition();
          // Sends the zero-based row index and the total row count, but onProgressUpdate forwards
          // them only in mode 2.
          publishProgress(new Integer[]{position, cursorCount});
        }
        queryCursor.close();

        // Saves the whole accumulated lists, not just this cursor's rows, together with the
        // current search text.
        fragment.prefsEditor = fragment.prefs.edit();
        String savedSearchResults = SerialCodec.serialize(fragment.searchResults);
        fragment.prefsEditor.putString("savedSearchResults", savedSearchResults);
        String savedSearchResultsCodes = SerialCodec.serialize(fragment.searchResultCodes);
        fragment.prefsEditor.putString("savedSearchResultsCodes", savedSearchResultsCodes);

        String searchText = fragment.searchInput.getText().toString();
        fragment.prefsEditor.putString("savedSearchText", searchText);

        // commit writes synchronously, which is acceptable here because this runs on the
        // background thread.
        fragment.prefsEditor.commit();

        DeferredAction deferredAction = new DeferredAction(21, this);
        keyListener.activity.runOnUiThread(deferredAction);

        // onPostExecute ignores this value in the default branch.
        return 10000L;

      case 1:
        VerseOfDayFragment verseOfDayFragment = (VerseOfDayFragment) this.target;
        String verseObtained = new String("");
        String versicleOfTheDayArticle = new String("");
        String VOD_BIBLIA_WS = (String) args[0];
        // Stays true unless the primary response is fully parsed, and it decides whether the
        // fallback request runs.
        boolean error = true;

        URL api;
        try {
          api = new URL(verseOfDayFragment.q(R.string.verse_of_the_day_api_url));
        } catch (Exception e) {
          System.out.println("Error: " + e.getMessage());
          e.printStackTrace();
          verseOfDayFragment.progressDialog.dismiss();
          api = null;
        }
        
        if (api != null) {
          try {
            HttpURLConnection urlConnection = (HttpURLConnection) api.openConnection();
            urlConnection.setRequestProperty("User-Agent", verseOfDayFragment.q(R.string.user_agent));
            urlConnection.setRequestMethod("GET");  
            urlConnection.connect();  
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
              String json = VerseOfDayFragment.readStream(new BufferedInputStream(urlConnection.getInputStream()));

              try {
                JSONObject jsonObject = new JSONObject(json);

                // The JSON key is the part of the argument after the first "=", so "…?d=5" gives
                // key "5". An argument without "=" throws here and is caught by the outer handler.
                JSONArray obj = jsonObject.getJSONArray(VOD_BIBLIA_WS.split("=")[1]);

                verseObtained = obj.getString(1);

                // Index 1 holds the verse and index 3 the article, and a literal "null" or "false"
                // article becomes empty.
                versicleOfTheDayArticle = obj.getString(3);    
                
                if(versicleOfTheDayArticle.equals("null") || versicleOfTheDayArticle.equals("false")){
                  versicleOfTheDayArticle = ""; 
                }

                error = false;

              } catch (JSONException err) {
                System.out.println("Error: " + err.getMessage());
                err.printStackTrace();
              }    
            }
          } catch (Exception e) {
            System.out.println("Error conectando: " + e.getMessage());
            e.printStackTrace();

            verseOfDayFragment.progressDialog.dismiss();
          }
        }

        // Fall back to the address passed to the task
        if(error) {

          URL fallbackUrl;
          try {
            fallbackUrl = new URL(VOD_BIBLIA_WS);
            try {
              HttpURLConnection urlConnection = (HttpURLConnection) fallbackUrl.openConnection();
              urlConnection.setRequestProperty("User-Agent", verseOfDayFragment.q(R.string.user_agent));
              urlConnection.setRequestMethod("GET");  
              urlConnection.connect();  
              if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                String json = VerseOfDayFragment.readStream(new BufferedInputStream(urlConnection.getInputStream()));

                try {
                  // The fallback response is a bare JSON array, not an object keyed by the
                  // argument.
                  JSONArray obj = new JSONArray(json);

                  verseObtained = obj.getString(1);

                  versicleOfTheDayArticle = obj.getString(3);    

                  if(versicleOfTheDayArticle.equals("null") || versicleOfTheDayArticle.equals("false")){
                    versicleOfTheDayArticle = ""; 
                  }

                } catch (JSONException err) {
                  System.out.println("Error: " + err.getMessage());
                  err.printStackTrace();
                }    
              }
            } catch (Exception e) {
              System.out.println("Error conectando: " + e.getMessage());
              e.printStackTrace();

              verseOfDayFragment.progressDialog.dismiss();
            }

          } catch (Exception e) {
            System.out.println("Error: " + e.getMessage());
            e.printStackTrace();

            verseOfDayFragment.progressDialog.dismiss();
          }

        }

        // If both requests fail, both strings remain empty, and onPostExecute treats an empty
        // verse as unavailable.
        String[] array = new String[2];
        array[0] = verseObtained;
        array[1] = versicleOfTheDayArticle;
        return array;
    }
  }

  @Override
  public final void onPostExecute(Object object) {
    switch (mode) {
      case 0:
        // A null web view or a null URL string skips loading.
        WebView webView = ((SearchScreen) this.target).webView;
        if (webView != null) {
          String string = (String) object;  
          if (string != null) {
            webView.loadUrl(string);
          }
        }
    
        return;
      default:
        SearchKeyListener keyListener = (SearchKeyListener) this.target;
        SearchFragment fragment = keyListener.fragment;
        // Cancels the dialog once every row has been read and saved.
        fragment.progressDialog.cancel();
        return;
      case 1:
        String[] sArray = (String[]) object;
        VerseOfDayFragment verseOfDayFragment = (VerseOfDayFragment) this.target;
        

        // Returns before touching the dialog or views when k() is null.
        if(verseOfDayFragment.k() == null)
          return;

        verseOfDayFragment.progressDialog.dismiss();

        // An empty verse shows the not-available message and leaves the saved verse and date
        // unchanged, so only a real verse is stored.
        if ((sArray[0]).equals("")) {
          sArray[0] = verseOfDayFragment.q(R.string.daily_verse_not_available);
        } else {
          SharedPreferences.Editor editor = verseOfDayFragment.prefs.edit();
          
          editor.putInt("lastSavedDate", verseOfDayFragment.todayDate);

          editor.putString("versicleOfTheDay", sArray[0]);
          editor.putString("versicleOfTheDayArticle", sArray[1]);
          editor.apply();
        }

        // fromHtml renders any markup in the verse text.
        verseOfDayFragment.verseView.setText(Html.fromHtml(sArray[0]));

        // The listener runs after the next layout pass, once the view has been measured.
        verseOfDayFragment.shareButton.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(4, verseOfDayFragment));
    }
  }

  @Override
  public void onProgressUpdate(Object[] object) {
    switch (mode) {
      // Posts the index and count pair through runOnUiThread, and every other mode falls back to
      // the default no-op.
      case 2:
        SearchKeyListener keyListener = (SearchKeyListener) this.target;
        TaskRunnable taskRunnable = new TaskRunnable(this, 17, ((Integer[]) object));
        keyListener.activity.runOnUiThread(taskRunnable);
        return;
      default:
        super.onProgressUpdate(object);
    }
  }
}
