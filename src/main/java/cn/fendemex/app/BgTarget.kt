/*
 * Maps each background target to the preference keys for its index and path, and its custom image
 * file name.
 */
package cn.fendemex.app

enum class BgTarget(val prefsIndexKey: String, val prefsPathKey: String, val customFileName: String) {
    CHAT("bg_chat_index", "bg_chat_path", "bg_chat_custom.jpg"),
    HOME("bg_home_index", "bg_home_path", "bg_home_custom.jpg"),
    ROOM("bg_room_index", "bg_room_path", "bg_room_custom.jpg"),
}
