/*
 * Contract for creating a question from a user id, subject, text content and URL.
 */
package cn.fendemex.app.network

import cn.fendemex.app.model.BaseResponse
import kotlinx.serialization.json.JsonElement

interface QuestionDataSource {
    suspend fun createQuestion(
        userId: Int,
        subject: Int,
        content: String,
        url: String,
    ): BaseResponse<JsonElement>
}
