package cn.fendemex.app.model

import kotlinx.serialization.Serializable

/**
 * 积分规则
 *  - `bizType`   业务类型
 *  - `amount`    积分数
 *  - `dailyCap`  日上限
 *  - `perBizCap` 单个业务的上限
 *  - `enabled`   是否启用
 */
@Serializable
data class PointRule(
    val bizType: Int,
    val amount: Int,
    val dailyCap: Int = 0,
    val perBizCap: Int = 0,
    val enabled: Boolean = true
)
