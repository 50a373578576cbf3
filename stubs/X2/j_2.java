// Stand-in for Firebase's direct executor (obfuscated X2.j_2): runs a task on the calling thread.
package X2;

import java.util.concurrent.Executor;

public enum j_2 implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
