/*
 * Provides the verse text-search screen. w() puts the saved query back into the input and, when
 * both result lists exist, rebuilds the results adapter and restores the scroll position. Pressing
 * Enter is handled by SearchKeyListener, which fills searchResults and searchResultCodes. H() and
 * I() start SearchStateTask threads with codes 0 and 1, and z() starts a TaskRunnable with code
 * 14.
 */
package app.bible;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.tasks.TaskRunnable;
import app.ui.HostActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixtarel.santabiblia.R;

import java.util.ArrayList;

public class SearchFragment extends Fragment {
	/**
	 * String forms of the two result lists and the last query, kept apart from the live lists.
	 */
	public String serializedResults, serializedResultCodes, savedQuery;
	public EditText searchInput;
	public BibleDatabaseHelper bibleDb;
	public ListView resultsList;
	public ProgressDialog progressDialog;
	/**
	 * Form the index and pixel-offset pair that setSelectionFromTop takes.
	 */
	public int savedListIndex, savedListTop;
	/**
	 * w() rebuilds the results list only when both of these are non-null.
	 */
	public ArrayList searchResults, searchResultCodes;
	public SharedPreferences prefs;
	public SharedPreferences.Editor prefsEditor;
	public FirebaseAnalytics analytics;
	public int resultTapCount;
	public boolean gmsAvailable;

	@Override
	public final View B(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.fragment_text_search, container, false);
	}

	@Override
	public final void H() {
		X = true;
		new Thread(new SearchStateTask(this, 0)).start();
	}

	@Override
	public final void I() {
		X = true;
		if (k() != null) {
			new Thread(new SearchStateTask(this, 1)).start();
		}
	}

	public final void populateSearchResults() {
		HostActivity activity = k();
		if (activity != null) {
			// The adapter wraps searchResults itself; with only a layout id given, ArrayAdapter
			// requires that layout's root to be a TextView.
			ArrayAdapter arrayAdapter = new ArrayAdapter(activity.getBaseContext(), R.layout.list_item_clickable,
					searchResults);
			resultsList.setAdapter(arrayAdapter);
			resultsList.setOnItemClickListener(new SearchItemClickListener(this, activity));
		}
	}

	@Override
	public final void w() {
		X = true;
		HostActivity activity = k();
		if (activity != null) {
			activity.setTitle(R.string.searchTitle);
			p().getBoolean(R.bool.isLargeScreen);
			TextView searchLabel = (TextView) Z.findViewById(R.id.search_text_input_label);
			searchLabel.setText(R.string.siglasHelp);
			resultsList = (ListView) Z.findViewById(R.id.results_list_view);
			searchInput = (EditText) Z.findViewById(R.id.search_input);
			searchInput.setText(savedQuery);
			if (searchResults != null && searchResultCodes != null) {
				populateSearchResults();
				// The scroll position is restored after the adapter is set, so there are rows to
				// position.
				resultsList.setSelectionFromTop(savedListIndex, savedListTop);
			}
			searchInput.setOnKeyListener(new SearchKeyListener(this, activity));
		}
	}

	@Override
	public final void z(Bundle savedInstanceState) {
		super.z(savedInstanceState);
		HostActivity activity = k();
		if (activity != null) {
			new Thread(new TaskRunnable(this, 14, activity)).start();
		}
	}
}
