/*
 * Sets or clears a tooltip on a view: API 26 and later hand the work to b4_2.a, while older
 * releases manage d4_2 instances directly.
 */
package cn.fendemex.studyobserver.camera;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.b4_2;
import androidx.appcompat.widget.d4_2;

public abstract class ViewTooltips {
    public static void setTooltipText(View view, CharSequence charSequence) {
        if (Build.VERSION.SDK_INT >= 26) {
            b4_2.a(view, charSequence);
            return;
        }
        d4_2 pendingHover = d4_2.k;
        // A pending d4_2.k bound to this same view is cleared before anything else changes.
        if (pendingHover != null && pendingHover.a == view) {
            d4_2.b(null);
        }
        // Null or empty text removes the tooltip: a d4_2.l shown for this view is dismissed, and
        // the long-click and hover listeners are removed.
        if (TextUtils.isEmpty(charSequence)) {
            d4_2 activeTooltip = d4_2.l;
            if (activeTooltip != null && activeTooltip.a == view) {
                activeTooltip.a();
            }
            view.setOnLongClickListener(null);
            view.setLongClickable(false);
            view.setOnHoverListener(null);
            return;
        }
        new d4_2(view, charSequence);
    }
}
