// Stand-in for androidx core's font callback that receives a loaded typeface.
package app.tasks;

import android.graphics.Typeface;

public interface FontLoader {
    void applyTypeface(Typeface typeface);
}
