/*
 * Observes a lifecycle owner and forwards its start and stop to the supplied LogReportManager as
 * "app_foreground" and "app_background", both with true as the second argument. The other
 * callbacks do nothing. The reporter holds no state beyond that manager and only receives
 * callbacks once added as an observer to a lifecycle.
 */
package cn.fendemex.device.reporter;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;


/**
 * 生命周期观察者：onStart / onStop 时在 LogReportManager 的作用域中启动上报协程
 */
public final class LifecycleReporter implements DefaultLifecycleObserver {

    public final LogReportManager reportManager;

    public LifecycleReporter(final LogReportManager reportManager) {
        this.reportManager = reportManager;
    }

    @Override
    public void onCreate(final LifecycleOwner owner) {
        owner.getClass();
    }

    @Override
    public void onStart(final LifecycleOwner owner) {
        owner.getClass();

        // Each start launches a fresh report in reportManager's scope. Nothing here keeps or
        // cancels earlier ones.
        reportManager.onTrigger("app_foreground", true);
    }

    @Override
    public void onResume(final LifecycleOwner owner) {
        owner.getClass();
    }

    @Override
    public void onPause(final LifecycleOwner owner) {
    }

    @Override
    public void onStop(final LifecycleOwner owner) {
        // Stop is the only background trigger and pause reports nothing, so a pause followed by a
        // resume sends no event.
        reportManager.onTrigger("app_background", true);
    }

    @Override
    public void onDestroy(final LifecycleOwner owner) {
    }
}
