// Stand-in for the ads SDK's remote ad-loader builder and loader (IAdLoaderBuilder/IAdLoader): keeps the listeners and loads at once, without network.
package app.tasks3;

import android.os.RemoteException;

import adclient.AdRequestConfig;
import app.ads.NativeAd;
import com.google.android.gms.internal.ads.Ga;
import com.google.android.gms.internal.ads.rb;

public final class F_2 {
    public rb nativeListener;
    public g1.b_2 adListener;

    // forNativeAd
    public void X0(rb listener) throws RemoteException {
        nativeListener = listener;
    }

    // withNativeAdOptions: the plain native ad has no options to apply
    public void S0(Ga options) throws RemoteException {
    }

    // loadAd: hands a native ad to the native-ad listener, then reports the load
    public void a0(AdRequestConfig request) throws RemoteException {
        if (nativeListener != null) {
            nativeListener.a(new NativeAd("Anuncio"));
        }
        if (adListener != null) {
            adListener.d();
        }
    }
}
