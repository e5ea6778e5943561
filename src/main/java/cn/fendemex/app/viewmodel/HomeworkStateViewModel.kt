/*
 * Keeps one HomeworkState alive for as long as this ViewModel lives.
 */
package cn.fendemex.app.viewmodel

import androidx.lifecycle.ViewModel

class HomeworkStateViewModel : ViewModel() {
    val homeworkState = HomeworkState()
}
