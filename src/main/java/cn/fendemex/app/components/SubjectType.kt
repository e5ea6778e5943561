/*
 * Holds one subject's numeric id together with its display name.
 */
package cn.fendemex.app.components

data class SubjectType(val id: Int, val name: String)
