/*
 * Builds the password login screen: it remembers the phone, password and agreement states across
 * recompositions, reads the error message and loading flag from appState on each composition, and
 * hands them to LoginPageFrame. Inside the frame it builds a PasswordLoginContentBody from those
 * values and invokes it at once.
 */
package cn.fendemex.app.screens.login

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import cn.fendemex.app.AppDefaults
import cn.fendemex.app.viewmodel.AppState

@Composable
fun PasswordLoginContent(
    appState: AppState,
    onLoginSuccess: () -> Unit,
    onNavigateToPhoneLogin: () -> Unit,
    onNavigateToPrivacy: () -> Unit,
    onNavigateToAgreement: () -> Unit,
    modifier: Modifier = Modifier,
    onWechatLogin: () -> Unit,
) {
    // remember keeps the same state object across recompositions, so text typed earlier survives
    // each new body instance.
    val passwordLoginBoxComposable_phoneState = remember { mutableStateOf("") }
    val passwordLoginBoxComposable_passwordState = remember { mutableStateOf("") }
    // The stored agreement (accepted once on any login screen) is read only when this state is
    // first created, so later changes are not picked up here.
    val passwordLoginBoxComposable_agreedState = remember { mutableStateOf(AppDefaults.isAnalyticsAllowed()) }
    // Read on every composition, so each new body gets the current error and loading values.
    val errorMessage = appState.errorMessage
    val loading = appState.isLoading
    LoginPageFrame(
        modifier,
        loading,
    ) {
            // The trailing () invokes the freshly built object.
            PasswordLoginContentBody(
                onNavigateToPhoneLogin,
                onNavigateToPrivacy,
                onNavigateToAgreement,
                errorMessage,
                loading,
                appState,
                onLoginSuccess,
                passwordLoginBoxComposable_phoneState,
                passwordLoginBoxComposable_passwordState,
                passwordLoginBoxComposable_agreedState,
            )()
    }
}
