package app.callbacks;

/** HomeFragment's callbacks: 26 the activity result of its launcher, 24 after the remote-config defaults are stored. Both ignore their result. */
public final class ProviderHolder {
    public final int kind;

    public ProviderHolder(int kind) {
        this.kind = kind;
    }
}
