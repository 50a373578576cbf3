/*
 * Fills a menu list and acts on taps. Positions 0 to 3 put one of four section objects, built
 * once, through a transaction on frame_layout; 4 to 7 open fixed web pages through openInChrome; 8
 * opens an article of the day. A saved article link is reused when stored under today's yyyyMMdd
 * number. Otherwise, when online, ArticleCountTask fetches the category's post count, turns the
 * days since a fixed start into a post offset, and starts ArticleLinkTask, which fetches that
 * post's link, saves it with articleDay and opens it. progressDialog spans both tasks.
 */
package com.ixtarel.santabiblia;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.k;
import android.support.v4.app.s;
import android.support.v4.app.u;
import android.view.View;
import android.widget.AdapterView;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Main extends u {
    private SharedPreferences sharedPreferences;
    /**
     * Today's date as a yyyyMMdd integer, set on the article tap and saved by onLinkFetched next
     * to the link.
     */
    private Integer articleDay;
    /**
     * Created and shown on the article tap; dismissed in onLinkFetched, or in onCountFetched when
     * there is no connection.
     */
    private ProgressDialog progressDialog;


    private void startCountFetch() {
        new ArticleCountTask().execute("http://articulos.example/wp-json/wp/v2/categories/343?fields=count");
    }

    /**
     * Reads the whole stream line by line, adding a newline after each line, and closes the stream
     * in the finally block; on a read error it returns whatever was read up to that point.
     */
    private String readStream(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * Tries the pinned browser package first; if no activity handles the intent with it, the
     * package is cleared and the same intent is sent again so any viewer can take it.
     */
    private void openInChrome(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage("com.android.chrome");
        try {
            a(intent);
        } catch (ActivityNotFoundException ex) {
            // Chrome isn't installed
            intent.setPackage(null);
            a(intent);
        }
    }

    /**
     * Expects a JSON array and returns the "link" of its first object. A non-200 status, an I/O,
     * URL or JSON error, or an empty array (getJSONObject(0) throws) ends in an empty string,
     * which onLinkFetched treats as failure.
     */
    private String fetchArticleLink(String url) {

        URL u;
        HttpURLConnection urlConnection;
        try {
            u = new URL(url);

            try {
                urlConnection = (HttpURLConnection) u.openConnection();
                urlConnection.setRequestProperty("User-Agent", "Biblia App");
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                int responseCode = urlConnection.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    String response = this.readStream(new BufferedInputStream(urlConnection.getInputStream()));
                    JSONArray root;
                    try {
                        root = new JSONArray(response);
                        JSONObject post = root.getJSONObject(0);
                        return post.getString("link");
                    } catch (JSONException e) {
                        System.out.println("Error: " + e.getMessage());
                        e.printStackTrace();
                    }
                }
            } catch (IOException e) {
                System.out.println("Error: " + e.getMessage());
                e.printStackTrace();
            }

        } catch (MalformedURLException e) {
            System.out.println("Error: " + e.getMessage());
            e.printStackTrace();
        }
        return "";

    }

    /**
     * Runs fetchArticleLink off the main thread and passes its result to onLinkFetched back on the
     * main thread.
     */
    private class ArticleLinkTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... url) {
            return fetchArticleLink(url[0]);
        }

        @Override
        protected void onPostExecute(String articleLink) {
            onLinkFetched(articleLink);
        }

        protected void onLinkFetched(String articleLink) {
            // Dismissing before any branch closes the dialog on every outcome, failure included.
            progressDialog.dismiss();
            // Without a link (a failed fetch) nothing is stored, so the next tap fetches again,
            // and the category page opens instead. Nothing opens once the fragment is detached.
            if (articleLink.isEmpty()) {
                if (i() != null) {
                    openInChrome(a(R.string.article_of_the_day_category_restablecidos));
                }
                return;
            }
            // The link is stored with this tracking query already appended, so a later tap on the
            // same day reopens the tagged link without another fetch.
            String linkTracking = "?utm_source=Dispositivo%20Android&utm_campaign=Articulo%20del%20Dia%20Android&utm_medium=Articulo%20Del%20Dia";
            articleLink = articleLink + linkTracking;
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // Date and link are written together with commit(), which is synchronous, so the check
            // on the next tap sees both.
            editor.putInt("lastSavedDateArticleOfTheDay", articleDay);
            editor.putString("articleOfTheDay", articleLink);
            editor.commit();
            if (i() != null) {
                openInChrome(articleLink);
            }
        }
    }

    /**
     * Reads "count" from a JSON object; every failure path leaves the initial 0, which makes
     * onCountFetched skip the reduction below.
     */
    private Integer fetchPostCount(String url) {

        URL u;
        HttpURLConnection urlConnection;
        Integer res2 = 0;
        try {
            u = new URL(url);

            try {
                urlConnection = (HttpURLConnection) u.openConnection();
                urlConnection.setRequestProperty("User-Agent", "Biblia App");
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                int responseCode = urlConnection.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    String response = readStream(new BufferedInputStream(urlConnection.getInputStream()));

                    JSONObject root;
                    try {
                        root = new JSONObject(response);
                        res2 = root.getInt("count");
                    } catch (JSONException e) {
                        System.out.println("Error: " + e.getMessage());
                        e.printStackTrace();
                    }
                }
            } catch (IOException e) {
                System.out.println("Error: " + e.getMessage());
                e.printStackTrace();
            }
        } catch (MalformedURLException e) {
            System.out.println("Error: " + e.getMessage());
            e.printStackTrace();
        }
        return res2;
    }


    /**
     * First step of the chain: fetches the post count in the background, then onCountFetched
     * builds the post URL and starts ArticleLinkTask.
     */
    private class ArticleCountTask extends AsyncTask<String, Void, Integer> {
        @Override
        protected Integer doInBackground(String... url) {
            return fetchPostCount(url[0]);
        }

        @Override
        protected void onPostExecute(Integer numArticles) {
            onCountFetched(numArticles);
        }

        protected void onCountFetched(Integer numArticles) {

            // Converting from string to epoch.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/M/yyyy hh:mm:ss");
            // If the fixed start date fails to parse, daysPassed stays 0 and the first post is
            // requested.
            long daysPassed = 0;

            try {
                Date date = dateFormat.parse("30/3/2017 00:00:00");
                long startDate = date.getTime();
                long currentTime = System.currentTimeMillis();
                long timeDiff = currentTime - startDate;
                long millisecondsPerDay = 86400000;
                // Whole days since the fixed start, by integer division of the millisecond
                // difference: 216000000 ms (2.5 days) gives 2.
                daysPassed = timeDiff / millisecondsPerDay;
            } catch (ParseException e) {
                e.printStackTrace();
            }

            long currentDay = daysPassed;

            // A count of zero (e.g. a failed request) would never leave the loop.
            if (numArticles > 0 && currentDay >= numArticles) {
                // Repeated subtraction leaves the remainder, cycling through the posts: with 100
                // days passed and 30 posts, currentDay goes 70, 40, 10, and offset 10 is
                // requested.
                while (currentDay >= numArticles) {
                    currentDay = currentDay - numArticles;
                }
            }

            // With per_page=1 the offset picks one post in ascending order, so each new day moves
            // to the next post and wraps after the last.
            String articleOfTheDayUrl = "http://articulos.example/wp-json/wp/v2/posts?categories=343&order=asc&offset=" + currentDay + "&per_page=1&fields=link";

            // Once the fragment is detached (i() null) nothing more is fetched.
            if (i() == null) {
                return;
            }
            ConnectivityManager connMgr = (ConnectivityManager)
                    i().getSystemService(Context.CONNECTIVITY_SERVICE);
            // The connection is checked again before the second request, separately from the check
            // made on the tap.
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            // Without a connection no link task is started, and the dialog is closed.
            if (networkInfo != null && networkInfo.isConnected()) {
                new ArticleLinkTask().execute(articleOfTheDayUrl);
            } else {
                progressDialog.dismiss();
            }
        }
    }


    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
        i().setTitle(a(R.string.app_name));

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(h());
        this.a(new MenuAdapter(i().getBaseContext()));

        // Built once and reused on every tap, so reopening a section hands the same instance to
        // the transaction again.
        final k booksFragment = new BooksFragment();
        final k notesFragment = new NotesFragment();
        final k searchFragment = new SearchFragment();
        final k aboutFragment = new AboutFragment();

        a().setBackgroundColor(j().getColor(R.color.readingBackgroundColor));


        a().setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                k fragment = null;
                // Positions 4 to 8 and any unmatched position leave fragment null, so no
                // transaction is made for them.
                switch (position) {
                    case 0:
                        fragment = booksFragment;
                        break;

                    case 1:
                        fragment = aboutFragment;
                        break;

                    case 2:
                        fragment = searchFragment;
                        break;

                    case 3:
                        fragment = notesFragment;
                        break;

                    case 4:
                        // Each link case is a base address plus its own fixed tracking query,
                        // handed to openInChrome.
                        String linkWebMusic = "http://www.musica.example";
                        String linkTracking = "?utm_source=Dispositivo%20Android&utm_medium=In-App-Link&utm_campaign=Musica%20Android";
                        linkWebMusic = linkWebMusic + linkTracking;
                        openInChrome(linkWebMusic);
                        break;

                    case 5:
                        String linkWebArticles = "http://www.articulos.example";
                        String linkTrackingArticles = "?utm_source=Dispositivo%20Android&utm_medium=In-App-Link&utm_campaign=Articulos%20Android";
                        linkWebArticles = linkWebArticles + linkTrackingArticles;
                        openInChrome(linkWebArticles);
                        break;

                    case 6:
                        String linkWebSongs = "http://www.cantos.example/";
                        String linkTrackingSongs = "?utm_source=Dispositivo%20Android&utm_campaign=Cantos%20Android&utm_medium=In-App-Link";
                        linkWebSongs = linkWebSongs + linkTrackingSongs;
                        openInChrome(linkWebSongs);
                        break;

                    case 7:
                        String mobileLink = "http://www.desarrollador.example/mis-desarrollos/mobile/santa-biblia-en-espanol/";
                        openInChrome(mobileLink);
                        break;


                    case 8:
                        int lastSavedDateArticleOfTheDay = sharedPreferences.getInt("lastSavedDateArticleOfTheDay", 0);
                        Date dateToday = new Date();
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
                        // Today's date as digits, so equality with the stored integer means a link
                        // was saved today; the stored default 0 never matches.
                        articleDay = Integer.parseInt(dateFormat.format(dateToday));

                        // If today's article link is already saved, open it.
                        // Otherwise, need to fetch new link and save it.
                        if (lastSavedDateArticleOfTheDay == articleDay) {
                            // If the link key is missing, the category resource string is opened
                            // instead.
                            String articleLink = sharedPreferences.getString("articleOfTheDay", a(R.string.article_of_the_day_category_restablecidos));
                            openInChrome(articleLink);
                        } else {
                            ConnectivityManager connMgr = (ConnectivityManager)
                                    i().getSystemService(Context.CONNECTIVITY_SERVICE);
                            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                            // Online, the dialog goes up and the count fetch starts, and the chain
                            // later closes it; offline, the articles site opens directly and
                            // nothing is fetched or saved.
                            if (networkInfo != null && networkInfo.isConnected()) {
                                progressDialog = new ProgressDialog(i());
                                progressDialog.setTitle(R.string.article_of_the_day);
                                progressDialog.setMessage(a(R.string.obtaining_article_of_the_day_link));
                                progressDialog.show();

                                startCountFetch();
                            } else {
                                String linkWebNoInternet = "http://articulos.example/";
                                String linkTrackingNoInternet = "?utm_source=Dispositivo%20Android&utm_campaign=Articulo%20del%20Dia%20Android%20No%20Internet&utm_medium=Articulo%20Del%20Dia%20No%20Internet";
                                linkWebNoInternet = linkWebNoInternet + linkTrackingNoInternet;
                                openInChrome(linkWebNoInternet);
                            }
                        }
                        break;

                }

                if (fragment != null) {
                    // Create new fragment and transaction
                    s transaction = i()
                            .e().a();

                    // Replace any fragment to make sure
                    // just one UI element is used at a time, and add the
                    // transaction to the back stack.

                    transaction.b(R.id.frame_layout, fragment);
                    transaction.a((String) null);

                    // Commit the transaction
                    transaction.a();
                }
            }
        });


    }

    @Override
    public void q() {
        super.q();
    }

    @Override
    public void r() {
        super.r();
    }

}
