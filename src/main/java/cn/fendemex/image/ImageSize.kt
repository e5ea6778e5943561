package cn.fendemex.image

/**
 * 图片尺寸
 */
data class ImageSize(
    val width: Int,
    val height: Int
)
