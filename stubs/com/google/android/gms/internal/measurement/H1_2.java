// Stand-in for EmojiCompat's DefaultEmojiCompatConfig.create (R8 moved it to H1_2): no font provider is installed here, so there is no config.
package com.google.android.gms.internal.measurement;

import android.content.Context;

public final class H1_2 {
    public static androidx.emoji2.text.h h(Context context) {
        return null;
    }
}
