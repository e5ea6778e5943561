/*
 * Background chosen from the bundled presets, wrapping its BgItem.
 */
package cn.fendemex.app

data class BgPreset(val item: BgItem) : AppBase() {
    override fun toString(): String = "Preset(item=$item)"
}
