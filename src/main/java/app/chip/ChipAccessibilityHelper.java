/*
 * Exposes a Chip's virtual accessibility items through the T.b_2 base class. l always reports id 0
 * and adds id 1 only when the chip's checks pass. o describes id 1 as an enabled button with its
 * own bounds, content description and the N.e_2.e action, and blanks any other id. p keeps the
 * pressed state of id 1 on the chip and redraws when BookSelectorFragment.S returns true.
 */
package app.chip;

import N.j_2;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;

import com.google.android.material.chip.Chip;

import java.util.ArrayList;

public final class ChipAccessibilityHelper extends T.b_2 {
    public final Chip chip;

    public ChipAccessibilityHelper(Chip chip, Chip chip2) {
        super(chip2);
        this.chip = chip;
    }

    @Override // T.b_2
    public final void l(ArrayList arrayList) {
        arrayList.add(0);
        Rect rect = Chip.Q;
        Chip chip = this.chip;
        if (chip.c() && chip.y != null && chip.y.n0 && chip.B_3 != null) {
            arrayList.add(1);
        }
    }

    @Override // T.b_2
    public final void o(int i, j_2 node) {
        AccessibilityNodeInfo accessibilityNodeInfo = node.a;
        CharSequence str = "";
        if (i != 1) {
            accessibilityNodeInfo.setContentDescription("");
            accessibilityNodeInfo.setBoundsInParent(Chip.Q);
            return;
        }
        Chip chip = this.chip;
        CharSequence closeIconContentDescription = chip.getCloseIconContentDescription();
        if (closeIconContentDescription != null) {
            accessibilityNodeInfo.setContentDescription(closeIconContentDescription);
        } else {
            CharSequence text = chip.getText();
            if (!TextUtils.isEmpty(text)) {
                str = text;
            }
            // Without a close icon description, the fallback is a string resource formatted with
            // the chip text, or with an empty string when the text is empty, then trimmed.
            accessibilityNodeInfo.setContentDescription(chip.getContext().getString(2131886287, str).trim());
        }
        accessibilityNodeInfo.setBoundsInParent(Chip.a(chip));
        node.b(N.e_2.e);
        accessibilityNodeInfo.setEnabled(chip.isEnabled());
        node.i(Button.class.getName());
    }

    @Override // T.b_2
    public final void p(int i, boolean z) {
        Chip chip = this.chip;
        if (i == 1) {
            chip.G = z;
        }
        BookSelectorFragment chipProvider = chip.y;
        boolean z2 = chip.G;
        // When o0 is null, nothing is refreshed. Otherwise S receives the pressed and enabled
        // states, or i1 when not pressed, and a true result triggers a redraw.
        if (chipProvider.o0 != null ? chipProvider.S(z2 ? new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled} : BookSelectorFragment.i1) : false) {
            chip.refreshDrawableState();
        }
    }
}
