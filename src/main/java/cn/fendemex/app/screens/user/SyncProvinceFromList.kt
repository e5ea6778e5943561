/*
 * Copies provinceVal into the user's province only when the province is empty and provinceVal is a
 * non-empty entry of provinceList.
 */
package cn.fendemex.app.screens.user

import androidx.compose.runtime.MutableState

// 同步省份数据
suspend fun syncProvinceFromList(
    userData: MutableState<PersonalInfoData>,
    provinceVal: String,
    provinceList: List<String>
) {
    if (userData.value.province.isEmpty() && provinceVal.isNotEmpty() && provinceList.contains(provinceVal)) {
        userData.value = userData.value.copy(province = provinceVal)
    }
}
