/*
 * Holds one AppState, created with this ViewModel and kept for its lifetime.
 */
package cn.fendemex.app.viewmodel

import androidx.lifecycle.ViewModel

class AppStateViewModel : ViewModel() {
    val appState = AppState()
}
