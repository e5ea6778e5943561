/*
 * Runs one of several app-level actions against the hosting activity, selected by actionId. Every
 * branch casts host to AndroidAppHooks and works on its activity. The branches recreate the
 * activity, run handleAction, start the WeChat SDK, delete a downloaded update package or end the
 * app. host must therefore be an AndroidAppHooks instance, or the cast throws ClassCastException.
 */
package cn.fendemex.app.ui;

import android.os.Environment;
import android.os.Process;

import cn.fendemex.app.AndroidAppHooks;
import cn.fendemex.app.MainActivity;
import cn.fendemex.app.screens.login.WeChatSdkHelper;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import logging.AppLogger;

public final class HostAction implements Function0 {
    /**
     * 0 recreates, 2 to 4 call handleAction, 5 starts the WeChat SDK and 6 removes the update
     * file; 1 and any other value terminate the process.
     */
    public final int actionId;
    public final ToastDisplay host;

    public HostAction(ToastDisplay host, int actionId) {
        this.actionId = actionId;
        this.host = host;
    }

    @Override
    public final Object invoke() {
        switch (this.actionId) {
            case 0: {
                ToastDisplay host = this.host;
                AndroidAppHooks hooks = (AndroidAppHooks) host;
                hooks.activity.recreate();
                return Unit.INSTANCE;
            }
            case 1: {
                ToastDisplay host = this.host;
                AndroidAppHooks hooks = (AndroidAppHooks) host;
                // finishAffinity closes this activity and the ones below it in the task with the
                // same affinity before the process is killed.
                hooks.activity.finishAffinity();
                Process.killProcess(Process.myPid());
                System.exit(0);
                // break is reached only if System.exit returns, and it then falls through to the
                // throw after the switch.
                break;
            }
            case 2: {
                ToastDisplay host = this.host;
                AndroidAppHooks hooks = (AndroidAppHooks) host;
                hooks.activity.handleAction();
                return Unit.INSTANCE;
            }
            case 3: {
                ToastDisplay host = this.host;
                AndroidAppHooks hooks = (AndroidAppHooks) host;
                hooks.activity.handleAction();
                return Unit.INSTANCE;
            }
            case 4: {
                ToastDisplay host = this.host;
                AndroidAppHooks hooks = (AndroidAppHooks) host;
                hooks.activity.handleAction();
                return Unit.INSTANCE;
            }
            case 5: {
                ToastDisplay host = this.host;
                AndroidAppHooks hooks = (AndroidAppHooks) host;
                MainActivity activity = hooks.activity;
                AppLogger.logger.info("微信--Login: 初始化微信SDK...");
                // The same activity is passed both to the SDK setup and to the callback object
                // built with id 4.
                WeChatSdkHelper.initSdk(activity, new androidx.compose.runtime.snapshots.f_2(activity, 4));
                return Unit.INSTANCE;
            }
            case 6: {
                AndroidAppHooks hooks = (AndroidAppHooks) this.host;
                // Only the fixed name fendemex_update.apk is checked, and nothing happens when
                // that file is absent.
                File apkFile = new File(hooks.activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "fendemex_update.apk");
                if (apkFile.exists()) {
                    apkFile.delete();
                    // The debug line is logged whatever delete returns.
                    AppLogger.logger.debug("已清理更新安装包");
                }
                return Unit.INSTANCE;
            }
            default: {
                ToastDisplay host = this.host;
                AndroidAppHooks hooks = (AndroidAppHooks) host;
                hooks.activity.finishAffinity();
                Process.killProcess(Process.myPid());
                System.exit(0);
                break;
            }
        }
        // Reached only from the two exit branches, because every other branch returns first.
        throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
    }
}
