package app.bible;

import android.util.Log;

/**
 * ******************************************************************************
 * * AdLogListener logs the events of an ad.
 * *******************************************************************************
 */

public final class AdLogListener extends g1.b_2 {
    /**
     * Only type 0 logs anything. With any other type, every callback does nothing.
     */
    public final int type;

    /**
     * Creates a new instance of AdLogListener of the given type
     **/
    public AdLogListener(int type){
        super();
        this.type = type;
    }

    /**
     * Called when an ad is clicked.
     **/
    @Override
    public void s(){
        switch(type){
            case 0:
                Log.v("Adaptative Ad", "Ad clicked");
        }
    }

    /**
     * Called when an ad finishes loading.
     **/
    @Override
    public void d(){
        switch(type){
            case 0:
                Log.v("Adaptative Ad", "Ad Loaded");
        }
    }

    /**
     * Called when an ad request failed.
     **/
    @Override
    public void b(app.ads.AdLoadFailure loadAdErrorParameter){
        switch(type){
            case 0:
                // Logs the error's message and code at verbose level, and the whole error object
                // at debug level.
                String message = (String) loadAdErrorParameter.message;
                int errorCode = loadAdErrorParameter.code;
                Log.v("Adaptative Ad", "Ad failed to load with message: " + message + " error code: " + errorCode);
                Log.d("Adaptative Ad", "Technical details: " + loadAdErrorParameter);
        }
    }

    /**
     * Called when an ad opens an overlay that covers the screen.
     **/
    @Override
    public void e(){
        switch(type){
            case 0:
                Log.v("Adaptative Ad", "Ad opened");
        }
    }

    /**
     * Called when an ad is closed.
     **/
    @Override
    public void a(){
        switch(type){
            case 0:
                Log.v("Adaptative Ad", "Ad closed");
        }
    }
}
