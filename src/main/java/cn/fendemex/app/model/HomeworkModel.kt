package cn.fendemex.app.model

import cn.fendemex.app.network.HomeworkRepository
import kotlinx.serialization.json.JsonElement

/**
 * Fetches the detail of the work with the given id.
 */
suspend fun WorkVerbose.Companion.getListDetail(id: Int): BaseResponse<JsonElement> {
    // The detail stays raw JSON; callers must decode the payload themselves.
    return HomeworkRepository.getWorkDetail(id)
}
