/*
 * Shows each message as a toast, long when the flag is true and short otherwise.
 */
package cn.fendemex.app.screens.user

import android.content.Context
import android.widget.Toast

class PaymentLauncherToastFunction(private val context: Context) : (String, Boolean) -> Unit {
    override fun invoke(message: String, isSuccess: Boolean) {
        Toast.makeText(context, message, if (isSuccess) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
    }
}
