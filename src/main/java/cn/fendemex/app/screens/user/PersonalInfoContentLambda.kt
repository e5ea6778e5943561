package cn.fendemex.app.screens.user

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import cn.fendemex.app.AppColors
import cn.fendemex.app.Localization
import cn.fendemex.app.model.GradeItem
import cn.fendemex.app.model.TextbookItem
import cn.fendemex.app.components.LoadingBox
import cn.fendemex.app.viewmodel.UserState
import kotlinx.coroutines.CoroutineScope

/**
 * Scaffold content of the personal info page, drawn inside the scaffold padding. All editable
 * fields are shared MutableState holders, so every branch reads and writes the same values.
 */
class PersonalInfoContentLambda constructor(
    val `$isLoading$delegate`: MutableState<Boolean>,
    val `$showMessage$delegate`: MutableState<Boolean>,
    val `$userState`: UserState,
    val `$onSave`: (String, Boolean) -> Unit,
    val `$errorMessage$delegate`: MutableState<String>,
    val `$coroutineScope`: CoroutineScope,
    val `$pendingUpload$delegate`: MutableState<Boolean>,
    val `$userInfoState$delegate`: MutableState<PersonalInfoData>,
    val `$avatarState$delegate`: MutableState<String>,
    val `$birthDate$delegate`: MutableState<String>,
    val `$wechatState$delegate`: MutableState<String>,
    val `$schoolState$delegate`: MutableState<String>,
    val `$nicknameState$delegate`: MutableState<String>,
    val `$onAvatarSelected$delegate`: (Any?) -> Unit,
    val `$onNameChanged`: (String) -> Unit,
    val `$onRowClick`: () -> Unit,
    val `$onSetPassword`: () -> Unit,
    val `$genderState$delegate`: MutableState<Boolean>,
    val `$genderPickerState$delegate`: MutableState<Boolean>,
    val `$genderOptions`: List<GradeItem>,
    val `$birthDatePickerState$delegate`: MutableState<Boolean>,
    val `$classOptionsState$delegate`: MutableState<Boolean>,
    val `$classOptions`: List<String>,
    val `$schoolOptions$delegate`: MutableState<Boolean>,
    val `$schoolLabels`: List<TextbookItem>,
    val `$className$delegate`: MutableState<String>,
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        run {
          // Remembered so the scroll position survives recomposition.
          val scrollState = rememberScrollState()
          // Modifier order matters here. The background is applied before the padding, so it also
          // fills the inset area. Scrolling is applied after the padding, so the insets stay fixed
          // while the content scrolls.
          Column(
            modifier =
              Modifier
                .background(color = AppColors.pageBackground)
                .fillMaxSize()
                .padding(paddingValues = paddingValues)
                .verticalScroll(state = scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Companion.Start,
          ) {
            // Kept so the note row content can use this outer Column's scope.
            val columnScope = this
            // Loading takes priority over the message, and the message over the form, so only one
            // of the three is ever shown.
            if (`$isLoading$delegate`.value) {
              Box(
                modifier = Modifier.Companion.fillMaxSize().padding(paddingValues = paddingValues),
                contentAlignment = Alignment.Companion.Center
              ) {
                LoadingBox()
              }
            } else if (`$showMessage$delegate`.value) {
              Box(
                modifier = Modifier.Companion.fillMaxSize().padding(paddingValues = paddingValues),
                contentAlignment = Alignment.Companion.Center
              ) {
                Column(
                  modifier = Modifier,
                  horizontalAlignment = Alignment.Companion.CenterHorizontally
                ) {
                  Text(
                    text = `$errorMessage$delegate`.value,
                    modifier = Modifier.Companion.padding(bottom = 16.dp),
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodyLarge,
                    textAlign = TextAlign.Companion.Center
                  )
                  Button(
                    onClick = remember(`$coroutineScope`, `$userState`, `$onSave`) {
                      // Clears the message and loads the user again (PersonalInfoSaveAction).
                      PersonalInfoSaveAction(
                        `$coroutineScope`,
                        `$showMessage$delegate`,
                        `$errorMessage$delegate`,
                        `$userState`,
                        `$isLoading$delegate`,
                        `$pendingUpload$delegate`,
                        `$userInfoState$delegate`,
                        `$avatarState$delegate`,
                        `$onSave`,
                        `$birthDate$delegate`,
                        `$wechatState$delegate`,
                        `$schoolState$delegate`,
                        `$nicknameState$delegate`,
                      ) as () -> Unit
                    },
                    modifier = Modifier.Companion.padding(all = 16.dp),
                    content = PersonalInfoComposables.Lambda0.asRowContent()
                  )
                }
              }
            } else {
              Column(
                modifier = Modifier.Companion.fillMaxWidth().padding(horizontal = 8.dp, vertical = 0.dp).background(AppColors.cardBackground, RoundedCornerShape(8.dp)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Companion.Start
              ) {
                InfoItem(
                  label = Localization.translate("personal_info.avatar") + ":",
                  value = null,
                  isTextField = false,
                  isClickable = true,
                  showEditIcon = true,
                  onClick = remember(`$onAvatarSelected$delegate`, `$onNameChanged`, `$userState`, `$onRowClick`) {
                    // This handler and the one for the name row differ only in the trailing 0 and
                    // 1.
                    UserInfoEditAction(
                      `$onAvatarSelected$delegate`,
                      `$onNameChanged`,
                      `$userInfoState$delegate`,
                      `$userState`,
                      `$onRowClick`,
                      0
                    ) as () -> Unit
                  },
                  expanded = false,
                  content =
                    rememberComposableLambda(1261359493, true, ComposeCaseLambda(`$avatarState$delegate`, 4)).asContent()
                )
                InfoItem(
                  label = Localization.translate("personal_info.name") + ":",
                  value = `$userInfoState$delegate`.value.username,
                  isTextField = false,
                  isClickable = true,
                  showEditIcon = true,
                  onClick = remember(`$onAvatarSelected$delegate`, `$onNameChanged`, `$userState`, `$onRowClick`) {
                    UserInfoEditAction(
                      `$onAvatarSelected$delegate`,
                      `$onNameChanged`,
                      `$userInfoState$delegate`,
                      `$userState`,
                      `$onRowClick`,
                      1
                    ) as () -> Unit
                  },
                  expanded = false,
                  content = null
                )
                InfoItem(
                  label = Localization.translate("settings.set_password") + ":",
                  value = null,
                  isTextField = false,
                  isClickable = true,
                  showEditIcon = true,
                  onClick = remember(`$onSetPassword`) { ClickLogAction(`$onSetPassword`, 0) } as () -> Unit,
                  expanded = false,
                  content = null
                )
              }
              // Role 7 gets a read-only section with rating, WeChat and note
              if (`$userState`.userInfo?.role == 7) {
                Column(
                  modifier =
                    Modifier.Companion
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp, vertical = 8.dp).background(AppColors.cardBackground, RoundedCornerShape(8.dp)),
                  verticalArrangement = Arrangement.Top,
                  horizontalAlignment = Alignment.Companion.Start
                ) {
                  InfoItem(
                    label = Localization.translate("personal_info.phone") + ":",
                    value = `$userInfoState$delegate`.value.mobile,
                    isTextField = false,
                    isClickable = false,
                    showEditIcon = false,
                    onClick = null,
                    expanded = false,
                    content = null
                  )
                  InfoItem(
                    label = Localization.translate("personal_info.gender") + ":",
                    value = null,
                    isTextField = false,
                    isClickable = false,
                    showEditIcon = true,
                    onClick = null,
                    expanded = false,
                    content =
                      { ComposableContentLambda(4, `$genderState$delegate`, `$userInfoState$delegate`)() }
                  )
                  // Only stars 1 to 5 have a label. Any other value, including 0, shows the
                  // loading text.
                  InfoItem(
                    label = Localization.translate("personal_info.star_rated") + ":",
                    value =
                      when (`$userInfoState$delegate`.value.star) {
                        1 -> Localization.translate("personal_info.star_1")
                        2 -> Localization.translate("personal_info.star_2")
                        3 -> Localization.translate("personal_info.star_3")
                        4 -> Localization.translate("personal_info.star_4")
                        5 -> Localization.translate("personal_info.star_5")
                        else -> Localization.translate("common.loading")
                      },
                    isTextField = false,
                    isClickable = false,
                    showEditIcon = false,
                    onClick = null,
                    expanded = false,
                    content = null
                  )
                  InfoItem(
                    label = Localization.translate("personal_info.wechat") + ":",
                    value = null,
                    isTextField = false,
                    isClickable = false,
                    showEditIcon = false,
                    onClick = null,
                    expanded = false,
                    content =
                      rememberComposableLambda(1273897305, true, ComposeCaseLambda(`$userInfoState$delegate`, 5)).asContent()
                  )
                }
                Column(
                  modifier =
                    Modifier.Companion
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp, vertical = 8.dp).background(AppColors.cardBackground, RoundedCornerShape(8.dp)),
                  verticalArrangement = Arrangement.Top,
                  horizontalAlignment = Alignment.Companion.Start
                ) {
                  InfoItem(
                    label = Localization.translate("personal_info.note") + ":",
                    value = null,
                    isTextField = false,
                    isClickable = false,
                    showEditIcon = false,
                    onClick = null,
                    expanded = false,
                    content =
                      { ComposableContentLambda(5, `$userInfoState$delegate`, columnScope)() }
                  )
                }
              } else {
                Column(
                  modifier =
                    Modifier.Companion
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp, vertical = 8.dp).background(AppColors.cardBackground, RoundedCornerShape(8.dp)),
                  verticalArrangement = Arrangement.Top,
                  horizontalAlignment = Alignment.Companion.Start
                ) {
                  InfoItem(
                    label = Localization.translate("personal_info.phone") + ":",
                    value = `$userInfoState$delegate`.value.mobile,
                    isTextField = false,
                    isClickable = false,
                    showEditIcon = false,
                    onClick = null,
                    expanded = false,
                    content = null
                  )
                  CalendarInfoItem(
                    label = Localization.translate("personal_info.birth_date") + ":",
                    value = `$birthDate$delegate`.value,
                    onClick = remember { StateResetAction(`$birthDatePickerState$delegate`, 5) } as () -> Unit
                  )
                  GradeDropdown(
                    expanded = `$genderPickerState$delegate`,
                    options = `$genderOptions`,
                    selectedOption = `$schoolState$delegate`.value,
                    onSelectedChange = remember { ScreenCallbackLambda(1, `$schoolState$delegate`, `$nicknameState$delegate`) } as (String) -> Unit
                  )
                }
                Column(
                  modifier =
                    Modifier.Companion
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp, vertical = 0.dp).background(AppColors.cardBackground, RoundedCornerShape(8.dp)),
                  verticalArrangement = Arrangement.Top,
                  horizontalAlignment = Alignment.Companion.Start
                ) {
                  ProvinceDropdown(
                    userInfoState = `$userInfoState$delegate`,
                    classOptionsState = `$classOptionsState$delegate`,
                    classOptions = `$classOptions`,
                    selectedValue = `$wechatState$delegate`.value,
                    onValueChange = remember { StateUpdateCallback(`$wechatState$delegate`, 7) } as (String) -> Unit
                  )
                  TextbookDropdown(
                    expanded = `$schoolOptions$delegate`,
                    options = `$schoolLabels`,
                    selectedOption = `$nicknameState$delegate`.value,
                    onSelectedChange = remember { StateUpdateCallback(`$nicknameState$delegate`, 8) } as (String) -> Unit
                  )
                  InfoItem(
                    label = Localization.translate("personal_info.class") + ":",
                    value = `$className$delegate`.value,
                    isTextField = false,
                    isClickable = false,
                    showEditIcon = false,
                    onClick = null,
                    expanded = false,
                    content = null
                  )
                }
              }
              // The button sits after the role branches, so it appears in the form state whatever
              // the role.
              Button(
                onClick = remember(`$onSave`, `$userState`) {
                  // Rebuilt only when onSave or userState change. The form values are read from
                  // the holders passed here.
                  SaveProfileAction(
                    `$userInfoState$delegate`,
                    `$onSave`,
                    `$userState`,
                    `$birthDate$delegate`,
                    `$wechatState$delegate`,
                    `$schoolState$delegate`,
                    `$nicknameState$delegate`,
                    `$avatarState$delegate`,
                  )
                },
                modifier =
                  Modifier.Companion
                    .width(200.dp)
                    .padding(horizontal = 16.dp, vertical = 24.dp)
                    .height(42.dp)
                    .align(Alignment.Companion.CenterHorizontally),
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(
                  AppColors.accent,
                  AppColors.cardBackground,
                ),
                content = PersonalInfoComposables.Lambda5.asRowContent()
              )
            }
          }
        }
    }
}
