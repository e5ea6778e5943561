package cn.fendemex.app.screens.login

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import cn.fendemex.app.LoginPreferences
import cn.fendemex.app.viewmodel.AppState

@Composable
fun PasswordLoginContent(
    state: AppState,
    onBackClick: () -> Unit,
    onCloseClick: () -> Unit,
    onForgotClick: () -> Unit,
    onRegisterClick: () -> Unit,
    modifier: Modifier,
    onLoginClick: () -> Unit,
) {
    // Field values survive recomposition through remember, and they start empty each time the
    // screen enters composition.
    val passwordLoginBoxComposable_phoneState = remember { mutableStateOf("") }
    val passwordLoginBoxComposable_passwordState = remember { mutableStateOf("") }
    // The stored agreement is read only when this state is first created, so later changes in
    // LoginPreferences are not picked up here.
    val passwordLoginBoxComposable_agreedState = remember { mutableStateOf(LoginPreferences.isAgreed()) }
    val errorMessage = state.errorMessage
    val loading = state.isLoading
    LoadingContainer(
        Modifier,
        loading,
        rememberComposableLambda(
            244766414,
            true,
            PasswordLoginContentBody(
                onCloseClick,
                onLoginClick,
                onForgotClick,
                onRegisterClick,
                errorMessage,
                loading,
                state,
                onBackClick,
                passwordLoginBoxComposable_phoneState,
                passwordLoginBoxComposable_passwordState,
                passwordLoginBoxComposable_agreedState,
            )
        )
    )
}
