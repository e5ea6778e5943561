/*
 * Holds one SystemState, created with the view model and kept for its lifetime.
 */
package cn.fendemex.app.viewmodel

import androidx.lifecycle.ViewModel

class SystemStateViewModel(
) : ViewModel() {
    val systemState = SystemState()
}
