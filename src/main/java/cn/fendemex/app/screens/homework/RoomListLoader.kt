package cn.fendemex.app.screens.homework

import cn.fendemex.app.model.ClassVerbose
import cn.fendemex.app.viewmodel.AppState
import cn.fendemex.app.viewmodel.ClassState

internal fun logRoomListLoaded() {
    println("\u623f\u95f4\u6a21\u5757-\u623f\u95f4\u5217\u8868\u52a0\u8f7d\u6210\u529f")
}

internal fun loadRoomList(classList: List<ClassVerbose>, classState: ClassState, appState: AppState) {
    println("\u623f\u95f4\u6a21\u5757\u83b7\u53d6\u623f\u95f4\u5217\u8868\uff0c\u5f53\u524d\u6570\u91cf: ${classList.size}")
    // Fetches only while the list was never loaded; an existing list is kept, even an empty one.
    // The card shows only for students (role 8), so the list is the classes they are in.
    if (classState.classList == null) {
        classState.getClassList(studentId = appState.currentUser?.id) {
            logRoomListLoaded()
        }
    }
}
