/*
 * Declares the homework operations a data source must provide: a filtered, paged work list,
 * creating a work, and fetching one work by ID. All three suspend and return a BaseResponse
 * wrapping raw JSON.
 */
package cn.fendemex.app.network

import cn.fendemex.app.model.BaseResponse
import kotlinx.serialization.json.JsonElement

/**
 * 作业数据源接口。
 */
interface HomeworkDataSource {
    /**
     * Every filter and paging argument defaults to null, so callers name only the ones they need.
     */
    suspend fun getWorks(
        classId: Int? = null,
        lessonId: Int? = null,
        userId: Int? = null,
        groupId: Int? = null,
        teamId: Int? = null,
        subject: Int? = null,
        state: Int? = null,
        pageNo: Int? = null,
        pageSize: Int? = null,
    ): BaseResponse<JsonElement>

    /**
     * userId and content are required; the other fields are optional.
     */
    suspend fun createWork(
        classId: Int? = null,
        lessonId: Int? = null,
        userId: Int,
        subject: Int? = null,
        content: String,
    ): BaseResponse<JsonElement>

    suspend fun getWorkDetail(id: Int): BaseResponse<JsonElement>
}
