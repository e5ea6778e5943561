/*
 * Mutable holder for one description string, empty by default.
 */
package cn.fendemex.app.network

data class ResultItem(
    var Description: String = ""
)
