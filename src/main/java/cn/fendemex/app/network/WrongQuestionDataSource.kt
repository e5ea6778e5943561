/*
 * Declares the suspending contract for fetching a list of wrong questions from a query.
 */
package cn.fendemex.app.network

import cn.fendemex.app.model.WrongQuestionListResponse
import cn.fendemex.app.model.WrongQuestionQuery

interface WrongQuestionDataSource {
    suspend fun getWrongQuestions(query: WrongQuestionQuery): WrongQuestionListResponse
}
