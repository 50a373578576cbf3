// Stand-in for the ads SDK's stub ad loader (used when no remote loader exists): only holds its listener.
package app.tasks3;

public class StubAdLoader {
    public AdLoadListener listener;
}
