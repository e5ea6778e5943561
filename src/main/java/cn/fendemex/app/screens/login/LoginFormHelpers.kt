package cn.fendemex.app.screens.login

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import cn.fendemex.app.AppColors

private val mobileNumber = Regex("^1\\d{10}$")

/** A mainland mobile number: 11 digits starting with 1. */
internal fun String.isValidPhoneNumber(): Boolean = mobileNumber.matches(this)

/** The agreement box: a ring, filled with a tick once checked. */
internal fun DrawScope.drawAgreementCheck(checked: Boolean) {
    val radius = size.minDimension / 2f
    if (checked) {
        drawCircle(color = AppColors.primary, radius = radius)
        val tick = Path().apply {
            moveTo(size.width * 0.28f, size.height * 0.52f)
            lineTo(size.width * 0.44f, size.height * 0.68f)
            lineTo(size.width * 0.74f, size.height * 0.36f)
        }
        drawPath(tick, AppColors.surface, style = Stroke(width = radius * 0.22f, cap = StrokeCap.Round))
    } else {
        drawCircle(
            color = AppColors.secondaryText,
            radius = radius - radius * 0.08f,
            center = Offset(size.width / 2f, size.height / 2f),
            style = Stroke(width = radius * 0.12f),
        )
    }
}
