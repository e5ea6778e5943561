/*
 * Writes one of three fixed status messages into a shared Compose state, chosen by variant: 0
 * reports the detected V-sign gesture and a three-second countdown to capture, 1 reports that no
 * capture frame was obtained, and any other value reports that the capture is being checked for an
 * A4 document.
 */
package cn.fendemex.app.screens.homework;

import androidx.compose.runtime.MutableState;

import java.util.concurrent.atomic.AtomicBoolean;

public final class CaptureStatusUpdater implements Runnable {

    public final int variant;
    public final AtomicBoolean active;
    public final MutableState statusState;

    public CaptureStatusUpdater(AtomicBoolean active, MutableState statusState, int variant) {
        this.variant = variant;
        this.active = active;
        this.statusState = statusState;
    }

    @Override
    public final void run() {
        switch (variant) {
            case 0:
                // Each branch writes only while active is true, so a runnable that runs after the
                // flag is cleared leaves the status as it was.
                if (active.get()) {
                    statusState.setValue("识别到比耶手势，3秒后自动抓拍，请将手移开，并保持手机平稳");
                }
                return;
            case 1:
                if (active.get()) {
                    statusState.setValue("识别到比耶手势，但未取得抓拍画面");
                }
                return;
            default:
                if (active.get()) {
                    statusState.setValue("已抓拍，正在识别 A4 文档…");
                }
                return;
        }
    }
}
