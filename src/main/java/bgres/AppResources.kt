@file:OptIn(InternalResourceApi::class)

package bgres

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/** Folder of the app's Compose resources inside the APK assets. */
internal const val RESOURCE_DIR = "composeResources/cn.fendemex.app.shared.resources"

/** A drawable with one file, assets/[RESOURCE_DIR]/drawable/[file], for every configuration. */
internal fun drawableResource(name: String, file: String): DrawableResource =
    DrawableResource("drawable:$name", setOf(ResourceItem(emptySet(), "$RESOURCE_DIR/drawable/$file", -1, -1)))

/**
 * The app's drawables (Compose Multiplatform resources): the preset backgrounds and the images of
 * the splash, login, share and homework screens.
 */
object AppResources {
    object drawable {
        val bg_blue_cat: DrawableResource by lazy { drawableResource("bg_blue_cat", "bg_blue_cat.jpeg") }
        val bg_pink_castle: DrawableResource by lazy { drawableResource("bg_pink_castle", "bg_pink_castle.xml") }
        val bg_star_tree: DrawableResource by lazy { drawableResource("bg_star_tree", "bg_star_tree.xml") }
        val bg_wood: DrawableResource by lazy { drawableResource("bg_wood", "bg_wood.xml") }
        val bg_book: DrawableResource by lazy { drawableResource("bg_book", "bg_book.xml") }
        val bg_forest: DrawableResource by lazy { drawableResource("bg_forest", "bg_forest.xml") }
        val bg_green_gradient: DrawableResource by lazy { drawableResource("bg_green_gradient", "bg_green_gradient.xml") }
        val bg_pink_plane: DrawableResource by lazy { drawableResource("bg_pink_plane", "bg_pink_plane.xml") }
        val bg_gray_gradient: DrawableResource by lazy { drawableResource("bg_gray_gradient", "bg_gray_gradient.xml") }
    }

    val logo: DrawableResource by lazy { drawableResource("logo", "logo.xml") }
    val beeIcon: DrawableResource by lazy { drawableResource("bee_icon", "bee_icon.xml") }
    val founderQrCode: DrawableResource by lazy { drawableResource("founder_qr_code", "founder_qr_code.xml") }
    val shareBackground: DrawableResource by lazy { drawableResource("share_background", "share_background.xml") }
    val homeworkRecordBackground: DrawableResource by lazy {
        drawableResource("homework_record_background", "homework_record_background.xml")
    }
}
