/*
 * Keeps one CoursewareState alive for as long as this ViewModel lives.
 */
package cn.fendemex.app.viewmodel

import androidx.lifecycle.ViewModel

class CoursewareStateViewModel : ViewModel() {
    val coursewareState = CoursewareState()
}
