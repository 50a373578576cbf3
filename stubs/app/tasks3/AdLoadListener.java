// Stand-in for the ads SDK's remote ad listener interface (IAdListener).
package app.tasks3;

import android.os.RemoteException;

public interface AdLoadListener {
    void onAdFailedToLoad(int errorCode) throws RemoteException;
}
