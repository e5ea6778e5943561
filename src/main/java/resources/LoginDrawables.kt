package resources

import bgres.drawableResource
import org.jetbrains.compose.resources.DrawableResource

/** Drawables of the login screen (Compose Multiplatform resources), each loaded on first use. */
object LoginDrawables {
    val decorationLeftUpper: Lazy<DrawableResource> = lazy { drawableResource("decoration_left_upper", "decoration_left_upper.xml") }
    val decorationRightUpper: Lazy<DrawableResource> = lazy { drawableResource("decoration_right_upper", "decoration_right_upper.xml") }
    val decorationLeftLower: Lazy<DrawableResource> = lazy { drawableResource("decoration_left_lower", "decoration_left_lower.xml") }
    val decorationRightMiddle: Lazy<DrawableResource> = lazy { drawableResource("decoration_right_middle", "decoration_right_middle.xml") }
    val decorationRightLower: Lazy<DrawableResource> = lazy { drawableResource("decoration_right_lower", "decoration_right_lower.xml") }
    val iconWeChat: Lazy<DrawableResource> = lazy { drawableResource("icon_wechat", "icon_wechat.xml") }
}
