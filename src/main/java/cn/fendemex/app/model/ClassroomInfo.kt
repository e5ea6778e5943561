/*
 * Plain classroom summary, not serializable, pairing begin and end time strings with nullable
 * numeric timestamps.
 */
package cn.fendemex.app.model

data class ClassroomInfo(
    val name: String,
    val beginTime: String,
    val endTime: String,
    val beginTimestamp: Long?,
    val endTimestamp: Long?,
    val beginTimeMMDDHHMM: String,
    val endTimeMMDDHHMM: String,
    val joinTimestamp: Long?
)
