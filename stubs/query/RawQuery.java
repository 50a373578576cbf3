// Stand-in for androidx.sqlite SimpleSQLiteQuery (the int is R8's merged-class id); no Room database runs it here.
package query;

public final class RawQuery {
    public RawQuery(String sql, int kind) {
    }
}
