package app.callbacks;

import app.bible.HomeFragment;

/** Run by DeferredAction 18 once DatabaseCopyTask is done: 16 closes the home screen's copy of the database helper. */
public final class CallbackAction implements Runnable {
    public final int kind;
    public final Object target;

    public CallbackAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        ((HomeFragment) target).databaseCopier.close();
    }
}
