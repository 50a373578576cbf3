package app.bible;

/**
 * A book row of the selector's book list. BookListAdapter tells book rows from the divider by this
 * type.
 */
public final class BookItem {
    public String name;
}
