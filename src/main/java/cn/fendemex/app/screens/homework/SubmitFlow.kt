/*
 * Groups a flow id, an entry string and a Long successMillis.
 */
package cn.fendemex.app.screens.homework

data class SubmitFlow(
    val flowId: String,
    val entry: String,
    val successMillis: Long,
)
