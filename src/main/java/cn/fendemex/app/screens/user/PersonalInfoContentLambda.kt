/*
 * Draws the body of a personal-information screen inside a padded, vertically scrolling column,
 * with the scaffold padding passed in through invoke. The constructor receives the screen's
 * MutableState holders, option lists and callbacks. invoke reads those states to pick one of three
 * views: a centred loading indicator, a centred error text with a retry button, or the profile
 * form. The form shows a card for avatar, name and password. Below it comes either a role-7
 * section or a section of birth date and dropdowns, then a save button. Row clicks and dropdown
 * changes go to separate action objects, and the save action receives the same state holders as
 * the dropdown callbacks.
 */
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
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.remember
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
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
 * Holds everything the body reads as constructor fields and is invoked with the padding, a
 * Composer and a change bitmask. Each MutableState field is kept as the holder itself, so reading
 * its value during invoke lets composition track the read and redraw this body when it changes.
 */
class PersonalInfoContentLambda constructor(
    val `$isLoading$delegate`: MutableState<Boolean>,
    val `$showMessage$delegate`: MutableState<Boolean>,
    val `$userState`: UserState,
    val `$onSave`: (String, Boolean) -> Unit,
    val `$errorMessage$delegate`: MutableState<String>,
    val `$coroutineScope`: CoroutineScope,
    val `$pendingUpload$delegate`: MutableState<String>,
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
) : Function3<PaddingValues, Composer, Int, Unit> {
    /**
     * Computes a dirty mask for paddingValues, then either composes the whole body or skips it.
     * Every branch below opens and closes its own replace group, which keeps the composer's group
     * structure balanced.
     */
    override fun invoke(paddingValues: PaddingValues, composer: Composer, changed: Int) {
        var dirty = changed
        // When the caller's bits for the padding parameter are both zero, the composer compares
        // paddingValues itself: a change sets 0x4 and no change sets 0x2. If the caller already
        // set those bits, they are used as given.
        if ((changed and 0x6) == 0) {
            dirty = dirty or if (composer.changed(paddingValues)) 0x4 else 0x2
        }
        // Example: changed = 0x10 with unchanged padding gives dirty = 0x12, and 0x12 and 0x13 is
        // 0x12, so the first argument is false and the composer may skip. A changed padding sets
        // 0x4, giving 0x14 and 0x13 = 0x10, which forces execution.
        if (composer.shouldExecute((dirty and 0x13) != 0x12, dirty and 0x1)) {
          // Trace events are emitted only while a trace is being recorded, and this start is
          // matched by the end after the column.
          if (isTraceInProgress()) {
            traceEventStart(
              2130418559,
              dirty,
              -1,
              "cn.fendemex.app.screens.user.PersonalInfoContent.<anonymous> (PersonalInfoContent.kt:503)"
            )
          }
          // rememberScrollState is wrapped in a lambda and is called only when the modifier chain
          // below is built, so it runs at that point rather than here.
          val scrollState = @Composable { rememberScrollState() }
          // Modifier order matters here. The background is applied before the padding, so it also
          // fills the inset area. Scrolling is applied after the padding, so the insets stay fixed
          // while the content scrolls. The column runs as composable content on this composer.
          runComposable(composer) { Column(
            modifier =
              Modifier
                .background(color = AppColors.pageBackground)
                .fillMaxSize()
                .padding(paddingValues = paddingValues)
                .verticalScroll(state = scrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Companion.Start,
          ) {
            // Captures the outer column's receiver so the note row's content lambda, which is
            // built inside a nested card column, can still be given this scope.
            val columnScope = this
            // Loading takes precedence: while isLoading is true, neither the message nor the form
            // is composed, even if showMessage is also true.
            if (`$isLoading$delegate`.value) {
              // Each branch uses its own replace-group key, so switching between loading, message
              // and form replaces the old content instead of reusing its slots.
              composer.startReplaceGroup(536520330)
              Box(
                modifier = Modifier.Companion.fillMaxSize().padding(paddingValues = paddingValues),
                contentAlignment = Alignment.Companion.Center
              ) {
                LoadingBox()
              }
              composer.endReplaceGroup()
            } else if (`$showMessage$delegate`.value) {
              // Reached only when not loading and showMessage is true; the text shows
              // errorMessage's current value in the theme's error colour.
              composer.startReplaceGroup(536873668)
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
                  // remember keeps one retry callback across recompositions and builds a new one
                  // only when the coroutine scope, userState or onSave changes. The state holders
                  // are passed as holders, not as their current values.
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
              composer.endReplaceGroup()
            } else {
              // Opens the form branch's group, which stays open until after the save button, so
              // the cards, the role-dependent section and the button are replaced together.
              composer.startReplaceGroup(538898278)
              // Padding comes before background, so the card's rounded background is inset 8 dp on
              // each side, with no vertical gap above it.
              Column(
                modifier = Modifier.Companion.fillMaxWidth().padding(horizontal = 8.dp, vertical = 0.dp).background(AppColors.cardBackground, RoundedCornerShape(8.dp)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Companion.Start
              ) {
                // The avatar row has no text value; its trailing content is built from
                // avatarState, and clicking it runs UserInfoEditAction with 0 as the last
                // argument.
                InfoItem(
                  label = Localization.translate("personal_info.avatar") + ":",
                  value = null,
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
                      0
                    ) as () -> Unit
                  },
                  expanded = false,
                  content =
                    rememberComposableLambda(1261359493, true, ComposeCaseLambda(`$avatarState$delegate`, 4)).asContent()
                )
                // Shows the username from the current userInfoState value. It uses the same action
                // class and remember keys as the avatar row and differs only in the last argument,
                // 1.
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
                // The password row forwards to onSetPassword through ClickLogAction, remembered
                // with onSetPassword as its only key.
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
                // Role is read from userState.userInfo; a null userInfo is not equal to 7, so it
                // falls through to the editable section.
                composer.startReplaceGroup(541646335)
                Column(
                  modifier =
                    Modifier.Companion
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp, vertical = 8.dp).background(AppColors.cardBackground, RoundedCornerShape(8.dp)),
                  verticalArrangement = Arrangement.Top,
                  horizontalAlignment = Alignment.Companion.Start
                ) {
                  // Phone comes from the current userInfoState value, and the row cannot be
                  // clicked.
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
                  // Gender has no text value; its content lambda builds a new
                  // ComposableContentLambda each time it runs, passing it genderState and
                  // userInfoState.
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
                  // Example: star 3 shows the personal_info.star_3 text, and any value outside 1
                  // through 5 shows the common.loading text instead.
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
                  // The WeChat content is a remembered composable lambda built from userInfoState,
                  // not from wechatState.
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
                // The note gets its own card below the first one, inset 8 dp on every side.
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
                // Closes the role-7 group. The other branch opens its own group with a different
                // key, so a change of role swaps the whole section.
                composer.endReplaceGroup()
              } else {
                composer.startReplaceGroup(549989024)
                Column(
                  modifier =
                    Modifier.Companion
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp, vertical = 8.dp).background(AppColors.cardBackground, RoundedCornerShape(8.dp)),
                  verticalArrangement = Arrangement.Top,
                  horizontalAlignment = Alignment.Companion.Start
                ) {
                  // The same read-only phone row as in the role-7 section.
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
                  // Shows birthDate's current value. Its click handler is remembered with no keys,
                  // so it is built once and keeps the first birthDatePickerState holder it was
                  // given.
                  CalendarInfoItem(
                    label = Localization.translate("personal_info.birth_date") + ":",
                    value = `$birthDate$delegate`.value,
                    onClick = remember { StateResetAction(`$birthDatePickerState$delegate`, 5) } as () -> Unit
                  )
                  // Opened and closed through genderPickerState, lists genderOptions and shows
                  // schoolState's value as the selection. Its change callback gets both
                  // schoolState and nicknameState, and like the other unkeyed callbacks here it is
                  // built only once.
                  GradeDropdown(
                    expanded = `$genderPickerState$delegate`,
                    options = `$genderOptions`,
                    selectedOption = `$schoolState$delegate`.value,
                    onSelectedChange = remember { ScreenCallbackLambda(1, `$schoolState$delegate`, `$nicknameState$delegate`) } as (String) -> Unit
                  )
                }
                // This card has no vertical padding, so it sits directly under the card above,
                // which keeps its 8 dp vertical padding.
                Column(
                  modifier =
                    Modifier.Companion
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp, vertical = 0.dp).background(AppColors.cardBackground, RoundedCornerShape(8.dp)),
                  verticalArrangement = Arrangement.Top,
                  horizontalAlignment = Alignment.Companion.Start
                ) {
                  // Receives the whole userInfoState and classOptionsState holders plus
                  // classOptions. The shown selection comes from wechatState, and changes go to a
                  // callback bound to wechatState.
                  ProvinceDropdown(
                    userInfoState = `$userInfoState$delegate`,
                    classOptionsState = `$classOptionsState$delegate`,
                    classOptions = `$classOptions`,
                    selectedValue = `$wechatState$delegate`.value,
                    onValueChange = remember { StateUpdateCallback(`$wechatState$delegate`, 7) } as (String) -> Unit
                  )
                  // Lists schoolLabels, with the expanded state held in schoolOptions; it shows
                  // nicknameState's value and sends changes to a callback bound to nicknameState.
                  TextbookDropdown(
                    expanded = `$schoolOptions$delegate`,
                    options = `$schoolLabels`,
                    selectedOption = `$nicknameState$delegate`.value,
                    onSelectedChange = remember { StateUpdateCallback(`$nicknameState$delegate`, 8) } as (String) -> Unit
                  )
                  // The class row only displays className's current value and takes no clicks.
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
                composer.endReplaceGroup()
              }
              // Composed after either section whenever the form is shown; remember rebuilds its
              // action only when onSave or userState changes. Layout example: width 200 comes
              // first, then 16 dp horizontal and 24 dp vertical padding, then height 42. That
              // gives a footprint of 200 by 90 dp (42 + 2 × 24) and leaves 168 by 42 dp for the
              // button inside the padding. buttonColors' first two positional arguments give an
              // accent container with cardBackground content.
              Button(
                onClick = remember(`$onSave`, `$userState`) {
                  // The action receives the holders for user info, birth date, avatar and the four
                  // other edited strings. It can therefore read them when the button is clicked
                  // rather than at composition time.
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
              // Closes the form group opened before the first card.
              composer.endReplaceGroup()
            }
          } }
          // Ends the trace section started before the column, under the same tracing check.
          if (isTraceInProgress()) {
            traceEventEnd()
          }
        } else {
          // Reached when the dirty check allows skipping; the composer keeps this body's previous
          // output unchanged.
          composer.skipToGroupEnd()
        }
    }
}
