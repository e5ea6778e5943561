/*
 * Describes one proxied request: URL, method, headers, optional body and a preflight flag.
 */
package cn.fendemex.app.screens.courseware

internal data class CoursewareApiProxyRequestPlan(
    val url: String,
    val method: String,
    val headers: Map<String, String>,
    val body: String?,
    val isPreflight: Boolean,
)
