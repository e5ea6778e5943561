/*
 * Lays out the whiteboard screen: a page-fitted drawing canvas, then, depending on isMentor,
 * either a tap-to-dismiss scrim or a bottom column with an optional grant panel above a toolbar or
 * read-only hint. WhiteboardContent owns the tool, colour and width states; the canvas receives
 * the state holders themselves, while the toolbar only writes to them through callbacks, so both
 * always see the same selection. An image upload travels from the toolbar button to the caller's
 * onUploadRequest, which hands back bytes; a coroutine then awaits UploadState.uploadTo and keeps
 * any returned error text for the banner. The grant panel reads state.grantedUserIds and forwards
 * taps to the controller's grantDraw or revokeDraw.
 */
package cn.fendemex.app.ui.study.whiteboard

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.platform.testTag
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.fendemex.app.AppColors
import cn.fendemex.app.Localization
import cn.fendemex.app.viewmodel.UploadState

import kotlinx.coroutines.launch

/**
 * Packed colour values, in the order the toolbar shows them; the first is the starting stroke
 * colour, and a dot counts as selected only on an exact match while the pen is active.
 */
private val penColors: List<Long> = listOf(4280427042L, 4293212469L, 4280191205L, 4282622023L)

/**
 * isMentor picks the layout: true gives square corners and reserves 96 dp plus bottomInset under
 * the page for the controls; false gives 10 dp corners, no reserved space and a dismissing scrim.
 * onUploadRequest receives a callback that it must invoke with the picked image bytes.
 */
@Composable
internal fun WhiteboardContent(
    controller: WhiteboardController,
    isMentor: Boolean,
    participants: List<WhiteboardParticipant>,
    bottomInset: Dp,
    onUploadRequest: ((ByteArray) -> Unit) -> Unit,
    onDismiss: (Boolean) -> Unit,
    modifier: Modifier,
) {
    val scope = rememberCoroutineScope()
    val state = controller.state
    // The MutableState holders, not just their values, go to WhiteboardCanvasContent, so writes
    // made through the delegated vars below reach the canvas on the next recomposition.
    val selectedToolState = remember { mutableStateOf(WhiteboardTool.PEN) }
    var selectedTool by selectedToolState
    val strokeColorState = remember { mutableStateOf(penColors.first()) }
    var strokeColor by strokeColorState
    // Nothing in this file changes the width; it reaches the canvas only through strokeWidthState.
    val strokeWidthState = remember { mutableStateOf(0.006f) }
    var strokeWidth by strokeWidthState
    var uploading by remember { mutableStateOf(false) }
    var showGrantPanel by remember { mutableStateOf(false) }
    // Null hides the banner; it is replaced by each upload result and cleared when the banner is
    // tapped.
    var uploadError by remember { mutableStateOf<String?>(null) }
    // Ink revision restarts at zero whenever the current page changes.
    val pageId = state.page?.id
    // Keyed on the page id, which may be null when there is no page; null is a key of its own.
    val inkRevision = remember(pageId) { mutableIntStateOf(0) }
    // Remembered without a key, so the same UploadState is kept across page changes.
    val upload = remember { UploadState() }
    Box(
        Modifier.fillMaxSize().clip(RoundedCornerShape(if (isMentor) 0.dp else 10.dp)).background(AppColors.surface),
        contentAlignment = Alignment.TopStart,
    ) {
        // The drawing canvas of the current page; rendered inside the page surface when a page exists.
        val content: @Composable () -> Unit = {
            WhiteboardCanvasContent(state, true, controller, inkRevision, selectedToolState, strokeColorState, strokeWidthState)
        }
        // Without a page the canvas fills the whole box directly, with no aspect fitting or
        // clipping.
        state.page?.let { page ->
            WhiteboardPageSurface(page = page, modifier = Modifier.fillMaxSize().padding(bottom = if (isMentor) 96.dp + bottomInset else 0.dp), content = content)
        } ?: content()
        // Drawn after the canvas, so the scrim lies over it and any tap anywhere dismisses with
        // false; the private interaction source and null indication suppress the ripple.
        if (!isMentor) Box(Modifier.fillMaxSize().background(AppColors.scrim.copy(alpha = 0.2f)).clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) { onDismiss(false) })
        if (isMentor) {
            Column(
                Modifier.align(Alignment.BottomCenter).padding(bottom = 8.dp + bottomInset).fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Grant panel pops up above the toolbar while granting.
                if (showGrantPanel && state.selfIsMentor) {
                    // Read once per composition; rows refresh when the controller's state
                    // publishes a new set.
                    val grantedIds = state.grantedUserIds
                    WhiteboardGrantPanel(
                        participants = participants,
                        grantedIds = grantedIds,
                        onGrant = controller::grantDraw,
                        onRevoke = controller::revokeDraw,
                        onCancel = { showGrantPanel = false },
                    )
                }
                // The toolbar appears whenever the state allows drawing, but its clear, image and
                // grant buttons also require state.selfIsMentor, which is checked apart from the
                // isMentor parameter.
                if (state.canDraw()) {
                    WhiteboardToolbar(
                        tool = selectedTool,
                        color = strokeColor,
                        uploading = uploading,
                        canManage = state.selfIsMentor,
                        onToolSelected = { selectedTool = it },
                        // Picking a preset color also switches back to the pen.
                        onColorSelected = { strokeColor = it; selectedTool = WhiteboardTool.PEN },
                        onClear = { controller.clear() },
                        onAddImage = {
                            onUploadRequest { bytes ->
                                scope.launch {
                                    // Set before the suspension so the toolbar relabels its button
                                    // and ignores further taps until the upload call returns.
                                    uploading = true
                                    // The returned text, or null, overwrites any earlier error, so
                                    // a later result replaces a stale banner.
                                    uploadError = upload.uploadTo(controller, bytes)
                                    uploading = false
                                }
                            }
                        },
                        onGrant = { showGrantPanel = !showGrantPanel },
                    )
                } else Text(Localization.translate("whiteboard.read_only_hint"), Modifier.clip(RoundedCornerShape(12.dp)).background(AppColors.surface.copy(alpha = 0.85f)).padding(horizontal = 12.dp, vertical = 4.dp), color = AppColors.hintText, fontSize = 12.sp)
            }
        }
        // Drawn last so the banner sits above the canvas, scrim and toolbar; tapping it sets the
        // error back to null.
        uploadError?.let { Text(it, Modifier.align(Alignment.TopCenter).padding(top = 8.dp).clip(RoundedCornerShape(12.dp)).background(AppColors.scrim.copy(alpha = 0.6f)).padding(horizontal = 12.dp, vertical = 4.dp).clickable { uploadError = null }, color = AppColors.surface, fontSize = 13.sp) }
    }
}
/**
 * Lists the participants, each as a row that toggles drawing permission, with a cancel link in the
 * header.
 */
@Composable
private fun WhiteboardGrantPanel(
    participants: List<WhiteboardParticipant>,
    grantedIds: Set<String>,
    onGrant: (String) -> Unit,
    onRevoke: (String) -> Unit,
    onCancel: () -> Unit,
) {
    Column(
        Modifier.padding(bottom = 8.dp).clip(RoundedCornerShape(12.dp)).background(AppColors.scrim.copy(alpha = 0.55f)).padding(12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
            Text(Localization.translate("whiteboard.grant_panel_title"), color = AppColors.surface, fontSize = 13.sp)
            Spacer(Modifier.width(12.dp))
            Text(Localization.translate("common.cancel"), Modifier.clickable(onClick = onCancel), color = AppColors.mutedText, fontSize = 12.sp)
        }
        Spacer(Modifier.height(8.dp))
        if (participants.isEmpty()) Text(Localization.translate("whiteboard.no_students"), color = AppColors.mutedText, fontSize = 12.sp)
        else participants.forEach { p ->
            val granted = p.userId in grantedIds
            Row(Modifier.fillMaxWidth().clickable { if (granted) onRevoke(p.userId) else onGrant(p.userId) }.padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                Text(p.name, Modifier.weight(1f), color = AppColors.surface, fontSize = 13.sp, overflow = TextOverflow.Ellipsis, maxLines = 1)
                Text(Localization.translate(if (granted) "whiteboard.revoke_draw" else "whiteboard.grant_action"), color = if (granted) AppColors.danger else AppColors.accent, fontSize = 12.sp)
            }
        }
    }
}
/**
 * Shows one dot per preset colour, an eraser toggle, and the management buttons only when
 * canManage is true.
 */
@Composable
private fun WhiteboardToolbar(
    tool: WhiteboardTool,
    color: Long,
    uploading: Boolean,
    canManage: Boolean,
    onToolSelected: (WhiteboardTool) -> Unit,
    onColorSelected: (Long) -> Unit,
    onClear: () -> Unit,
    onAddImage: () -> Unit,
    onGrant: () -> Unit,
) {
    Row(
        Modifier.clip(RoundedCornerShape(22.dp)).background(AppColors.scrim.copy(alpha = 0.55f)).padding(horizontal = 12.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // A selected dot grows from 20 dp to 26 dp and gains a surface-coloured ring; with the
        // eraser active no dot is selected.
        penColors.forEach { presetColor ->
            val selected = tool == WhiteboardTool.PEN && color == presetColor
            val dot = Modifier.size(if (selected) 26.dp else 20.dp).clip(CircleShape).background(Color(presetColor))
            Box(dot.then(if (selected) Modifier.border(2.dp, AppColors.surface, CircleShape) else Modifier).clickable { onColorSelected(presetColor) })
        }
        ToolbarTextButton(Localization.translate("whiteboard.eraser"), tool == WhiteboardTool.ERASER) { onToolSelected(WhiteboardTool.ERASER) }
        if (canManage) {
            ToolbarTextButton(Localization.translate("whiteboard.clear"), false, onClear)
            // While uploading, the label changes and taps are swallowed, so a second upload cannot
            // start.
            ToolbarTextButton(Localization.translate(if (uploading) "whiteboard.uploading" else "whiteboard.add_image"), false) { if (!uploading) onAddImage() }
            ToolbarTextButton(Localization.translate("whiteboard.grant_draw"), false, onGrant)
        }
    }
}
/**
 * selected only changes the text colour to the accent colour; the click target stays the same.
 */
@Composable
private fun ToolbarTextButton(label: String, selected: Boolean, onClick: () -> Unit) {
    Text(
        label,
        Modifier.clip(RoundedCornerShape(8.dp)).clickable(onClick = onClick).padding(horizontal = 6.dp, vertical = 4.dp),
        color = if (selected) AppColors.accent else AppColors.surface,
        fontSize = 13.sp,
        maxLines = 1,
    )
}

/**
 * Places a page-shaped, centred canvas within the modifier's bounds and draws [content] inside
 * it. The page's aspect ratio is fitted inside the constraints, for example 1600x900 in 889x800 dp
 * gives 889x500 dp; drawing past the page edge is clipped.
 */
@Composable
fun WhiteboardPageSurface(page: WhiteboardPage, modifier: Modifier, content: @Composable () -> Unit) {
    BoxWithConstraints(modifier) {
        val ratio = page.width.toFloat() / page.height.toFloat()
        // The width is the smaller of the available width and the width the full height would
        // allow; for a 1000x1000 page in 400x300 dp, ratio 1 gives min(400, 300) = 300 dp.
        val pageWidth = minOf(maxWidth, maxHeight * ratio).coerceAtLeast(0.dp)
        // Height is derived back from the width so the box keeps the page ratio, 300 dp in the
        // example above.
        val pageHeight = (pageWidth / ratio).coerceAtLeast(0.dp)
        // clipToBounds keeps strokes inside the page, and the test tag lets UI tests find the
        // canvas box.
        Box(
            Modifier.align(Alignment.Center).width(pageWidth).height(pageHeight).clipToBounds().testTag("whiteboard-page-canvas"),
            contentAlignment = Alignment.TopStart,
        ) {
            content()
        }
    }
}
