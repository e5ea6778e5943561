/*
 * Runnable that shows a translated A4-processing-failure toast, but only if the shared flag is set
 * when it runs.
 */
package cn.fendemex.app.screens.study;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

import cn.fendemex.app.Localization;
import cn.fendemex.app.components.UploadImageComponents;

public final class GestureFailureToast implements Runnable {
    public final AtomicBoolean failed;
    public final Context context;

    public GestureFailureToast(AtomicBoolean atomicBoolean, Context context) {
        this.failed = atomicBoolean;
        this.context = context;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The flag is read when run() executes on its thread, not when the runnable is created.
        if (this.failed.get()) {
            String strTranslate = Localization.INSTANCE.translate("study_observer.gesture_a4_processing_failed");
            UploadImageComponents.showToast(this.context, strTranslate);
        }
    }
}
