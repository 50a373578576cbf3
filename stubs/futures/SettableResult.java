// Stand-in for androidx concurrent's resolvable future: completed with a value or an error.
package futures;

public abstract class SettableResult {
    public abstract boolean complete(Object value);

    public abstract boolean fail(Throwable error);
}
