package cn.fendemex.app.viewmodel

import androidx.lifecycle.ViewModel

/**
 * ViewModel holding the service plan state
 */
class PackageStateViewModel : ViewModel() {
    /**
     * Created once per ViewModel, so it survives configuration changes.
     */
    val packageState = PackageState()
}
