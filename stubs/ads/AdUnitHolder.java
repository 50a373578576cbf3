// Stand-in for the Google Mobile Ads banner AdView (also obfuscated g1.h): an empty frame whose loads succeed at once.
package ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import adclient.AdRequestConfig;

public class AdUnitHolder extends FrameLayout {
    private String adUnitId;
    private g1.b_2 adListener;

    public AdUnitHolder(Context context) {
        super(context);
    }

    public AdUnitHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(g1.b_2 listener) {
        adListener = listener;
    }

    public void loadAd(AdRequestConfig request) {
        if (adListener != null) {
            adListener.d();
        }
    }
}
