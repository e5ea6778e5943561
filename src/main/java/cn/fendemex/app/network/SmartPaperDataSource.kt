/*
 * Declares the suspending contract for the smart-paper flow: look up subjects by stage, versions
 * by stage and subject, and books by version, then either a book's chapter tree or a stage and
 * subject's knowledge tree. The ids picked there feed two parallel pairs of calls, one keyed by
 * category ids and one by knowledge ids, that first count the available questions and then build a
 * paper from the chosen elements.
 */
package cn.fendemex.app.network

import cn.fendemex.app.model.SmartPaperBook
import cn.fendemex.app.model.SmartPaperElement
import cn.fendemex.app.model.SmartPaperOption
import cn.fendemex.app.model.SmartPaperQuestionCount
import cn.fendemex.app.model.SmartPaperResult
import cn.fendemex.app.model.SmartPaperTreeNode

interface SmartPaperDataSource {
    suspend fun getSubjects(stage: Int): List<SmartPaperOption>
    suspend fun getVersions(stage: Int, subjectId: Int): List<SmartPaperOption>
    suspend fun getBooks(versionId: Int): List<SmartPaperBook>
    suspend fun getChapters(bookId: Int): List<SmartPaperTreeNode>
    suspend fun getKnowledge(stage: Int, subjectId: Int): List<SmartPaperTreeNode>
    /**
     * The optional filters default to empty lists and a null grade, so callers may pass only the
     * stage, the subject and the ids; the same defaults apply to the knowledge variant and to both
     * create calls.
     */
    suspend fun getQuestionCountsByCategories(
        stage: Int,
        subjectId: Int,
        categoryIds: List<Int>,
        typeIds: List<Int> = emptyList(),
        grade: Int? = null,
        years: List<Int> = emptyList()
    ): List<SmartPaperQuestionCount>

    suspend fun getQuestionCountsByKnowledge(
        stage: Int,
        subjectId: Int,
        knowledgeIds: List<Int>,
        typeIds: List<Int> = emptyList(),
        grade: Int? = null,
        years: List<Int> = emptyList()
    ): List<SmartPaperQuestionCount>

    suspend fun createSmartPaperByCategories(
        stage: Int,
        subjectId: Int,
        categoryIds: List<Int>,
        elements: List<SmartPaperElement>,
        grade: Int? = null,
        years: List<Int> = emptyList(),
        scene: String? = null
    ): SmartPaperResult

    suspend fun createSmartPaperByKnowledge(
        stage: Int,
        subjectId: Int,
        knowledgeIds: List<Int>,
        elements: List<SmartPaperElement>,
        grade: Int? = null,
        years: List<Int> = emptyList(),
        scene: String? = null
    ): SmartPaperResult
}
