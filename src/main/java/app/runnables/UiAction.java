package app.runnables;

import app.bible.HomeFragment;

/** Around the first database copy: 3 shows the home screen's progress dialog, 2 dismisses it. */
public final class UiAction implements Runnable {
    public final int kind;

    public UiAction(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 3) {
            HomeFragment.progressDialog.show();
        } else {
            HomeFragment.progressDialog.dismiss();
        }
    }
}
