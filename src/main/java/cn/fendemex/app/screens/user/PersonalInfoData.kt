/*
 * Immutable holder for one user's profile fields, with value-based equality and copy.
 */
package cn.fendemex.app.screens.user

data class PersonalInfoData(val id: Int, val username: String, val mobile: String, val gender: Int, val star: Int, val wechat: String, val intro: String, val province: String)
