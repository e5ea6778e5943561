package cn.fendemex.app.ui;

import android.widget.Toast;

import cn.fendemex.app.AndroidAppHooks;

public interface ToastDisplay extends AppPlatformHooks {
    /**
     * display must be an AndroidAppHooks. The call must come from a thread with a Looper, as Toast
     * requires.
     */
    static void showToast(ToastDisplay display, String message) {
        AndroidAppHooks hooks = (AndroidAppHooks) display;
        Toast.makeText(hooks.activity, message, Toast.LENGTH_SHORT).show();
    }
}
