/*
 * Immutable VIP plan offer: plan id, name, original and current price, color, intro, term.
 */
package cn.fendemex.app.screens.user

import androidx.compose.ui.graphics.Color

data class VipPayPackage(val servicePlanId: Int, val name: String, val initialPrice: Float, val price: Float, val bgColor: Color, val intro: String, val term: Int)
