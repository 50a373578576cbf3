/*
 * Supplies the home menu rows from parallel titles and icons arrays, with badge state read from
 * SharedPreferences. getView inflates or reuses a row and sets its title, icon and 25 sp text
 * size. It then picks the badge, and sometimes a replacement title, for the row's position from
 * preference keys. Positions 9 and up are disabled and, outside test mode, shown without text. The
 * fields are assigned directly after construction and must be set before the list asks for rows.
 */
package app.bible;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtarel.santabiblia.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class MenuAdapter extends BaseAdapter {
    public Context context;
    public int[] icons;
    public SharedPreferences prefs;
    public String[] titles;

    @Override // android.widget.Adapter
    public final int getCount() {
        // The row count follows titles. icons is indexed by the same positions, so it must be at
        // least as long.
        return this.titles.length;
    }

    @Override // android.widget.Adapter
    public final Object getItem(int position) {
        return this.titles[position];
    }

    @Override // android.widget.Adapter
    public final long getItemId(int position) {
        return position;
    }

    @Override // android.widget.BaseAdapter, android.widget.ListAdapter
    public final boolean isEnabled(int position) {
        // Rows 9 and above take no clicks, matching the untitled slots.
        return position < 9;
    }

    @Override // android.widget.Adapter
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        Context context = this.context;
        // A reused row keeps whatever the previous position set on it. That is why the layout
        // visibility is reset to VISIBLE below, before position 8 may hide it.
        if (convertView == null) {
            view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.menu_list_item, parent, false);
        } else {
            view = convertView;
        }
        TextView textView = (TextView) view.findViewById(R.id.menu_item_title);
        ImageView imageView = (ImageView) view.findViewById(R.id.menu_item_icon);
        ImageView imageView2 = (ImageView) view.findViewById(R.id.menu_item_badge);
        textView.setText(this.titles[position]);
        imageView.setImageResource(this.icons[position]);
        // Positions 9 and up keep their icon, but the title text survives only when the testMode
        // resource is true.
        if (position < 9) {
            imageView.setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);
        } else if (!context.getResources().getBoolean(R.bool.testMode)) {
            textView.setText("");
        }
        // Badge rows get the new-badge image here. Positions 0, 7 and 9 onward hide the badge, and
        // nothing below turns it back on for them.
        if (position == 1 || position == 6 || position == 2 || position == 3 || position == 4 || position == 5 || position == 8) {
            imageView2.setImageResource(R.mipmap.ic_badge_new);
        } else {
            imageView2.setVisibility(View.GONE);
        }
        long time = new Date().getTime();
        // Today as a yyyyMMdd integer, compared with lastSavedDate only in the position 1 branch.
        int parseInt = Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date(time)));
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.menu_item_layout);
        linearLayout.setVisibility(View.VISIBLE);
        textView.setTextSize(25.0f);
        SharedPreferences sharedPreferences = this.prefs;
        // The nested checks act as a switch on position. Position 1 compares the saved date, 2 to
        // 5 use the music, articles, lyrics and help site flags, 6 handles the article of the day
        // and 8 the home page link.
        if (position != 1) {
            if (position != 2) {
                if (position != 3) {
                    if (position != 4) {
                        if (position != 5) {
                            if (position != 6) {
                                if (position == 8) {
                                    // With no homePageLink saved, the whole row is hidden.
                                    // Otherwise its title comes from homePageLinkText.
                                    if (sharedPreferences.getString("homePageLink", "").equals("")) {
                                        linearLayout.setVisibility(View.GONE);
                                    } else {
                                        textView.setText(sharedPreferences.getString("homePageLinkText", ""));
                                        linearLayout.setVisibility(View.VISIBLE);
                                        if (sharedPreferences.getBoolean("homePageLinkUnread", false)) {
                                            imageView2.setVisibility(View.VISIBLE);
                                        } else {
                                            imageView2.setVisibility(View.GONE);
                                        }
                                        // A video link keeps the menu icon set above, and any
                                        // other link shows the link icon.
                                        if (sharedPreferences.getBoolean("homePageLinkIsVideo", false)) {
                                            imageView.setImageResource(this.icons[position]);
                                        } else {
                                            imageView.setImageResource(R.mipmap.ic_menu_link);
                                        }
                                    }
                                }
                            } else {
                                String format = new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
                                // The badge is hidden only when the saved article date string
                                // equals today's yyyy-MM-dd.
                                if (sharedPreferences.getString("lastSavedDateArticleOfTheDayString", "2017-04-17").equals(format)) {
                                    imageView2.setVisibility(View.GONE);
                                } else {
                                    imageView2.setVisibility(View.VISIBLE);
                                }
                                // The title is replaced only when both flags are true, and each
                                // defaults to true when unset.
                                if (sharedPreferences.getBoolean("displayArticleOfTheDayTitle", true) && sharedPreferences.getBoolean("retrieveUpatedSitesFromServer", true)) {
                                    String string = sharedPreferences.getString("articlesOfTheDaysTitles", "");
                                    if (string != null && !string.equals("")) {
                                        try {
                                            JSONObject jSONObject = new JSONObject(string);
                                            Iterator<String> keys = jSONObject.keys();
                                            // Takes the value whose key is reached after length /
                                            // 2 steps of the key iterator. With 5 keys, length is
                                            // 2 and the third key is used; with 4 keys it is also
                                            // the third. An empty object leaves str null and the
                                            // title unchanged.
                                            int length = jSONObject.length() / 2;
                                            int index = 0;
                                            String str = null;
                                            while (true) {
                                                if (!keys.hasNext()) {
                                                    break;
                                                }
                                                String next = keys.next();
                                                if (index == length) {
                                                    str = jSONObject.getString(next);
                                                    break;
                                                }
                                                index++;
                                            }
                                            if (str != null) {
                                                textView.setText(context.getString(R.string.article_of_the_day) + ": " + str);
                                                // The badge is forced on when the title differs from
                                                // the last one stored. Because the title is stored
                                                // on every bind, through this check a title counts
                                                // as new only on its first showing.
                                                if (!sharedPreferences.getString("lastArticleOfTheDayTitle", "").equals(str)) {
                                                    imageView2.setVisibility(View.VISIBLE);
                                                }
                                                SharedPreferences.Editor edit = sharedPreferences.edit();
                                                edit.putString("lastArticleOfTheDayTitle", str);
                                                edit.apply();
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            Toast.makeText(context, "JSONException 10: " + e.getMessage(), Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }
                            }
                        } else {
                            imageView2.setVisibility(sharedPreferences.getBoolean("helpAndSupportSiteUnread", false) ? View.VISIBLE : View.GONE);
                        }
                    } else {
                        imageView2.setVisibility(sharedPreferences.getBoolean("lyricsSiteUnread", false) ? View.VISIBLE : View.GONE);
                        if (sharedPreferences.getBoolean("displayLyricsSiteLastPostTitle", true)) {
                            String string2 = sharedPreferences.getString("lyricsSiteLastPostTitle", "");
                            if (string2 != null && !string2.equals("")) {
                                // Lyrics titles carry a prefix string, whereas music and articles
                                // titles replace the row text as they are.
                                textView.setText(context.getString(R.string.lyrics_last_post_prefix) + ": " + string2);
                            }
                        }
                    }
                } else {
                    if (sharedPreferences.getBoolean("articlesSiteUnread", false)) {
                        imageView2.setVisibility(View.VISIBLE);
                    } else {
                        imageView2.setVisibility(View.GONE);
                    }
                    if (sharedPreferences.getBoolean("displayArticlesSiteLastPostTitle", true)) {
                        String string3 = sharedPreferences.getString("articlesSiteLastPostTitle", "");
                        if (string3 != null && !string3.equals("")) {
                            textView.setText(string3);
                        }
                    }
                }
            } else {
                if (sharedPreferences.getBoolean("musicSiteUnread", false)) {
                    imageView2.setVisibility(View.VISIBLE);
                } else {
                    imageView2.setVisibility(View.GONE);
                }
                if (sharedPreferences.getBoolean("displayMusicSiteLastPostTitle", true)) {
                    String string4 = sharedPreferences.getString("musicSiteLastPostTitle", "");
                    if (string4 != null && !string4.equals("")) {
                        textView.setText(string4);
                    }
                }
            }
        } else if (parseInt == sharedPreferences.getInt("lastSavedDate", 0)) {
            imageView2.setVisibility(View.GONE);
        } else {
            imageView2.setVisibility(View.VISIBLE);
        }
        return view;
    }
}
