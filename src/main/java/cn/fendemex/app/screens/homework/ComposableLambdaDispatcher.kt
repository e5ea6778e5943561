package cn.fendemex.app.screens.homework

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.c_2
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import bgres.AppResources
import cn.fendemex.app.AppColors
import cn.fendemex.app.Localization
import cn.fendemex.app.components.SvgIcon
import cn.fendemex.app.model.OneToManyQuestion
import cn.fendemex.app.model.SmartPaperTreeNode
import cn.fendemex.app.model.WrongQuestionVerbose
import org.jetbrains.compose.resources.painterResource

// Shared lambdas of the homework screens: fixed composable pieces and list item keys.
internal object ComposableLambdaDispatcher {

    // Back button icon of the correction result screen.
    val backIcon: @Composable () -> Unit = {
        SvgIcon("icon_back", AppColors.IconColor, 20.dp)
    }

    // Close button icon of the correction result screen.
    val closeIcon: @Composable () -> Unit = {
        SvgIcon("icon_close_2", AppColors.IconColor, 18.dp)
    }

    // Full-size cropped background of the homework record screen.
    val recordBackground: @Composable () -> Unit = {
        Image(
            painterResource(AppResources.homeworkRecordBackground),
            null,
            c_2.g(Modifier.fillMaxSize(), 4),
            contentScale = ContentScale.Crop,
        )
    }

    /**
     * 10 sp text with 6 dp by 2 dp padding; the padding alone sets the label's size around the
     * text.
     */
    val explanationLabel: @Composable () -> Unit = {
        Text(
            Localization.translate("home_work.explanation"),
            modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
            color = AppColors.LabelTextColor,
            fontSize = 10.sp,
        )
    }

    /**
     * These strings come from the one-to-many getString, not from Localization like the other labels.
     */
    val questionTextLabel: @Composable () -> Unit = {
        Text(getString("question_text"))
    }

    val questionTextHint: @Composable () -> Unit = {
        Text(getString("question_text_hint"))
    }

    // Loading indicator shown while an image of a one-to-many question loads.
    val imageLoadingIndicator: @Composable () -> Unit = {
        Box(
            Modifier.fillMaxWidth().height(120.dp),
            contentAlignment = Alignment.Center,
        ) {
            // The box keeps a fixed 120 dp height while the image loads, and the spinner is shrunk
            // to 24 dp with a 2 dp stroke to sit inside it.
            CircularProgressIndicator(Modifier.size(24.dp), strokeWidth = 2.dp)
        }
    }

    /**
     * Shown in place of the image when loading fails, in the error text color.
     */
    val imageLoadFailedText: @Composable () -> Unit = {
        Text(
            getString("image_load_failed"),
            color = AppColors.ErrorTextColor,
            fontSize = 13.sp,
        )
    }

    /**
     * The box has no size modifier, so it wraps the default-size indicator and centers it only
     * within its own bounds.
     */
    val oneToManyRichLoadingIndicator: @Composable () -> Unit = {
        Box(contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
    }

    /**
     * The fixed 120 by 72 dp size gives the placeholder the same footprint whatever its content
     * draws.
     */
    val oneToManyRichPlaceholder: @Composable () -> Unit = {
        Surface(
            Modifier.width(120.dp).height(72.dp),
            content = OneToManyRichPlaceholder.content,
        )
    }

    val promptTitle: @Composable () -> Unit = {
        Text(Localization.translate("common.prompt"), color = AppColors.TitleTextColor)
    }

    /**
     * Same layout as the one-to-many loading indicator, kept as a separate lambda for smart paper
     * rich content.
     */
    val smartPaperRichLoadingIndicator: @Composable () -> Unit = {
        Box(contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
    }

    /**
     * Same 120 by 72 dp footprint as the one-to-many placeholder, filled with smart paper content
     * instead.
     */
    val smartPaperRichPlaceholder: @Composable () -> Unit = {
        Surface(
            Modifier.width(120.dp).height(72.dp),
            content = SmartPaperRichPlaceholder.content,
        )
    }

    val enterNameLabel: @Composable () -> Unit = {
        Text(Localization.translate("home_work.enter_name"))
    }

    val enterQuestionContentLabel: @Composable () -> Unit = {
        Text(Localization.translate("home_work.enter_question_content"))
    }

    // Item key of a one-to-many question list.
    val oneToManyQuestionKey: (Int, OneToManyQuestion) -> Any = { index, question ->
        "$index-${question.fullImageUrl}-${question.question.hashCode()}"
    }

    // Item key of a smart paper tree list.
    val smartPaperNodeKey: (Int, SmartPaperTreeNode) -> Any = { index, node ->
        "$index:${node.id}"
    }

    // Item key of a wrong question list.
    val wrongQuestionKey: (Int, WrongQuestionVerbose) -> Any = { _, verbose ->
        verbose.id
    }
}

/** Content of the one-to-many rich-text image placeholder: the image icon. */
internal object OneToManyRichPlaceholder {
    val content: @Composable () -> Unit = {
        SvgIcon("icon_image", AppColors.IconTint, 34.dp)
    }
}

/** Content of the smart paper rich-text image placeholder: the image icon. */
internal object SmartPaperRichPlaceholder {
    val content: @Composable () -> Unit = {
        SvgIcon("icon_image", AppColors.IconTint, 34.dp)
    }
}
