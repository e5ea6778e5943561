/*
 * Keeps one GroupState alive for as long as this ViewModel lives.
 */
package cn.fendemex.app.viewmodel

import androidx.lifecycle.ViewModel

class GroupStateViewModel : ViewModel() {
    val groupState = GroupState()
}
