package cn.fendemex.app

/**
 * No background: BgImageView paints only its background color.
 */
object BgEmpty : AppBase()
