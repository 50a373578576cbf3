/*
 * Lists the chapters of one book and opens the tapped one. It opens the static database helper and
 * takes the book index and name from the Bundle returned by g(). It builds one label per chapter
 * row from the chapter string resource plus the cursor's first column, and shows the labels in a
 * ListView. A tap packs BOOKID, CHAPTERID and TITLE into a Bundle for a new ChapterActivity,
 * committed through a transaction on frame_layout.
 */
package com.ixtarel.santabiblia;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.support.v4.app.k;
import android.support.v4.app.s;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import app.bible.BibleDatabaseHelper;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class BookActivity extends k {
	private static BibleDatabaseHelper database;
	private int bookId;
	ArrayList<String> chapterTitles;
	private String bookName;

	@Override
	public View a(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.book_activity, container, false);
	}

	@Override
	public void d(Bundle savedInstanceState) {
		super.d(savedInstanceState);

		database = new BibleDatabaseHelper(this.i());

		try {
			database.initializeDatabase();
		} catch (SQLException e) {
			throw e;
		}

		Bundle args = this.g();
		// "ID" is read as zero-based and shifted by one, so ID 0 queries book 1; the same shifted
		// value is forwarded as BOOKID.
		this.bookId = args.getInt("ID") + 1;
		this.bookName = args.getString("BookName");

		this.i().setTitle(this.bookName);

		Cursor bookChapters = database.getChapters(this.bookId);

		this.chapterTitles = new ArrayList<String>();
		while (bookChapters.moveToNext()) {
			this.chapterTitles.add(this.j().getString(R.string.chapter) + " "
					+ bookChapters.getString(0));
		}
		bookChapters.close();

		ListView lv = (ListView) this.p().findViewById(R.id.list);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this.i()
				.getBaseContext(), R.layout.books, this.chapterTitles);
		lv.setAdapter(adapter);

		// React to user clicks on item
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				try {

					Bundle bundle = new Bundle();
					bundle.putInt("BOOKID", bookId);
					// CHAPTERID stays zero-based and ChapterActivity adds one on receipt; the
					// title already uses position + 1, so row 0 both shows and loads chapter 1.
					bundle.putInt("CHAPTERID", position);
					bundle.putString("TITLE", bookName + " " + (position + 1));

					// Create new fragment and transaction
					k newFragment = new ChapterActivity();

					newFragment.g(bundle);

					s transaction = i()
							.e().a();

					// Replace whatever is in the frame_layout view with
					// this fragment,
					// and add the transaction to the back stack
					transaction.b(R.id.frame_layout, newFragment);
					transaction.a((String) null);

					// Commit the transaction
					transaction.a();
				} catch (Exception e) {
					String sErrorMsg = e.toString();
					Toast.makeText(i().getBaseContext(),
							"Error: " + sErrorMsg, Toast.LENGTH_SHORT).show();
				}
			}
		});

		// Closing here is possible because the labels were already copied into chapterTitles and
		// the cursor closed; the click handler only reads bookId and bookName.
		database.close();

	}
}
