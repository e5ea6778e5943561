/*
 * StudyRoomBase subtype that carries a single ActionMessage for navigation.
 */
package cn.fendemex.app.ui.study

import cn.fendemex.app.model.ActionMessage

data class Navigate(
  val message: ActionMessage,
) : StudyRoomBase()
