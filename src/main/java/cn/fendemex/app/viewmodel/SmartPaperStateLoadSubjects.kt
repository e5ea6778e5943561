/*
 * Delegates subject-option lookup for a stage to the state's repository.
 */
package cn.fendemex.app.viewmodel

import cn.fendemex.app.model.SmartPaperOption

internal suspend fun SmartPaperState.loadSubjects(stage: Int): List<SmartPaperOption> {
    return repository.getSubjects(stage)
}
