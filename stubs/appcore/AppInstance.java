// Stand-in for FirebaseApp: the default app.
package appcore;

public final class AppInstance {
    private static final AppInstance DEFAULT = new AppInstance();

    public static AppInstance getDefault() {
        return DEFAULT;
    }
}
