/*
 * One selectable background: its index, name key and optional image name.
 */
package cn.fendemex.app

data class BgItem(val index: Int, val nameKey: String, val imageName: String?)
