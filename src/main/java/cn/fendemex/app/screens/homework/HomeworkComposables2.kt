/*
 * Maps each enum constant to one fixed piece of composable UI: a text label, an SVG icon or a
 * centered loading indicator. Content picks which one to draw from the constant's integer kind.
 */
package cn.fendemex.app.screens.homework

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.fendemex.app.AppColors
import cn.fendemex.app.components.LoadingBox
import cn.fendemex.app.components.SvgIcon
import cn.fendemex.app.Localization
/**
 * Each kind value matches the constant's position, from 0 to 9. Content switches on that number,
 * not on the constant itself, so adding or reordering constants without renumbering changes what
 * gets drawn.
 */
private enum class HomeworkComposables2(private val kind: Int) {
    BackToHomework(0),
    GrantAndTest(1),
    FrameImage(2),
    Camera(3),
    ConfirmShort(4),
    Clear(5),
    ReselectBook(6),
    Retry(7),
    Loading(8),
    Search(9),

    ;

    @Composable
    fun Content() {
        // Search (9) has no branch of its own, so the else case draws it.
        when (kind) {
            0 -> Text("返回作业页面")
            1 -> Text("授权相机并开始测试")
            2 -> SvgIcon("icon_image", AppColors.IconTint, 34.dp)
            3 -> SvgIcon("icon_paizhao", AppColors.IconTint, 56.dp)
            4 -> Text(Localization.translate("common.confirm"))
            5 -> Text(smartPaperText("clear"), fontSize = 13.sp)
            6 -> Text(smartPaperText("reselect_book"), fontSize = 13.sp)
            7 -> Text(Localization.translate("common.retry"), color = AppColors.Primary)
            8 ->
                Box(
                    Modifier.fillMaxWidth().height(56.dp),
                    contentAlignment = Alignment.Center,
                ) { LoadingBox(20.dp) }
            else -> Text(Localization.translate("home_work.search"), color = AppColors.SearchText)
        }
    }
}
