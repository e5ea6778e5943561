/*
 * Background taken from a user image file, kept by its path.
 */
package cn.fendemex.app

data class BgCustom(val filePath: String) : AppBase() {
    override fun toString(): String = "Custom(filePath=$filePath)"
}
