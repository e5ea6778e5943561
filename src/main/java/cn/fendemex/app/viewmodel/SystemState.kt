/*
 * Holds system-level configuration state for Compose UI and fills it from SystemRepository calls
 * run on a main-thread coroutine scope. getSettings stores the raw response in settingsList, and
 * parseSettings must be called after that response arrives, for example from onSuccess, to decode
 * each entry into its typed setting. The three fetch methods share one isLoading flag and one
 * errorMessage, so with overlapping requests the first to finish clears isLoading. The
 * version-ignore flag is held only in memory.
 */
package cn.fendemex.app.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import cn.fendemex.app.Localization
import cn.fendemex.app.model.AppVersionSetting
import cn.fendemex.app.model.CoursewareTemplateSetting
import cn.fendemex.app.model.StudyProcessSetting
import cn.fendemex.app.model.StudyTimeSetting
import cn.fendemex.app.network.SystemRepository
import cn.fendemex.app.network.core.JsonElementUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject

class SystemState {
    /**
     * Coroutines run on the main dispatcher, so every Compose state write below happens on the
     * main thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main + Job())

    // 当前时间戳
    var lastTimestamp by mutableStateOf<Long?>(null)
        private set

    // 原始响应数据
    var settingsList by mutableStateOf<JsonElement?>(null)
        private set
    var settingInfo by mutableStateOf<JsonElement?>(null)
        private set

    // 各个配置（从 settingsList 解析）
    var studyTimeSetting by mutableStateOf<StudyTimeSetting?>(null)
        private set
    var studyProcessSetting by mutableStateOf<StudyProcessSetting?>(null)
        private set
    var coursewareTemplateSetting by mutableStateOf<CoursewareTemplateSetting?>(null)
        private set
    var appVersionSetting by mutableStateOf<AppVersionSetting?>(null)
        private set

    /**
     * Starts false for each new SystemState. Only ignoreVersion and setIgnoreVersionUpdate write
     * it; callers read it through ignoreVersionUpdate.
     */
    private var _ignoreVersionUpdate by mutableStateOf(false)
    val ignoreVersionUpdate: Boolean
        get() = _ignoreVersionUpdate

    /**
     * The user dismissed the normal-update dialog for this version: normal updates stay hidden for
     * the rest of this run. A forced update is not affected.
     */
    fun ignoreVersion(versionInfo: Any?) {
        _ignoreVersionUpdate = true
    }

    // 加载状态
    var isLoading by mutableStateOf(false)
        private set
    var errorMessage by mutableStateOf<String?>(null)
        private set

    /**
     * Clears any earlier error so a stale message does not outlive a new request.
     */
    private fun startLoading() {
        isLoading = true; errorMessage = null
    }

    /**
     * The same message is both stored for the UI and passed to the caller's callback.
     */
    private fun setError(msg: String, onError: (String) -> Unit) {
        errorMessage = msg; onError(msg)
    }

    /**
     * 根据 type 解析 value 并存到对应的状态
     * @param type 配置类型：1=学习时间, 2=学习过程, 3=课件模板, 4=APP版本
     * @param valueJson value 字段的 JSON 字符串
     */
    private fun parseSettingByType(type: Int, valueJson: String) {
        // If the value is not a JSON object or does not match the model, the exception is
        // swallowed and the target field keeps its previous value.
        try {
            val jsonObj = JsonElementUtil.stringToJsonObject(valueJson)
            // A type with no branch, such as 0 or 5, changes nothing.
            when (type) {
                1 -> studyTimeSetting = JsonElementUtil.decodeJson.decodeFromJsonElement(StudyTimeSetting.serializer(), jsonObj)
                2 -> studyProcessSetting = JsonElementUtil.decodeJson.decodeFromJsonElement(StudyProcessSetting.serializer(), jsonObj)
                3 -> coursewareTemplateSetting = JsonElementUtil.decodeJson.decodeFromJsonElement(CoursewareTemplateSetting.serializer(), jsonObj)
                4 -> appVersionSetting = JsonElementUtil.decodeJson.decodeFromJsonElement(AppVersionSetting.serializer(), jsonObj)
            }
        } catch(_: Throwable) {}
    }

    /**
     * Loading, error, timestamp and the version-ignore flag are left as they are.
     */
    fun clearAllSettings() {
        studyTimeSetting = null
        studyProcessSetting = null
        coursewareTemplateSetting = null
        appVersionSetting = null
        settingsList = null
        settingInfo = null
    }

    fun clearError() { errorMessage = null }

    /**
     * 获取单个配置，结果存入 settingInfo
     */
    fun getSetting(
        id: Int,
        onSuccess: (JsonElement) -> Unit = {},
        onError: (String) -> Unit = {}
    ) {
        scope.launch {
            startLoading()
            try {
                val response = SystemRepository.getSetting(id)
                // Success needs code to equal the string "200" and non-null data. A "200" with
                // null data takes the error path, using msg or the translated fallback.
                if (response.code == "200" && response.data != null) {
                    settingInfo = response.data
                    onSuccess(response.data)
                } else {
                    setError(response.msg ?: Localization.translate("system.setting_get_failed"), onError)
                }
            } catch (e: Exception) {
                // An exception without a message falls back to the translated network-error text.
                setError(e.message ?: Localization.translate("common.network_error"), onError)
            } finally {
                // This runs on success and failure alike, so the spinner stops even after an
                // exception.
                isLoading = false
            }
        }
    }

    /**
     * 获取配置列表，结果存入 settingsList
     * @param type 配置类型：1=学习时间, 2=学习过程, 3=课件模板, 4=APP版本
     */
    fun getSettings(
        type: Int? = null,
        pageNo: Int? = null,
        pageSize: Int? = null,
        onSuccess: (JsonElement) -> Unit = {},
        onError: (String) -> Unit = {}
    ) {
        scope.launch {
            startLoading()
            try {
                val response = SystemRepository.getSettings(type, pageNo, pageSize)
                if (response.code == "200" && response.data != null) {
                    settingsList = response.data
                    onSuccess(response.data)
                } else {
                    setError(response.msg ?: Localization.translate("system.settings_get_failed"), onError)
                }
            } catch (e: Exception) {
                setError(e.message ?: Localization.translate("common.network_error"), onError)
            } finally {
                isLoading = false
            }
        }
    }

    /**
     * 获取服务器当前时间戳
     */
    fun getTimestamp(
        onSuccess: (Long) -> Unit = {},
        onError: (String) -> Unit = {}
    ) {
        scope.launch {
            startLoading()
            try {
                val response = SystemRepository.getTimestamp()
                if (response.code == "200" && response.data != null) {
                    // response.data.jsonObject throws if data is not a JSON object, which lands in
                    // the network-error catch below.
                    val timestamp = JsonElementUtil.getLong(response.data.jsonObject, "timestamp")
                    lastTimestamp = timestamp
                    onSuccess(timestamp)
                } else {
                    setError(response.msg ?: Localization.translate("system.timestamp_get_failed"), onError)
                }
            } catch (e: Exception) {
                setError(e.message ?: Localization.translate("common.network_error"), onError)
            } finally {
                isLoading = false
            }
        }
    }

    /**
     * 从 settingsList 解析所有配置到各自状态
     */
    fun parseSettings() {
        try {
            // Nothing to parse until getSettings has stored a response.
            val list = settingsList ?: return
            // Expects data shaped like {"list":[{"type":1,"value":"{...}"}]}, where value is
            // itself a JSON string decoded a second time. If several entries share a type, the
            // last one wins.
            for (itemElem in JsonElementUtil.getJsonArray(list, "list")) {
                // A missing type defaults to 0, which parseSettingByType ignores.
                val type = JsonElementUtil.getInt(itemElem, "type", 0)
                val valueStr = JsonElementUtil.getString(itemElem, "value")
                // Blank values are skipped, so an empty entry keeps the earlier decoded setting.
                if (!valueStr.isBlank()) {
                    parseSettingByType(type, valueStr)
                }
            }
        } catch(_: Throwable) {}
    }

    /**
     * Passing false shows normal update prompts again after ignoreVersion.
     */
    fun setIgnoreVersionUpdate(ignore: Boolean) { _ignoreVersionUpdate = ignore }
}
