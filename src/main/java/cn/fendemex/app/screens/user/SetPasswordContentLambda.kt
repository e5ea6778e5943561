/*
 * Shows a two-tab form for setting the account password, either with the old password or with the
 * phone number and a texted code, followed by the new password entered twice. SetPasswordContent
 * owns every piece of form state through remember and passes it, with the scope and callbacks,
 * into a SetPasswordContentLambda instance that the Scaffold runs as its content. That instance
 * draws the fields from the current state values. It wires each field and button to a handler
 * object that gets the same MutableState instances, so whatever a handler writes shows up on the
 * next recomposition.
 */
@file:JvmName("SetPasswordContentKt")

package cn.fendemex.app.screens.user

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.fendemex.app.AppColors
import cn.fendemex.app.Localization
import cn.fendemex.app.components.AppButton
import cn.fendemex.app.components.AppTextField
import cn.fendemex.app.components.AppTopBar
import cn.fendemex.app.components.LoadingBox
import cn.fendemex.app.viewmodel.AppState
import kotlinx.coroutines.CoroutineScope

/**
 * The set-password screen (SET_PASSWORD): by the old password or by an SMS code, then the new
 * password twice. Submitting checks the entries (HandleSubmitAction: empty, too short or
 * mismatched entries are refused) and calls AppState.setPassword; onSubmitResult gets the success
 * message, then onDismiss runs. modifier may be null (the navigation host passes none).
 */
@Composable
fun SetPasswordContent(
    appState: AppState,
    onDismiss: () -> Unit,
    onSubmitResult: (String) -> Unit,
    modifier: Modifier?,
) {
    // Tab 0 is the old-password form; any other value shows the SMS form (see the check in
    // invoke).
    val selectedTab = remember { mutableStateOf(0) }
    val oldPassword = remember { mutableStateOf("") }
    // The phone number is filled in from the current user's mobile number, or left empty when
    // there is no user or no number.
    val phone = remember { mutableStateOf(appState.currentUser?.mobile ?: "") }
    val verifyCode = remember { mutableStateOf("") }
    val newPassword = remember { mutableStateOf("") }
    val confirmPassword = remember { mutableStateOf("") }
    val isCountingDown = remember { mutableStateOf(false) }
    // The countdown starts at 60, so a running countdown's button label begins at "60s".
    val countdown = remember { mutableStateOf(60) }
    val scope = rememberCoroutineScope()

    // WindowInsets(0) gives the Scaffold zero content insets, so the padding handed to the content
    // lambda covers the top bar but not the system bars.
    Scaffold(
        topBar = {
            AppTopBar(
                title = Localization.translate("settings.set_password"),
                showBack = true,
                onBackClick = onDismiss,
                backgroundColor = AppColors.containerColor,
                contentColor = AppColors.contentColor,
                showDivider = false,
                centerTitle = false,
            )
        },
        contentWindowInsets = WindowInsets(0),
        content = {
            SetPasswordContentLambda(
                modifier ?: Modifier, appState.isLoading, appState, onSubmitResult, onDismiss, selectedTab,
                appState.errorMessage, oldPassword, phone, scope, verifyCode, isCountingDown, countdown,
                newPassword, confirmPassword,
            )(it)
        },
    )
}

/**
 * Composable function object used as the Scaffold content. The MutableState fields belong to
 * SetPasswordContent and are shared with every handler built here. $loading and $errorMessage are
 * plain values read when the content composes, so a new instance carries any change to them.
 */
internal class SetPasswordContentLambda(
    private val `$modifier`: Modifier,
    private val `$loading`: Boolean,
    private val `$appState`: AppState,
    private val `$onSubmitResult`: (String) -> Unit,
    private val `$onDismiss`: () -> Unit,
    private val `$selectedTab`: MutableState<Int>,
    private val `$errorMessage`: String?,
    private val `$oldPassword`: MutableState<String>,
    private val `$phone`: MutableState<String>,
    private val `$scope`: CoroutineScope,
    private val `$verifyCode`: MutableState<String>,
    private val `$isCountingDown`: MutableState<Boolean>,
    private val `$countdown`: MutableState<Int>,
    private val `$newPassword`: MutableState<String>,
    private val `$confirmPassword`: MutableState<String>,
) : @Composable (PaddingValues) -> Unit {
  /**
   * Reading each state's value here subscribes this content to it, so typing, switching tabs or
   * counting down recomposes the form.
   */
  @Composable
  public override fun invoke(values: PaddingValues) {
    // The background is applied before any padding, so it fills the whole area. The scaffold
    // padding comes before verticalScroll, so the top-bar offset stays outside the scrolled
    // content. The 20dp side padding sits inside it.
    Column(modifier = `$modifier`.background(color = AppColors.n).fillMaxSize().padding(paddingValues =
        values).verticalScroll(state = rememberScrollState()).padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
      // Clipping comes before the background, so the tab strip's background takes the rounded 8dp
      // shape.
      Row(modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp).clip(
          RoundedCornerShape(8.dp)).background(color = AppColors.v), horizontalArrangement = Arrangement.Center,
          verticalAlignment = Alignment.Top) {
        // The list order fixes the tab indices: 0 for the old password and 1 for SMS. This matches
        // the check on selectedTab below.
        listOf(Localization.translate("set_password.by_old_password"),
            Localization.translate("set_password.by_sms")).forEachIndexed {
            `index`: Int, label: String ->
          val active: Boolean = `$selectedTab`.value == `index`
          // weight(1f) splits the row evenly between the two tabs. Because clickable comes after
          // the 4dp padding, the gap around each tab does not respond to taps. indication = null
          // turns off the press ripple.
          Box(modifier = Modifier.weight(1f).padding(all = 4.dp).clip(
              RoundedCornerShape(6.dp)).background(color = if (active) AppColors.x1 else AppColors.z1).clickable(interactionSource = remember {
              MutableInteractionSource()
          }, indication = null, onClick = remember(`index`, `$appState`) {
              // The handler is rebuilt only when the index or appState changes. selectedTab is a
              // remembered state, so the cached handler keeps writing to the same one.
              SelectIndexAction(`index`,`$selectedTab`,`$appState`) as () -> Unit
          }).padding(vertical = 10.dp), contentAlignment = Alignment.Center) {
            Text(text = label, color = if (active) AppColors.a else AppColors.J,
                fontSize = 14.sp, fontWeight = if (active) FontWeight.Medium else FontWeight.Normal)
          }
        }
      }
      Column(modifier = Modifier.fillMaxWidth().background(color = AppColors.x1, shape =
          RoundedCornerShape(8.dp)).padding(all = 16.dp), verticalArrangement = Arrangement.spacedBy(12.dp),
          horizontalAlignment = Alignment.Start) {
        // Only one set of identity fields is composed at a time. Switching tabs keeps the hidden
        // fields' values, because their states live in SetPasswordContent.
        if (`$selectedTab`.value == 0) {
          AppTextField(`$oldPassword`.value, remember(`$appState`) {
              // Each field gets its own InputFilterHandler with a distinct number (0 to 4) and its
              // own state.
              InputFilterHandler(2,`$oldPassword`,`$appState`) as (String) -> Unit
          }, Localization.translate("set_password.old_password_hint"),
              Modifier.fillMaxWidth(), true, false)
        } else {
          AppTextField(`$phone`.value, remember(`$appState`) {
              InputFilterHandler(3,`$phone`,`$appState`) as (String) -> Unit
          }, Localization.translate("login.login_phone_hint"),
              Modifier.fillMaxWidth(), false, false)
          // The code field takes whatever width is left after the button, which is capped at
          // 130dp.
          Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement =
              Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
            AppTextField(`$verifyCode`.value, remember(`$appState`) {
              InputFilterHandler(4,`$verifyCode`,`$appState`) as (String) -> Unit
          }, Localization.translate("login.login_verify_code_hint"),
              Modifier.weight(1f).height(58.dp), false, false)
            // The button stays disabled while loading or while a countdown runs, so another code
            // cannot be requested then. During a countdown it shows the remaining seconds, for
            // example "42s".
            AppButton(text = if (`$isCountingDown`.value) "${`$countdown`.value}s" else Localization.translate("login.login_get_verify_code"),
                onClick = remember(`$appState`, `$scope`) {
                // The handler gets the phone state, the screen's coroutine scope and both
                // countdown states. The label and enabled flag above read those states, so its
                // writes to them show here.
                GetVerificationCodeAction(`$appState`,`$phone`,`$scope`,`$countdown`,`$isCountingDown`)
            }, modifier = Modifier.widthIn(max = 130.dp).height(62.dp), enabled = !`$loading` &&
                !`$isCountingDown`.value, color = AppColors.a, cornerRadius = 8.dp)
          }
        }
        // The new-password and confirm fields appear under both tabs, after the tab-specific
        // fields.
        AppTextField(`$newPassword`.value, remember(`$appState`) {
              InputFilterHandler(0,`$newPassword`,`$appState`) as (String) -> Unit
          }, Localization.translate("set_password.new_password_hint"),
              Modifier.fillMaxWidth(), true, false)
        AppTextField(`$confirmPassword`.value, remember(`$appState`) {
              InputFilterHandler(1,`$confirmPassword`,`$appState`) as (String) -> Unit
          }, Localization.translate("set_password.confirm_password_hint"),
              Modifier.fillMaxWidth(), true, false)
        // A null or empty message shows nothing, because the safe call makes the comparison false
        // for null.
        if (`$errorMessage`?.isNotEmpty() == true) {
          Text(text = `$errorMessage`, color = MaterialTheme.colorScheme.error, fontSize = 13.sp)
        }
      }
      AppButton(text = Localization.translate("set_password.submit"), onClick = remember(`$appState`,
          `$onSubmitResult`, `$onDismiss`) {
          // The submit handler gets every form state, including the fields of the hidden tab,
          // together with both callbacks. It is rebuilt when appState or either callback changes.
          HandleSubmitAction(`$appState`,`$selectedTab`,`$oldPassword`,`$phone`,`$verifyCode`,`$newPassword`,`$confirmPassword`,`$onSubmitResult`,`$onDismiss`)
      }, modifier = Modifier.fillMaxWidth().padding(vertical = 24.dp).height(48.dp),
          enabled = !`$loading`, color = AppColors.a, cornerRadius = 8.dp)
      // While loading, the submit button is disabled and the loading indicator sits under it, at
      // the end of the scrolled column.
      if (`$loading`) {
        Box(modifier = Modifier.padding(bottom = 20.dp), contentAlignment = Alignment.TopStart) {
            LoadingBox()
        }
            }
          }
  }
}
