/*
 * Declares an empty class whose empty companion object lets extension members be attached to it.
 */
package cn.fendemex.app

class PlatformUtil {

    companion object
}
