/*
 * Returns version options for a stage and subject from the repository.
 */
package cn.fendemex.app.viewmodel

import cn.fendemex.app.model.SmartPaperOption

internal suspend fun SmartPaperState.loadVersions(stage: Int, subjectId: Int): List<SmartPaperOption> {
    return repository.getVersions(stage, subjectId)
}
