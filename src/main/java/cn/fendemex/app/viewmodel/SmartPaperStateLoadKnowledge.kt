/*
 * Returns the repository's knowledge tree nodes for one stage and subject.
 */
package cn.fendemex.app.viewmodel

import cn.fendemex.app.model.SmartPaperTreeNode

internal suspend fun SmartPaperState.loadKnowledge(stage: Int, subjectId: Int): List<SmartPaperTreeNode> {
    return repository.getKnowledge(stage, subjectId)
}
