/*
 * Holds a StudySessionState for the ViewModel's lifetime and closes it when the ViewModel is
 * cleared.
 */
package cn.fendemex.app.viewmodel

import androidx.lifecycle.ViewModel

/** ViewModel host for StudySessionState. */
class StudySessionViewModel : ViewModel() {
    
    val sessionState = StudySessionState()
    
    override fun onCleared() {
        sessionState.close()
    }
}
