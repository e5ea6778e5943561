/*
 * Same toast rule: true picks a long toast, false a short one.
 */
package cn.fendemex.app.screens.user

import android.content.Context
import android.widget.Toast

class ShowToastFunction(private val context: Context) : (String, Boolean) -> Unit {
    override fun invoke(message: String, isSuccess: Boolean) {
        Toast.makeText(context, message, if (isSuccess) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
    }
}
