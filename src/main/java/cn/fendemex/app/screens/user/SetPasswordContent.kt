/*
 * Renders a password screen with two tabs: tab 0 asks for the current password and a new one
 * entered twice, and tab 1 asks for a phone number, an SMS code and a new password entered twice.
 * All field values live in remembered Compose state owned by this composable. The new and confirm
 * fields are shared by both tabs, so text typed on one tab is still there after switching. Results
 * reach the caller only through onSubmitResult: either button reports true, and a non-null
 * errorMessage on AppState reports false.
 */
package cn.fendemex.app.screens.user

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import cn.fendemex.app.viewmodel.AppState

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The entered values are never handed to the caller, and onDismiss is wired only to the top bar's
 * back action.
 */
@Composable
fun SetPasswordContent(
    appState: AppState,
    onDismiss: () -> Unit,
    onSubmitResult: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    // 0 selects the old-password form and 1 the SMS form; only the segmented control and the two
    // text links change it.
    val selectedTab = remember { mutableStateOf(0) }
    val oldPassword = remember { mutableStateOf("") }
    // Seeded once from the current user's mobile, or empty when there is no user; because remember
    // has no key, a later change to currentUser does not refresh it.
    val phone = remember { mutableStateOf(appState.currentUser?.mobile ?: "") }
    val verificationCode = remember { mutableStateOf("") }
    val newPassword = remember { mutableStateOf("") }
    val confirmPassword = remember { mutableStateOf("") }
    // sending and countdown together drive the SMS helper: countdown at 60 means idle, and any
    // lower value means a cooldown is running.
    val sending = remember { mutableStateOf(false) }
    val countdown = remember { mutableStateOf(60) }
    val scope = rememberCoroutineScope()

    // Both values are read on each recomposition, so the button lambdas capture the isLoading seen
    // by the composition that built them.
    val error = appState.errorMessage
    val isLoading = appState.isLoading

    // WindowInsets(0) stops Scaffold from adding system-bar insets, so innerPadding covers only
    // the top bar.
    Scaffold(
        topBar = {
            TopAppBar(title = "设置密码", onClickBack = onDismiss)
        },
        contentWindowInsets = WindowInsets(0)
    ) { innerPadding ->
        val unify = LocalUnify.current
        // verticalScroll lets the form scroll when its fields are taller than the space available.
        Column(
            modifier = modifier
                .fillMaxWidth()
                .padding(innerPadding)
                .verticalScroll(rememberScrollState())
        ) {
            // Two fixed segments, index 0 and 1, matching the two branches below.
            SegmentedButton(
                selectedIndex = selectedTab.value,
                itemCount = 2,
                onItemSelection = { selectedTab.value = it },
                height = 40.0,
                itemContent = { index ->
                    BasicText(if (index == 0) "修改密码" else "设置密码", style = unify.textStyles.paragraph)
                },
            )

            if (selectedTab.value == 0) {
                PasswordField(
                    label = "当前密码",
                    value = oldPassword.value,
                    onValueChange = { oldPassword.value = it },
                )
                Spacer(12.dp)
                PasswordField(
                    label = "新密码",
                    value = newPassword.value,
                    onValueChange = { newPassword.value = it },
                    hint = "输入6~20个字符，支持：汉字、字母、数字、下划线",
                )
                Spacer(12.dp)
                PasswordField(
                    label = "确认密码",
                    value = confirmPassword.value,
                    onValueChange = { confirmPassword.value = it },
                )
                Spacer(12.dp)

                // Jumps to the SMS tab while keeping the new and confirm text already typed.
                BasicText(
                    "忘记您的旧密码？点此",
                    style = unify.textStyles.minor.changedColor(unify.theme.type.primary),
                    modifier = Modifier

                        .clickable(onClick = { selectedTab.value = 1 })
                        .padding(20.dp, 12.dp)
                )

                Spacer(8.dp)

                // Reports true to the caller unless a request is already loading, in which case
                // the tap does nothing.
                Button(
                    text = "确定修改",
                    onClick = {
                        if (!isLoading) onSubmitResult(true)
                    },
                    styles = ButtonStyles(type = ButtonType.Solid, size = ButtonSize.Large, isWide = true),
                    modifier = Modifier.padding(20.dp, 0.dp)
                )
            } else {
                PasswordField(
                    label = "手机号",
                    value = phone.value,
                    onValueChange = { phone.value = it },
                )
                Spacer(12.dp)
                // The helper label is picked in priority order: sending first, then a running
                // cooldown, else the idle label; for example, two seconds after a request
                // countdown is 58, so the label shows a 58-second wait.
                PasswordField(
                    label = "短信验证码",
                    value = verificationCode.value,
                    onValueChange = { verificationCode.value = it },
                    helper = if (sending.value) {
                        "发送中..."
                    } else if (countdown.value < 60) {
                        "${countdown.value}秒后重新发送"
                    } else {
                        "获取"
                    }.let { label ->
                        { BasicText(label, style = unify.textStyles.minor) }
                    },
                    onHelperClick = {
                        if (!sending.value && countdown.value == 60 && phone.value.isNotBlank()) {
                            // This runs only when idle (not sending and countdown back at 60) with
                            // a non-blank phone, so taps during a cooldown are ignored.
                            sending.value = true
                            // The coroutine belongs to this composable's scope and is cancelled if
                            // the screen leaves composition.
                            scope.launch {
                                sending.value = false
                                // Count down once per second before the code can be requested again
                                while (countdown.value > 0) {
                                    delay(1000)
                                    countdown.value -= 1
                                }
                                // Putting the counter back to 60 restores the idle label and lets
                                // the guard above accept a new tap.
                                countdown.value = 60
                            }
                        }
                    },
                )
                Spacer(12.dp)
                PasswordField(
                    label = "新密码",
                    value = newPassword.value,
                    onValueChange = { newPassword.value = it },
                    hint = "输入6~20个字符，支持：汉字、字母、数字、下划线",
                )
                Spacer(12.dp)
                PasswordField(
                    label = "确认密码",
                    value = confirmPassword.value,
                    onValueChange = { confirmPassword.value = it },
                )
                Spacer(12.dp)

                BasicText(
                    "再想想，返回修改密码",
                    modifier = Modifier

                        .clickable(onClick = { selectedTab.value = 0 })
                        .padding(20.dp, 12.dp),
                    style = unify.textStyles.minor.changedColor(unify.theme.type.primary)
                )

                Spacer(8.dp)

                // Same guard as the first tab's button: reports true only when not loading.
                Button(
                    text = "确定修改",
                    onClick = {
                        if (!isLoading) onSubmitResult(true)
                    },
                    styles = ButtonStyles(type = ButtonType.Solid, size = ButtonSize.Large, isWide = true),
                    modifier = Modifier.padding(20.dp, 0.dp)
                )
            }

            if (error != null) {
                // Keyed on the message, so false is reported once for each distinct error; the
                // same message staying set across recompositions does not report again.
                LaunchedEffect(error) {
                    onSubmitResult(false)
                }
            }
        }
    }
}
