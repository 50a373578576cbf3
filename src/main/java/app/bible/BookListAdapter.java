/*
 * Builds the rows of a list that mixes book entries with plain-string divider rows.
 * getItemViewType puts BookItem elements in type 0 and everything else in type 1, and isEnabled
 * lets only type 0 be tapped. getView inflates the layout for a type only when no recycled view is
 * given, then binds the text. A book row is checked when its list position equals the stored
 * "tmpSelectedBookNumber" preference. All three public fields must be set before the list asks for
 * any view.
 */
package app.bible;

import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.ixtarel.santabiblia.R;

import java.util.ArrayList;

public final class BookListAdapter extends BaseAdapter {
    /**
     * Holds BookItem entries and divider Strings together, so positions count the divider rows as
     * well.
     */
    public ArrayList items;
    public SharedPreferences prefs;
    public LayoutInflater inflater;

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final boolean isEnabled(int position) {
        return (getItemViewType(position) == 0);
    }

    @Override
    public final int getItemViewType(int position) {
        // Any element that is not a BookItem counts as a divider, whatever its class.
        return !(items.get(position) instanceof BookItem) ? 1 : 0;
    }

    @Override
    public final int getViewTypeCount() {
        // Two types let the list hand back, as convertView, only a view inflated for the same
        // type, so the cast views found below match their layout.
        return 2;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        View currentView = convertView;
        if (convertView == null) {
            LayoutInflater inflater = this.inflater;
            switch(type){
                case 0:
                    currentView = inflater.inflate(R.layout.book_list_item, parent, false);
                    break;
                case 1:
                    currentView = inflater.inflate(R.layout.divider, parent, false);
                    String positionStr = Integer.toString(position);
                    Log.v("Divider: ", positionStr);
            }
        }
        ArrayList items = this.items;
        switch(type){
            case 0:
                BookItem bookItem = (BookItem) items.get(position);
                CheckedTextView bookTextView = (CheckedTextView) currentView.findViewById(R.id.book_item);
                bookTextView.setText(bookItem.name);
                // The stored number is a list position with dividers counted, so it is compared to
                // position directly; when unset, the default 0 checks the first row.
                int book = prefs.getInt("tmpSelectedBookNumber", 0);
                if (position == book) {
                    Log.d("setChecked", "setChecked for position: " + position + " selected book number: " + book);
                    bookTextView.setChecked(true);
                } else {
                    bookTextView.setChecked(false);
                }
                return currentView;
            case 1:
                TextView divText = (TextView) currentView.findViewById(R.id.divider_text);
                // Divider entries must be Strings, or this cast throws ClassCastException.
                divText.setText((String) items.get(position));
                return currentView;
            default:
                return currentView;
        }
    }
}
