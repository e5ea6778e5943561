package cn.fendemex.app.model

// 班级信息模型
data class ClassModel(
    val id: String,
    val name: String,
    val teacher: String,
    val studentCount: Int,
    val recentActivity: String,
    val recentActivityTime: String,
    val members: List<User>,
    val coverImageUrl: String? = null,
    val createdAt: Long
)
