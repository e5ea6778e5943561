/*
 * Keeps one SmartPaperState for the ViewModel's lifetime and cancels it when the ViewModel is
 * cleared.
 */
package cn.fendemex.app.viewmodel

import androidx.lifecycle.ViewModel

/** ViewModel host for SmartPaperState. */
class SmartPaperStateViewModel : ViewModel() {
    
    val smartPaperState = SmartPaperState()
    
    override fun onCleared() {
        smartPaperState.cancel()
        super.onCleared()
    }
}
