/*
 * Holds one ClassState, created with this ViewModel and kept for its lifetime.
 */
package cn.fendemex.app.viewmodel

import androidx.lifecycle.ViewModel

class ClassStateViewModel : ViewModel() {
    val classState = ClassState()
}
