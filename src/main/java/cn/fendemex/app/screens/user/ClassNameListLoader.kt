/*
 * Logs the class count, then appends each class name to a newline-separated text state.
 */
package cn.fendemex.app.screens.user

import androidx.compose.runtime.MutableState
import cn.fendemex.app.viewmodel.ClassState

/**
 * 加载班级名称列表
 */
suspend fun loadClassNameList(
    classState: ClassState,
    classNameList: MutableState<String>
) {
    println("获取房间信息列表--总数${classState.classList?.list?.size ?: 0}")
    classState.classList?.list?.forEach {
        // Appends without clearing the state first, so names A and B turn an empty value into
        // "A\nB\n".
        classNameList.value += it.name + "\n"
    }
}
