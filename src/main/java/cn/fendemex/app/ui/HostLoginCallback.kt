package cn.fendemex.app.ui

/**
 * The failure callback of a WeChat login (kinds 3 and 4, from LoginResultHandler's two modes): the
 * server's message is shown as a toast.
 */
class HostLoginCallback(val host: ToastDisplay, val kind: Int) : (String) -> Unit {
    override fun invoke(message: String) {
        ToastDisplay.showToast(host, message)
    }
}
