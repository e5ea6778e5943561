/*
 * Pairs a name and action with a target AppRoute; the data payload is mutable.
 */
package cn.fendemex.app.model

import cn.fendemex.app.AppRoute

data class ActionMessage(val name: String,val action: String,val screen: AppRoute,var data: Any? = null)
