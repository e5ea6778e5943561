package cn.fendemex.app.network

// Wrap the ResultList array
data class ImageCheckResult(
    var code: Int = 0,
    var riskLevel: String = "",
    var msg: String = "",
    var resultList: List<ResultItem> = emptyList()
)
