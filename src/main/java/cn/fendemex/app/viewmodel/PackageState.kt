/*
 * Runs service plan requests through PackageRepository on a main-thread coroutine scope and
 * exposes the results as Compose snapshot state that screens read directly. Each loader launches a
 * coroutine that clears the error and sets isLoading, then awaits the repository. It then either
 * stores the data and calls onSuccess, or writes a localized message into errorMessage. All
 * loaders share isLoading and errorMessage, and getRenewalPlanList and getServicePlanList both
 * write renewalPlanListData, so whichever finishes last decides what is shown.
 */
package cn.fendemex.app.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import cn.fendemex.app.Localization
import cn.fendemex.app.model.PlanDetailResponse
import cn.fendemex.app.model.ServicePlanListResponse
import cn.fendemex.app.model.parseServicePlanListResponse
import cn.fendemex.app.network.PackageRepository
import cn.fendemex.app.network.core.JsonElementUtil
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonElement

/**
 * Service plan state management - using Compose's built-in state system.
 */
class PackageState() {
    // Store coroutine scope
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    // Service plan list data (raw JSON)
    var packageList by mutableStateOf<JsonElement?>(null)
        /**
         * Holds the response data as returned, with no parsing, and only getPackageList writes it.
         */
        private set

    // Service plan list data (parsed)
    var renewalPlanListData by mutableStateOf<ServicePlanListResponse?>(null)
        /**
         * Written by both getRenewalPlanList and getServicePlanList.
         */
        private set

    // Plan detail data - using Compose's built-in state system
    var planDetail by mutableStateOf<PlanDetailResponse?>(null)
        /**
         * Replaced only after the detail JSON decodes without error, so a failed load keeps the
         * previous value.
         */
        private set

    // Loading state
    var isLoading by mutableStateOf(false)
        private set

    // Error message
    var errorMessage by mutableStateOf<String?>(null)
        private set

    /**
     * Get service plan list
     */
    fun getPackageList(onSuccess: () -> Unit = {}) {
        // The scope runs on Dispatchers.Main with a SupervisorJob, so a failure in one load does
        // not cancel the others sharing it.
        scope.launch {
            try {
                isLoading = true
                errorMessage = null
                
                val response = PackageRepository.getPackageList()
                // Success needs both the string code "200" and non-null data. For example, code
                // "200" with null data takes the error branch and shows msg or the fallback text.
                if (response.code == "200" && response.data != null) {
                    packageList = response.data
                    // Called after the state is set, so the callback already sees the new list.
                    onSuccess()
                } else {
                    errorMessage = response.msg ?: Localization.translate("package.plan_list_get_failed")
                }
            } catch (e: Exception) {
                errorMessage = Localization.format("package.plan_list_get_exception", e.message.orEmpty())
            } finally {
                // Runs on success, failure and exception alike, so the loading flag is cleared in
                // every case.
                isLoading = false
            }
        }
    }

    /**
     * Get plan detail
     */
    fun getPlanDetail(id: Int, onSuccess: () -> Unit = {}) {
        scope.launch {
            try {
                isLoading = true
                errorMessage = null
                
                val response = PackageRepository.getPlanDetail(id)
                if (response.code == "200" && response.data != null) {
                    // A decode failure throws here and lands in the catch below with the exception
                    // text, skipping onSuccess.
                    planDetail = JsonElementUtil.decodeJson.decodeFromJsonElement(
                        PlanDetailResponse.serializer(),
                        response.data
                    )
                    onSuccess()
                } else {
                    errorMessage = response.msg ?: Localization.translate("package.plan_detail_get_failed")
                }
            } catch (e: Exception) {
                errorMessage = Localization.format("package.plan_detail_get_exception", e.message.orEmpty())
            } finally {
                isLoading = false
            }
        }
    }

    /**
     * Get renewal plan list for the given service
     */
    fun getRenewalPlanList(serviceId: Int) {
        scope.launch {
            try {
                isLoading = true
                errorMessage = null
                // Clear old data to avoid displaying stale data
                renewalPlanListData = null

                val response = PackageRepository.getRenewalPlanList(serviceId)
                if (response.code == "200" && response.data != null) {
                    renewalPlanListData = response.data
                } else {
                    errorMessage = response.msg ?: Localization.translate("package.list_get_failed")
                }
            } catch (e: CancellationException) {
                // Rethrown so that cancelling the coroutine ends it instead of showing up as an
                // error message.
                throw e
            } catch (e: Exception) {
                errorMessage = Localization.format("package.plan_list_get_exception", e.message.orEmpty())
            } finally {
                isLoading = false
            }
        }
    }

    /**
     * Get service plan list
     */
    fun getServicePlanList(name: String? = null, type: Int? = null, serviceId: Int? = null, pageNo: Int? = null, pageSize: Int? = null, onSuccess: () -> Unit = {}) {
        scope.launch {
            try {
                isLoading = true
                errorMessage = null
                val response = PackageRepository.getServicePlanList(name, type, serviceId, pageNo, pageSize)
                if (response.code == "200" && response.data != null) {
                    try {
                        // Parse errors are caught by this inner try, which gives a fixed
                        // parse-failure message instead of the generic exception text.
                        val parsedResponse = parseServicePlanListResponse(response.data)
                        renewalPlanListData = parsedResponse
                        onSuccess()
                    } catch (e: Exception) {
                        errorMessage = Localization.translate("package.plan_data_parse_failed")
                    }
                } else {
                    errorMessage = response.msg ?: Localization.translate("package.plan_list_get_failed")
                }
            } catch (e: Exception) {
                errorMessage = Localization.format("package.plan_list_get_exception", e.message.orEmpty())
            } finally {
                isLoading = false
            }
        }
    }

    /**
     * Clear error message
     */
    fun clearError() {
        errorMessage = null
    }

    /**
     * Directly set error message
     */
    fun setError(message: String) {
        // Lets callers report errors from outside these loaders, and the next loader call clears
        // it when it starts.
        errorMessage = message
    }
}
