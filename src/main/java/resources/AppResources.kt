package resources

import bgres.drawableResource
import org.jetbrains.compose.resources.DrawableResource

/** Drawables of the user and agent screens (Compose Multiplatform resources). */
object AppResources {
    /** Avatar shown when a user has none. */
    val defaultAvatar: Lazy<DrawableResource> = lazy { drawableResource("default_avatar", "default_avatar.xml") }
    /** Icon of the login entry on the agent screen. */
    val loginIcon: DrawableResource by lazy { drawableResource("login_icon", "login_icon.xml") }
}
