// Stand-in for the ads SDK's background AdLoader.loadAd runnable (also obfuscated a2.w1_2; R8 merged it, hence the kind).
package adtasks;

import android.os.RemoteException;

import adclient.AdRequestConfig;
import adclient.AdRequestFactory;
import adutil.AdLog;

public final class AdLoadTask implements Runnable {
    private final g1.d loader;
    private final AdRequestConfig request;

    public AdLoadTask(g1.d loader, int kind, AdRequestConfig request) {
        this.loader = loader;
        this.request = request;
    }

    @Override
    public void run() {
        try {
            loader.b.a0(AdRequestFactory.create(loader.a, request));
        } catch (RemoteException e) {
            AdLog.warn("Failed to load ad.", e);
        }
    }
}
