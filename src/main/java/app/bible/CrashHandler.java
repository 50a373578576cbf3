/*
 * Handles any uncaught exception: it prints the stack trace, copies the exception message to the
 * clipboard, and starts TaskRunnable mode 9 with that message on a new thread. After a four-second
 * sleep it ends the process with exit status 2.
 */
package app.bible;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.ixtarel.santabiblia.CustomApplication;

import app.tasks.TaskRunnable;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public final CustomApplication application;
    public CrashHandler(CustomApplication application) {
        this.application =application;
    }
    @Override
    public final void uncaughtException(Thread thread, Throwable throwable){
        CustomApplication application= this.application;
        String message=throwable.getMessage();
        throwable.printStackTrace();
        ((ClipboardManager)application.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("errorMessage", message));
        new Thread(new TaskRunnable(application,9,message)).start();
        try {
            Thread.sleep(4000);
        } catch (InterruptedException e) {
            // ignored
        }
        System.exit(2);
    }
}
