package cn.fendemex.app.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import cn.fendemex.app.AppBase
import cn.fendemex.app.AppColors
import cn.fendemex.app.BgImageView
import cn.fendemex.app.components.AppTopBar
import cn.fendemex.app.screens.user.erased
import startup.StartupDialog

/**
 * The shared composable lambdas of the navigation host, created once and read by the route
 * content (Java) as static fields. Each composable literal here is already a ComposableLambda.
 */
object ComposableSingletons {
    /** The page background for a chosen background item. */
    @JvmField
    val navHostBodyLambda: ComposableLambda = erased(@Composable { base: AppBase ->
        BgImageView(base, Modifier.fillMaxSize(), AppColors.defaultBackground)
    })

    /** The first-entry dialog on HOME; dismissing it runs the given callback. */
    @JvmField
    val rememberedCallbackLambda: ComposableLambda = erased(@Composable { onDismiss: () -> Unit ->
        StartupDialog.show(onDismiss)
    })

    /** The top bar of the points history screen. */
    @JvmField
    val navHostChildLambda: ComposableLambda = erased(@Composable { title: String, onBack: () -> Unit ->
        AppTopBar(title, showBack = true, onBackClick = onBack, backgroundColor = AppColors.topBarColor, showDivider = false, centerTitle = false)
    })

    /** The top bar of the points rules screen. */
    @JvmField
    val navHostActionLambda: ComposableLambda = erased(@Composable { title: String, onBack: () -> Unit ->
        AppTopBar(title, showBack = true, onBackClick = onBack, backgroundColor = AppColors.topBarColor, showDivider = false, centerTitle = false)
    })

    /** The overlay slot of the logged-in login routes: it runs the callback it is given. */
    @JvmField
    val navHostSpacerLambda: ComposableLambda = erased(@Composable { onDismiss: () -> Unit ->
        onDismiss()
    })
}
