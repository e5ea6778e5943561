/*
 * Builds the login home screen in Compose and turns one-key login failures into a user action.
 * LoginHomeContent binds the OneKeyLoginInitializer for as long as it is on screen, runs one
 * prepare pass and covers the page with LoginPageFrame's loading overlay until that pass finishes.
 * OneKeyLoginButton and WeChatLoginButton share one gate: the login runs at once if the agreement
 * is accepted, otherwise it is handed to onRequestAgreement to run later. Failures from one-key
 * login go through handleLoginError, which reads the code, picks a single action and then calls
 * the matching callback.
 */
@file:JvmName("LoginHomeContentKt")

package cn.fendemex.app.screens.login

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.fendemex.app.AppColors
import cn.fendemex.app.Localization
import cn.fendemex.app.components.LoadingBox
import cn.fendemex.app.isOneKeyLoginSupported
import cn.fendemex.app.viewmodel.AppState

import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

import org.jetbrains.compose.resources.painterResource

import resources.LoginDrawables

/**
 * Shared by the shadow, clip and border of both main buttons, so they keep matching 15dp corners.
 */
val buttonShape = RoundedCornerShape(15.dp)

/**
 * Centres the icon and a single-line bold label in a row, 10dp apart; a long label is cut off at
 * one line instead of wrapping.
 */
@Composable
fun LoginButtonLabel(
    text: String,
    color: Color,
    modifier: Modifier = Modifier,
    icon: @Composable () -> Unit,
) {
    Row(
        modifier = modifier.padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        icon()
        Text(
            text = text,
            color = color,
            fontSize = 19.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            maxLines = 1,
        )
    }
}

/**
 * Places five decorative images at design-unit positions and sizes, converted by scaled. Offsets
 * are measured from the parent's top-left corner. contentDescription is null, so accessibility
 * services skip them.
 */
@Composable
fun LoginDesignDecorations(scaled: (Float) -> Dp) {
    Image(
        painter = painterResource(LoginDrawables.decorationLeftUpper.value),
        contentDescription = null,
        modifier = Modifier.offset(scaled(45f), scaled(150f)).size(scaled(160f), scaled(155f)),
    )
    Image(
        painter = painterResource(LoginDrawables.decorationRightUpper.value),
        contentDescription = null,
        modifier = Modifier.offset(scaled(710f), scaled(225f)).size(scaled(115f), scaled(125f)),
    )
    Image(
        painter = painterResource(LoginDrawables.decorationLeftLower.value),
        contentDescription = null,
        modifier = Modifier.offset(scaled(45f), scaled(630f)).size(scaled(105f), scaled(125f)),
    )
    Image(
        painter = painterResource(LoginDrawables.decorationRightMiddle.value),
        contentDescription = null,
        modifier = Modifier.offset(scaled(695f), scaled(505f)).size(scaled(130f), scaled(110f)),
    )
    Image(
        painter = painterResource(LoginDrawables.decorationRightLower.value),
        contentDescription = null,
        modifier = Modifier.offset(scaled(650f), scaled(680f)).size(scaled(180f), scaled(170f)),
    )
}

/**
 * Owns the prepare state of the home screen and passes it down as flags. preparing drives the
 * loading overlay, and prepareError decides which main button shows.
 */
@Composable
fun LoginHomeContent(
    appState: AppState,
    oneKeyLogin: OneKeyLoginInitializer,
    onPrepared: (Boolean) -> Unit,
    onOneKeyUnavailable: () -> Unit,
    onSwitchToPhone: () -> Unit,
    onRequestAgreement: (() -> Unit) -> Unit,
    onShowMessage: (String) -> Unit,
    onPhoneLogin: () -> Unit,
    onPasswordLogin: () -> Unit,
    onWeChatLogin: () -> Unit,
    onToggleAgreement: () -> Unit,
    onOpenAgreement: () -> Unit,
    agreed: Boolean,
    onOpenPrivacy: () -> Unit,
) {
    // Starts true only when one-key login is supported, so prepare runs on first composition only
    // in that case. Otherwise the effect below returns at once, onPrepared is never called and
    // prepareError stays null.
    var preparing by remember { mutableStateOf(isOneKeyLoginSupported()) }
    var prepareError by remember { mutableStateOf<String?>(null) }
    // Ensures that only the first failed prepare calls onOneKeyUnavailable; later failures only
    // update prepareError.
    var firstAttempt by remember { mutableStateOf(true) }
    // The agreement box starts from agreed and is then ticked on this screen.
    val checkedState = remember { mutableStateOf(agreed) }

    // Keyed on Unit, so bind gets the value of agreed from the first composition and is not called
    // again when agreed changes. unbind runs when the screen leaves composition.
    DisposableEffect(Unit) {
        oneKeyLogin.bind(agreed)
        onDispose { oneKeyLogin.unbind() }
    }

    // Keyed on preparing, so it runs on first composition and again each time preparing changes;
    // the guard stops the run that follows preparing turning false.
    LaunchedEffect(preparing) {
        if (!preparing) return@LaunchedEffect
        // prepare suspends until it finishes and returns null on success or an error string.
        // Nothing after it suspends, so the state updates and callbacks below all complete in this
        // one run.
        val error = oneKeyLogin.prepare(appState)
        preparing = false
        prepareError = error
        onPrepared(error == null)
        // For example, the first failure calls onPrepared(false) and then onOneKeyUnavailable; a
        // second failure calls onPrepared(false) only.
        if (error != null && firstAttempt) {
            firstAttempt = false
            onOneKeyUnavailable()
        }
    }

    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .background(Brush.verticalGradient(listOf(AppColors.surface, AppColors.backgroundBottom))),
    ) {
        // Design coordinates are given for an 828-unit wide layout.
        val designWidth = maxWidth
        // Maps a design value to Dp in proportion to the measured width. With maxWidth 414dp,
        // scaled(45f) = 414 × 45 / 828 = 22.5dp.
        val scaled: (Float) -> Dp = { value -> designWidth * (value / 828f) }
        LoginPageFrame(modifier = Modifier, loading = preparing) {
            // The one-key button shows unless the pre-login failed; WeChat then takes its place.
            LoginHomeBoxContent(
                onToggleAgreement, onOpenPrivacy, onOpenAgreement, onPhoneLogin, onPasswordLogin,
                prepareError == null, oneKeyLogin, appState, onRequestAgreement, onShowMessage,
                onWeChatLogin, checkedState,
            )(this@BoxWithConstraints)
        }
    }
}

/**
 * Lays the page content in a column at most 480dp wide, centred at the top, and puts the loading
 * overlay on top while loading is true.
 */
@Composable
fun LoginPageFrame(modifier: Modifier, loading: Boolean, content: @Composable BoxScope.() -> Unit) {
    Box(modifier = modifier.fillMaxSize()) {
        // widthIn comes before fillMaxSize, so on wide screens the content is capped at 480dp
        // instead of filling the whole width.
        Box(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .widthIn(max = 480.dp)
                .fillMaxSize(),
        ) {
            content()
        }
        // Declared after the content, so it is drawn above it; matchParentSize makes it cover the
        // outer box, not only the 480dp column.
        if (loading) {
            // Blocks touches on the page while loading.
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = {},
                    ),
            ) {
                LoadingBox(
                    color = AppColors.primary,
                    background = AppColors.surface.copy(alpha = 0.6f),
                )
            }
        }
    }
}

/**
 * Draws one faint circle whose radius and centre scale with the canvas width against the 828-unit
 * design.
 */
@Composable
fun LoginVectorBackground() {
    Canvas(modifier = Modifier.fillMaxSize()) {
        // In pixels: a 414px wide canvas gives scale 0.5, radius 130 and centre (350, 80).
        val scale = size.width / 828f
        drawCircle(
            color = AppColors.primary.copy(alpha = 0.06f),
            radius = 260f * scale,
            center = scaledOffset(scale, 700f, 160f),
        )
    }
}

/**
 * Multiplies both design coordinates by the same factor, so proportions hold at any width; scale 2
 * turns (700, 160) into (1400, 320).
 */
fun scaledOffset(scale: Float, x: Float, y: Float): Offset {
    return Offset(x * scale, y * scale)
}

@Composable
fun OneKeyLoginButton(
    agreed: Boolean,
    oneKeyLogin: OneKeyLoginInitializer,
    appState: AppState,
    onRequestAgreement: (() -> Unit) -> Unit,
    onShowMessage: (String) -> Unit,
    onSwitchToPhone: () -> Unit,
    modifier: Modifier,
) {
    // shadow comes before clip, so the shadow is drawn outside the rounded bounds and is not
    // clipped away. The gradient is edge, centre, edge, which makes the button brighter in the
    // middle.
    Box(
        modifier = modifier
            .shadow(
                elevation = 16.dp,
                shape = buttonShape,
                ambientColor = AppColors.primary.copy(alpha = 0.18f),
            )
            .clip(buttonShape)
            .background(
                Brush.horizontalGradient(
                    listOf(AppColors.buttonGradientEdge, AppColors.buttonGradientCenter, AppColors.buttonGradientEdge)
                )
            )
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
            ) {
                // Held as a lambda so the same login call can run now or be passed on and run
                // after the user accepts the agreement.
                val startLogin = {
                    oneKeyLogin.login(appState, OneKeyLoginFailureHandler(onSwitchToPhone, onShowMessage))
                }
                // agreed is the value from this composition; if it is false, nothing starts until
                // onRequestAgreement calls startLogin.
                if (agreed) startLogin() else onRequestAgreement(startLogin)
            },
    ) {
        // Adds a white sheen that fades from 16% opacity at the top to clear at the bottom. It is
        // drawn before the label, so the text stays on top.
        Canvas(modifier = Modifier.matchParentSize()) {
            drawRect(Brush.verticalGradient(listOf(Color.White.copy(alpha = 0.16f), Color.Transparent)))
        }
        LoginButtonLabel(
            text = Localization.translate("login.login_one_click_sim"),
            color = AppColors.surface,
            modifier = Modifier.align(Alignment.Center),
            icon = { SloganMark(highlighted = true, modifier = Modifier.size(22.dp)) },
        )
    }
}

/**
 * With weights 1:3:1, the caption row gives the text three fifths of the width left after the two
 * 16dp gaps, and a divider on each side takes one fifth. Below it, the phone and password entries
 * split their row equally.
 */
@Composable
fun OtherLoginMethods(onPhoneLogin: () -> Unit, onPasswordLogin: () -> Unit, modifier: Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().heightIn(min = 48.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Divider(
                modifier = Modifier.weight(1f),
                thickness = 1.dp,
                color = AppColors.divider.copy(alpha = 0.72f),
            )
            Text(
                text = Localization.translate("login.login_other_methods"),
                modifier = Modifier.weight(3f),
                color = AppColors.secondaryText,
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
            )
            Divider(
                modifier = Modifier.weight(1f),
                thickness = 1.dp,
                color = AppColors.divider.copy(alpha = 0.72f),
            )
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            SecondaryLoginEntry(Localization.translate("login.login_phone_entry"), onPhoneLogin, Modifier.weight(1f))
            SecondaryLoginEntry(Localization.translate("login.login_password_entry"), onPasswordLogin, Modifier.weight(1f))
        }
    }
}

/**
 * Shows a text-only entry with no press indication. The 48dp minimum height keeps it a usable
 * touch target even though the text itself is small.
 */
@Composable
fun SecondaryLoginEntry(text: String, onClick: () -> Unit, modifier: Modifier) {
    Box(
        modifier = modifier
            .heightIn(min = 48.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick,
            )
            .padding(horizontal = 4.dp, vertical = 8.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            color = AppColors.primary,
            fontSize = 15.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Draws a filled circle of radius minDimension / 2, so it fits inside bounds that are not square;
 * at 22dp it has an 11dp radius. The highlighted colour is used on the gradient one-key button.
 */
@Composable
fun SloganMark(highlighted: Boolean = false, modifier: Modifier) {
    Canvas(modifier = modifier) {
        val color = if (highlighted) AppColors.surface else AppColors.primary
        drawCircle(color = color, radius = size.minDimension / 2f)
    }
}

/**
 * Tints the drawable with one colour and has no content description, so it is treated as
 * decoration next to its text label.
 */
@Composable
fun WeChatGlyph(tint: Color, modifier: Modifier) {
    Icon(
        painter = painterResource(LoginDrawables.iconWeChat.value),
        contentDescription = null,
        modifier = modifier,
        tint = tint,
    )
}

/**
 * Outlined with the shared shape, in contrast to the filled one-key button. It uses the same
 * agreement gate.
 */
@Composable
fun WeChatLoginButton(
    agreed: Boolean,
    onWeChatLogin: () -> Unit,
    onRequestAgreement: (() -> Unit) -> Unit,
    modifier: Modifier,
) {
    Box(
        modifier = modifier
            .border(1.dp, AppColors.primary, buttonShape)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
            ) {
                // Passes onWeChatLogin itself as the step to run after agreement, so accepting the
                // agreement later starts the same login.
                if (agreed) onWeChatLogin() else onRequestAgreement(onWeChatLogin)
            },
        contentAlignment = Alignment.Center,
    ) {
        LoginButtonLabel(
            text = Localization.translate("login.login_wechat"),
            color = AppColors.primary,
            icon = { WeChatGlyph(AppColors.primary, Modifier.size(24.dp)) },
        )
    }
}

/**
 * Reads a failure in two stages: first it works out the final code and message, then it picks one
 * resolution and acts on it. At most one callback runs per call, and IGNORE runs none.
 */
fun handleLoginError(
    code: String,
    message: String,
    onShowMessage: (String) -> Unit,
    onSwitchToPhone: () -> Unit,
) {
    // The message may carry a JSON payload whose "code"/"msg" override the given values.
    val payload = runCatching { LoginErrorCodes.apiServiceLazy.parseToJsonElement(message).jsonObject }.getOrNull()
    // A blank or missing value in the payload falls back to the argument. A message that is not a
    // JSON object makes runCatching return null, so message "timeout" with code "x" stays code "x"
    // and message "timeout".
    val resolvedCode = payload?.get("code")?.jsonPrimitive?.contentOrNull?.takeUnless { it.isBlank() } ?: code
    val resolvedMessage = payload?.get("msg")?.jsonPrimitive?.contentOrNull?.takeUnless { it.isBlank() } ?: message
    val fallbackKey = "login.login_one_key_retry"

    // Branches are tried in order and the first match wins. A code in both oneKeyErrorCodes and
    // verifyErrorCodes is ignored, and any code not matched above can still map to the network
    // message through a keyword in the text.
    val result = when {
        // A payload code overrides the argument, so code "x" with message {"code":"700001"}
        // reaches this branch and switches to phone login.
        resolvedCode == "700001" -> OneKeyLoginErrorResolution(OneKeyLoginErrorAction.SWITCH_TO_PHONE, null)
        resolvedCode in LoginErrorCodes.oneKeyErrorCodes -> OneKeyLoginErrorResolution(OneKeyLoginErrorAction.IGNORE, null)
        resolvedCode == "600007" ->
            OneKeyLoginErrorResolution(OneKeyLoginErrorAction.SHOW_MESSAGE, "login.login_no_sim_tip")
        resolvedCode in LoginErrorCodes.verifyErrorCodes ||
            LoginErrorCodes.networkErrorKeywords.any { resolvedMessage.contains(it) } ->
            OneKeyLoginErrorResolution(OneKeyLoginErrorAction.SHOW_MESSAGE, "login.login_network_retry")
        else -> OneKeyLoginErrorResolution(OneKeyLoginErrorAction.SHOW_MESSAGE, "login.login_one_key_retry")
    }

    // The action is taken in a second step, so the choice above stays separate from the UI
    // callbacks.
    when (result.action) {
        OneKeyLoginErrorAction.SWITCH_TO_PHONE -> onSwitchToPhone()
        OneKeyLoginErrorAction.IGNORE -> Unit
        // Only SHOW_MESSAGE reaches translation, and each SHOW_MESSAGE branch above sets a key, so
        // fallbackKey is used only if a key is null.
        OneKeyLoginErrorAction.SHOW_MESSAGE -> onShowMessage(Localization.translate(result.messageKey ?: fallbackKey))
    }
}
