// Stand-in for an ads SDK remote callback interface (obfuscated Oe).
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public interface Oe {
    void t(int errorCode) throws RemoteException;
}
