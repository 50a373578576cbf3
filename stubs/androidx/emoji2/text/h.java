// Stand-in for androidx FontRequestEmojiCompatConfig: b is its metadata loader.
package androidx.emoji2.text;

public class h {
    public j_2 b;
}
