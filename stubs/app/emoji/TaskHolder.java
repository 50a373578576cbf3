// Stand-in for androidx EmojiCompatInitializer.BackgroundDefaultLoader: the context it loads for.
package app.emoji;

import android.content.Context;

public class TaskHolder {
    public Context context;
}
