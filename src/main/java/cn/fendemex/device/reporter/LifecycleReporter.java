package cn.fendemex.device.reporter;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlinx.coroutines.k0_2;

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
        // getClass() throws NullPointerException on a null owner before anything is scheduled.
        // onStop makes no such check.
        owner.getClass();

        // Each start passes reportManager.scope and a fresh onStart$1 block to k0_2.t. Nothing
        // here keeps or cancels earlier blocks.
        k0_2.t(
                reportManager.scope,
                null, null,
                new LogReportManager$registerLifecycleObserver$1$onStart$1(reportManager, null), 3
        );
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
        k0_2.t(
                reportManager.scope,
                null, null,
                new LogReportManager$registerLifecycleObserver$1$onStop$1(reportManager, null), 3
        );
    }

    @Override
    public void onDestroy(final LifecycleOwner owner) {
    }
}
