/*
 * Keeps one ClassroomState alive for as long as this ViewModel lives.
 */
package cn.fendemex.app.viewmodel

import androidx.lifecycle.ViewModel

class ClassroomStateViewModel : ViewModel() {
    val classroomState = ClassroomState()
}
