/*
 * Declares a suspending source of similar-question recommendations for one request.
 */
package cn.fendemex.app.network

import cn.fendemex.app.model.OneToManyRequest
import cn.fendemex.app.model.OneToManyResult

interface OneToManyDataSource {
    suspend fun recommendSimilarQuestions(request: OneToManyRequest): OneToManyResult
}
