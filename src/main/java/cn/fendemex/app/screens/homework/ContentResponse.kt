package cn.fendemex.app.screens.homework

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// 作业内容响应
@Serializable
internal data class ContentResponse(@SerialName("work") val work: List<WorkItem>)
