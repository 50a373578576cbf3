// Stand-in for Material BottomSheetBehavior: O its drag helper, N_3 its state, C(int) setStateInternal.
package com.google.android.material.bottomsheet;

public class BottomSheetBehavior {
    public drag.DragHelper O;
    public int N_3;

    public void C(int state) { N_3 = state; }
}
