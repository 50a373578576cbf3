// Stand-in for a library future callback: success value, or the error reported to its owner.
package callbacks;

public abstract class Callback {
    public Owner owner;

    public abstract void onSuccess(Object value);

    public interface Owner {
        void reportError(Exception e);
    }
}
