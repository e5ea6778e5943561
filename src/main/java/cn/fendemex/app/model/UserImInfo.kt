package cn.fendemex.app.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON keys are capitalized (SerialName); absent keys decode as null.
 */
@Serializable
data class UserImInfo(
    val ApiUrl: String? = null,
    @SerialName("SdkAppId") val sdkAppId: Int? = null,
    @SerialName("UserSig") val userSig: String? = null,
    @SerialName("AgentUserId") val agentUserId: String? = null
)
