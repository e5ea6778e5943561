package cn.fendemex.app.screens.user

import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import cn.fendemex.app.AppColors
import cn.fendemex.app.AppRoute
import cn.fendemex.app.Localization
import cn.fendemex.app.components.AppTopBar
import cn.fendemex.app.viewmodel.AppStateViewModel
import cn.fendemex.app.viewmodel.PackageStateViewModel
import cn.fendemex.app.viewmodel.PaymentStateViewModel

/** The pay channels offered, in the order shown; the values are the ones VipPayAction maps. */
private val VIP_PAY_CHANNELS = listOf("alipay", "wechat", "paypal", "credit_card", "grabpay", "google_play", "redeem_code")

/**
 * VIP plan and payment page (VIP_PAY_SCREEN): the renewal plans of the class, the plan choice,
 * the pay channel, the membership terms and the buy button; a redeem-code dialog for the
 * redeem_code channel and the state of the order awaiting the backend's confirmation.
 * classId and className are the VipRouteParams of the route; onDone(null) leaves the page.
 */
@Composable
fun VipPayScreen(onDone: (String?) -> Unit, classId: Int, className: String?, returnRoute: AppRoute) {
    val context = LocalContext.current
    val activity = context as? ComponentActivity
    // The activity's view models, so the payment state is the one AndroidPaymentObserver watches.
    val owner: ViewModelStoreOwner = activity ?: checkNotNull(LocalViewModelStoreOwner.current)
    val appState = viewModel<AppStateViewModel>(viewModelStoreOwner = owner).appState
    val paymentState = viewModel<PaymentStateViewModel>(viewModelStoreOwner = owner).paymentState
    val packageState = viewModel<PackageStateViewModel>(viewModelStoreOwner = owner).packageState
    val confirmation = paymentState.appPaymentConfirmation

    val onMessage: (String, Boolean) -> Unit = remember(context) {
        { message, long -> Toast.makeText(context, message, if (long) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show() }
    }
    val launcher = remember(context, paymentState, appState, activity) {
        AppPaymentLauncher(context, paymentState, appState, onMessage, activity)
    }

    LaunchedEffect(classId) { loadRenewalPlans(appState, packageState, classId) }
    // The Stripe sheet's result (PaymentSheetHolder) is shown as a toast while the page is open.
    LaunchedEffect(context) { collectPaymentResults(context) }
    val plans = packageState.renewalPlanListData?.list.orEmpty().map {
        VipPayPackage(it.id, it.name, it.initialPrice, it.price, AppColors.accent, it.intro, it.term)
    }
    val selectedPlanId = remember { mutableStateOf<Int?>(null) }
    LaunchedEffect(plans) { ensureSelectedVipId(plans, selectedPlanId) }
    val agreedTerms = remember { mutableStateOf(false) }
    val selectedChannel = remember { mutableStateOf<String?>("alipay") }
    val flowId = remember { mutableStateOf<String?>(null) }
    val armedErrorMessage = remember { mutableStateOf<String?>(null) }
    val pendingOrder = remember { mutableStateOf<Int?>(null) }
    val showRedeem = remember { mutableStateOf(false) }

    val payError = paymentState.errorMessage
    LaunchedEffect(payError) {
        trackVipPurchaseFailure(paymentState, flowId, armedErrorMessage)
        showPayError(payError, onMessage, paymentState)
    }

    Column(Modifier.fillMaxSize()) {
        AppTopBar(className ?: Localization.translate("settings.vip_center"), showBack = true, onBackClick = { onDone(null) })
        Column(Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(16.dp)) {
            if (plans.isEmpty()) {
                Text(Localization.translate("room.not_package"), style = MaterialTheme.typography.bodyMedium)
            } else {
                LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    itemsIndexed(plans, key = { _, plan -> plan.servicePlanId }) { _, plan ->
                        VipPlanTile(plan, plan.servicePlanId == selectedPlanId.value) { selectedPlanId.value = plan.servicePlanId }
                    }
                }
            }
            Column(Modifier.padding(top = 16.dp)) {
                VIP_PAY_CHANNELS.forEach { channel ->
                    Row(
                        Modifier.fillMaxWidth().clickable { selectedChannel.value = channel },
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        RadioButton(selected = selectedChannel.value == channel, onClick = { selectedChannel.value = channel })
                        Text(Localization.translate("payment.channel_$channel"))
                    }
                }
            }
            Row(Modifier.padding(top = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                Checkbox(checked = agreedTerms.value, onCheckedChange = { agreedTerms.value = it })
                Text(Localization.translate("payment.agree_terms"), style = MaterialTheme.typography.bodySmall)
            }
            VipOrderStatus(paymentState.appPaymentConfirmation.pendingPayment != null, confirmation.isChecking, confirmation.isDeferred) {
                VipPayCheckPayment(confirmation).invoke()
            }
        }
        Button(
            onClick = {
                if (selectedChannel.value == "redeem_code") {
                    showRedeem.value = true
                    return@Button
                }
                // The first call only reports a failing check; the order is created by the second.
                VipPayAction(false, plans, onMessage, appState, paymentState, classId, selectedPlanId, agreedTerms,
                    selectedChannel, flowId, armedErrorMessage, launcher, pendingOrder).invoke()
                if (plans.isNotEmpty() && selectedPlanId.value != null && agreedTerms.value) {
                    VipPayAction(true, plans, onMessage, appState, paymentState, classId, selectedPlanId, agreedTerms,
                        selectedChannel, flowId, armedErrorMessage, launcher, pendingOrder).invoke()
                }
            },
            enabled = !paymentState.isPreparingPayment && !paymentState.isLoading,
            modifier = Modifier.fillMaxWidth().padding(16.dp).height(48.dp),
        ) {
            Text(Localization.translate("room.confirm_pay"))
        }
    }

    if (showRedeem.value) {
        RedeemCodeDialog(
            onDismiss = { showRedeem.value = false },
            onRedeem = { code ->
                val userId = appState.currentUser?.id ?: 0
                if (code.isBlank()) {
                    onMessage(Localization.translate("payment.redeem_code_empty"), false)
                } else if (userId == 0) {
                    onMessage(Localization.translate("common.user_info_invalid"), false)
                } else {
                    paymentState.verifyRedeemCode(code.trim(), userId) { response -> onMessage(response.message, true) }
                    showRedeem.value = false
                }
            },
        )
    }
}

@Composable
private fun VipPlanTile(plan: VipPayPackage, selected: Boolean, onClick: () -> Unit) {
    Card(
        modifier = Modifier.width(94.dp).clickable(onClick = onClick),
        shape = RoundedCornerShape(8.dp),
        border = if (selected) BorderStroke(2.dp, plan.bgColor) else null,
        colors = CardDefaults.cardColors(containerColor = if (selected) AppColors.surface1 else AppColors.surface0),
    ) {
        Column(Modifier.padding(8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Text(plan.name, style = MaterialTheme.typography.bodyMedium, fontWeight = FontWeight.Bold)
            Text("¥${plan.price}", style = MaterialTheme.typography.titleMedium, color = plan.bgColor)
            if (plan.initialPrice > plan.price) {
                Text("¥${plan.initialPrice}", style = MaterialTheme.typography.bodySmall, color = Color.Gray)
            }
            if (plan.intro.isNotEmpty()) {
                Text(plan.intro, style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}

@Composable
private fun VipOrderStatus(hasPending: Boolean, isChecking: Boolean, isDeferred: Boolean, onCheckAgain: () -> Unit) {
    if (!hasPending) return
    Row(Modifier.fillMaxWidth().padding(top = 16.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(
            Localization.translate(if (isChecking) "payment.order_checking" else "payment.order_check_pending"),
            style = MaterialTheme.typography.bodyMedium,
            modifier = Modifier.weight(1f),
        )
        if (!isChecking || isDeferred) {
            TextButton(onClick = onCheckAgain) { Text(Localization.translate("payment.order_check_again")) }
        }
    }
}

@Composable
private fun RedeemCodeDialog(onDismiss: () -> Unit, onRedeem: (String) -> Unit) {
    val code: MutableState<String> = remember { mutableStateOf("") }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(Localization.translate("payment.redeem_code_title")) },
        text = {
            OutlinedTextField(
                value = code.value,
                onValueChange = { code.value = it },
                placeholder = { Text(Localization.translate("payment.redeem_code_hint")) },
                singleLine = true,
            )
        },
        confirmButton = { TextButton(onClick = { onRedeem(code.value) }) { Text(Localization.translate("common.confirm")) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(Localization.translate("common.cancel")) } },
    )
}
