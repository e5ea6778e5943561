/*
 * Gives each ViewModel instance one PointsState that lives exactly as long as the ViewModel does.
 */
package cn.fendemex.app.viewmodel

import androidx.lifecycle.ViewModel

class PointsStateViewModel : ViewModel() {
    val pointsState = PointsState()
}
