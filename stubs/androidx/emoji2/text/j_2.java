// Stand-in for androidx EmojiCompat.MetadataRepoLoader: e() loads and reports to the callback.
package androidx.emoji2.text;

import com.google.android.gms.internal.measurement.b2_2;

public interface j_2 {
    void e(b2_2 callback);
}
