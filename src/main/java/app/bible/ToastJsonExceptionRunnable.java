package app.bible;

import android.widget.Toast;

import org.json.JSONException;

/**
 * Displays a JSON error toast of the given kind.
 *
 *
 * @see Runnable
 * @see Toast
 *
 */
public final class ToastJsonExceptionRunnable implements Runnable {
    public final f.g context;
    public final JSONException exception;
    /**
     * kind 0 and 1 select "JSONException 4" and "6". Any other kind shows "JSONException 9".
     */
    public final int kind;

    @Override
    public void run(){
        switch(this.kind){
            case 0:
                // A null message shows as the text "null". This must run on a thread with a
                // Looper, usually the main thread.
                Toast.makeText(this.context.getApplicationContext(), "JSONException 4: " + exception.getMessage(), Toast.LENGTH_LONG).show();

                break;
            case 1:
                Toast.makeText(this.context.getApplicationContext(), "JSONException 6: " + exception.getMessage(), Toast.LENGTH_LONG).show();

                break;
            default:
                Toast.makeText(this.context.getApplicationContext(), "JSONException 9: " + exception.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Creates a new instance of this kind of Runnable.
     *
     * @param context The caller context.
     * @param exception The exception to show through toast.
     * @param kind Which message to show.
     */
    public ToastJsonExceptionRunnable(f.g context, JSONException exception, int kind){
        super();
        this.kind = kind;
        this.context = context;
        this.exception = exception;
    }
}
