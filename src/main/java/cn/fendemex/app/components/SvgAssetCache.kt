/*
 * Keeps SVG bytes read from Compose resources in one shared map keyed by name, so a name is read
 * from resources until a read succeeds and is returned from the map afterwards.
 */
package cn.fendemex.app.components

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.readResourceBytes

/** 缓存 SVG 原始字节，按名称索引 */
internal object SvgAssetCache {
    internal val cache = HashMap<String, ByteArray>()

    /**
     * 从 Compose Resources 读取 SVG 文件字节，空内容视为 null
     * 路径: composeResources/cn.fendemex.app.shared.resources/files/svg/{name}.svg
     */
    @OptIn(InternalResourceApi::class)
    suspend fun read(name: String): ByteArray? {
        cache[name]?.let { return it }
        val path = "files/svg/$name.svg"
        var bytes: ByteArray? = null
        try {
            bytes = readResourceBytes("composeResources/cn.fendemex.app.shared.resources/$path")
                .takeIf { it.isNotEmpty() }
        } catch (e: Exception) {
            println("SvgIcon: failed to read $path: ${e.message}")
        }
        // Failed or empty reads are not cached, so the next call for that name tries again.
        if (bytes == null) {
            println("SvgIcon: SVG bytes is null or empty: $path")
        } else {
            cache[name] = bytes
        }
        return bytes
    }
}
