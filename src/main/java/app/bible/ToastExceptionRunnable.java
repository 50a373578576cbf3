package app.bible;

import android.widget.Toast;

/**
 * Displays an error toast of the given kind.
 *
 *
 * @see Runnable
 * @see Toast
 *
 */
public final class ToastExceptionRunnable implements Runnable {
    public final f.g context;
    public final Exception exception;
    /**
     * kind 0, 1 and 2 select the labels "Exception 2", "3" and "7". Any other kind shows
     * "Exception 8".
     */
    public final int kind;

    @Override
    public void run(){
        switch(this.kind){
            case 0:
                // A null message shows as the text "null". Toast.makeText needs a thread with a
                // Looper, usually the main thread.
                Toast.makeText(this.context.getApplicationContext(), "Exception 2: " + exception.getMessage(), Toast.LENGTH_LONG).show();

                break;
            case 1:
                Toast.makeText(this.context.getApplicationContext(), "Exception 3: " + exception.getMessage(), Toast.LENGTH_LONG).show();

                break;
            case 2:
                Toast.makeText(this.context.getApplicationContext(), "Exception 7: " + exception.getMessage(), Toast.LENGTH_LONG).show();

                break;
            default:
                Toast.makeText(this.context.getApplicationContext(), "Exception 8: " + exception.getMessage(), Toast.LENGTH_LONG).show();
        }


    }

    /**
     * Creates a new instance of this kind of Runnable.
     *
     * @param context The caller context.
     * @param exception The exception to show through toast.
     * @param kind Which message to show.
     */
    public ToastExceptionRunnable(f.g context, Exception exception, int kind){
        super();
        this.kind = kind;
        this.context = context;
        this.exception = exception;
    }
}
