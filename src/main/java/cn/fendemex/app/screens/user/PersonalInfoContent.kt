package cn.fendemex.app.screens.user

import androidx.activity.ComponentActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import cn.fendemex.app.AppColors
import cn.fendemex.app.Localization
import cn.fendemex.app.components.AppTopBar
import cn.fendemex.app.components.SvgIcon
import cn.fendemex.app.model.GradeItem
import cn.fendemex.app.model.TextbookItem
import cn.fendemex.app.model.UploadFileResponse
import cn.fendemex.app.model.UserExtra
import cn.fendemex.app.network.core.JsonElementUtil
import cn.fendemex.app.viewmodel.ClassStateViewModel
import cn.fendemex.app.viewmodel.UploadState
import cn.fendemex.app.viewmodel.UserState
import cn.fendemex.app.viewmodel.UserStateViewModel
import kotlin.time.Clock

/** Grades offered by the grade dropdown; the id is the school year (7 is the first junior year). */
internal val gradeOptions = listOf(
    GradeItem(1, "一年级"), GradeItem(2, "二年级"), GradeItem(3, "三年级"), GradeItem(4, "四年级"),
    GradeItem(5, "五年级"), GradeItem(6, "六年级"), GradeItem(7, "初一"), GradeItem(8, "初二"),
    GradeItem(9, "初三"), GradeItem(10, "高一"), GradeItem(11, "高二"), GradeItem(12, "高三"),
)

/** Textbook editions offered by the textbook dropdown. */
internal val textbookOptions = listOf(
    TextbookItem(1, "人教版"), TextbookItem(2, "北师大版"), TextbookItem(3, "苏教版"),
    TextbookItem(4, "外研版"), TextbookItem(5, "沪教版"), TextbookItem(6, "部编版"),
)

/** Provinces offered by the province dropdown. */
internal val provinceOptions = listOf(
    "北京", "天津", "上海", "重庆", "河北", "山西", "辽宁", "吉林", "黑龙江", "江苏", "浙江", "安徽",
    "福建", "江西", "山东", "河南", "湖北", "湖南", "广东", "海南", "四川", "贵州", "云南", "陕西",
    "甘肃", "青海", "台湾", "内蒙古", "广西", "西藏", "宁夏", "新疆", "香港", "澳门",
)

/**
 * The personal info screen (PERSONAL_INFO_SCREEN): avatar, name, password, then the role's
 * fields (role 7: phone, gender, stars, WeChat, note; others: phone, birth date, grade, province,
 * textbook, classes) and the save button (PersonalInfoContentLambda). onChangeName opens the
 * change-name screen, onSetPassword the set-password screen.
 */
@Composable
fun PersonalInfoScreen(onBack: () -> Unit, onChangeName: () -> Unit, onSetPassword: () -> Unit) {
    val context = LocalContext.current
    val owner = context as? ComponentActivity ?: LocalViewModelStoreOwner.current!!
    val userState = viewModel<UserStateViewModel>(viewModelStoreOwner = owner).userState
    val classState = viewModel<ClassStateViewModel>(viewModelStoreOwner = owner).classState
    val uploadState = remember { UploadState() }
    val coroutineScope = rememberCoroutineScope()

    // The loader shows only while the user still has to be fetched (loadPersonalInfo).
    val isLoading = remember { mutableStateOf(userState.userInfo == null) }
    val hasError = remember { mutableStateOf(false) }
    val errorMessage = remember { mutableStateOf("") }
    val initialWechat = remember { mutableStateOf("") }
    val userData = remember { mutableStateOf(PersonalInfoData(0, "", "", 0, 0, "", "", "")) }
    val avatarUrl = remember { mutableStateOf("") }
    val birthDate = remember { mutableStateOf("") }
    val province = remember { mutableStateOf("") }
    val gradeId = remember { mutableStateOf("") }
    val textbookVersionId = remember { mutableStateOf("") }
    val className = remember { mutableStateOf("") }
    val genderExpanded = remember { mutableStateOf(false) }
    val gradeExpanded = remember { mutableStateOf(false) }
    val provinceExpanded = remember { mutableStateOf(false) }
    val textbookExpanded = remember { mutableStateOf(false) }
    val showDatePicker = remember { mutableStateOf(false) }
    // Messages go through a main-thread toast (ComposeCaseLambda's message case).
    val onShowToast = remember(context) { ComposeCaseLambda(context, 6) } as (String, Boolean) -> Unit

    // The picked image is compressed, uploaded, and its URL becomes the avatar (saved with the
    // profile).
    val avatarPicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            compressAvatar(context, uri) { bytes ->
                if (bytes != null) {
                    uploadState.uploadFile(
                        bytes, "avatar_${Clock.System.now().toEpochMilliseconds()}.jpg", "image", "image/jpeg",
                        ScreenCallbackLambda(2, avatarUrl, onShowToast) as (UploadFileResponse) -> Unit,
                    )
                }
            }
        }
    }
    val onAvatarSelected: (Any?) -> Unit = remember(avatarPicker) { { _: Any? -> avatarPicker.launch("image/*") } }
    // The change-name screen reports the new name through this callback.
    val onNameChanged = remember(userState) { UserNameEffectLambda(userData, userState) } as (String) -> Unit

    LaunchedEffect(userState) {
        loadPersonalInfo(
            userState, isLoading, hasError, errorMessage, initialWechat, userData, avatarUrl,
            onShowToast, birthDate, province, gradeId, textbookVersionId,
        )
        // A name changed on the change-name screen is kept over the loaded one.
        syncUserNameToLocal(userState, userData)
        syncProvinceFromList(userData, province.value, provinceOptions)
    }
    LaunchedEffect(classState.classList) {
        className.value = ""
        loadClassNameList(classState, className)
    }
    DisposableEffect(userState) {
        onDispose { userState.currentNameChangeCallback = null }
    }

    if (showDatePicker.value) {
        val datePickerState = rememberDatePickerState(selectableDates = PastDateSelectableDates())
        DatePickerDialog(
            onDismissRequest = remember { StateResetAction(showDatePicker, 6) } as () -> Unit,
            confirmButton = rememberComposableLambda(-1181580191, true, ScreenContentLambda(datePickerState, 1, showDatePicker, birthDate)).asContent(),
            dismissButton = rememberComposableLambda(-2036119649, true, ComposeCaseLambda(showDatePicker, 3)).asContent(),
            content = datePickerDialogContent(datePickerState),
        )
    }

    Scaffold(
        topBar = {
            AppTopBar(
                title = Localization.translate("personal_info.personal_info"),
                showBack = true,
                onBackClick = onBack,
                backgroundColor = AppColors.containerColor,
                contentColor = AppColors.contentColor,
                showDivider = false,
                centerTitle = false,
            )
        },
        contentWindowInsets = WindowInsets(0),
        content = PersonalInfoContentLambda(
            isLoading, hasError, userState, onShowToast, errorMessage, coroutineScope, initialWechat,
            userData, avatarUrl, birthDate, province, gradeId, textbookVersionId, onAvatarSelected,
            onNameChanged, onChangeName, onSetPassword, genderExpanded, gradeExpanded, gradeOptions,
            showDatePicker, provinceExpanded, provinceOptions, textbookExpanded, textbookOptions, className,
        ) as @Composable (PaddingValues) -> Unit,
    )
}

/**
 * One row of the personal info form: label, then [content] or the [value] text, and an arrow
 * when [showEditIcon] is set and there is no content. The row is tappable when [isClickable].
 * [isTextField] and [expanded] are not used by this screen's rows.
 */
@Composable
fun InfoItem(
    label: String,
    value: String?,
    isTextField: Boolean,
    isClickable: Boolean,
    showEditIcon: Boolean,
    onClick: (() -> Unit)?,
    expanded: Boolean = false,
    content: (@Composable () -> Unit)? = null,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .then(
                if (isClickable && onClick != null) {
                    Modifier.clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onClick)
                } else Modifier
            )
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text = label, modifier = Modifier.width(90.dp), color = AppColors.labelColor, style = MaterialTheme.typography.bodyMedium)
        Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.CenterEnd) {
            if (content != null) {
                content()
            } else if (value != null) {
                Text(text = value, color = AppColors.textColor, style = MaterialTheme.typography.bodyMedium, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
        }
        if (showEditIcon && content == null) {
            Spacer(Modifier.width(4.dp))
            SvgIcon("icon_arrow_right_line", AppColors.ArrowIconColor, 16.dp)
        }
    }
}

/** The birth date row; a tap opens the date picker. */
@Composable
fun CalendarInfoItem(label: String, value: String, onClick: () -> Unit) {
    InfoItem(label = label, value = value, isTextField = false, isClickable = true, showEditIcon = true, onClick = onClick)
}

/** Thin line between two form rows. */
@Composable
fun InfoDivider() {
    HorizontalDivider(modifier = Modifier.padding(horizontal = 16.dp), thickness = 0.5.dp, color = AppColors.dividerColor)
}

/** Grade field: the grade id is shown by name and chosen from [options]. */
@Composable
fun GradeDropdown(
    expanded: MutableState<Boolean>,
    options: List<GradeItem>,
    selectedOption: String,
    onSelectedChange: (String) -> Unit,
) {
    val selectedName = options.firstOrNull { it.id.toString() == selectedOption }?.name ?: ""
    Box(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        ExposedDropdownMenuBox(expanded = expanded.value, onExpandedChange = { expanded.value = !expanded.value }) {
            DropdownContent(selectedName, expanded, options, { item -> onSelectedChange((item as GradeItem).id.toString()) }, selectedOption, 1)(this)
        }
    }
}

/** Textbook field: the textbook edition id is shown by name and chosen from [options]. */
@Composable
fun TextbookDropdown(
    expanded: MutableState<Boolean>,
    options: List<TextbookItem>,
    selectedOption: String,
    onSelectedChange: (String) -> Unit,
) {
    val selectedName = options.firstOrNull { it.id.toString() == selectedOption }?.name ?: ""
    Box(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        ExposedDropdownMenuBox(expanded = expanded.value, onExpandedChange = { expanded.value = !expanded.value }) {
            DropdownContent(selectedName, expanded, options, { item -> onSelectedChange((item as TextbookItem).id.toString()) }, selectedOption, 0)(this)
        }
    }
}

/**
 * Province field: shows the form's province, chosen from [classOptions]; [onValueChange] gets
 * the chosen one ([selectedValue] is the stored province it replaces).
 */
@Composable
fun ProvinceDropdown(
    userInfoState: MutableState<PersonalInfoData>,
    classOptionsState: MutableState<Boolean>,
    classOptions: List<String>,
    selectedValue: String,
    onValueChange: (String) -> Unit,
) {
    Box(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        ExposedDropdownMenuBox(expanded = classOptionsState.value, onExpandedChange = { classOptionsState.value = !classOptionsState.value }) {
            ProvinceDropdownContent(userInfoState, classOptionsState, classOptions, onValueChange)
        }
    }
}

/**
 * Edit click of the avatar and name rows ([label] tells which). Avatar: [onSave] starts picking a
 * new avatar. Name: the current name goes to UserState with [onNameChanged] as the callback for
 * the change-name screen, then [onDone] opens that screen.
 */
fun handleEditItemClick(
    onSave: (Any?) -> Unit,
    onNameChanged: (String) -> Unit,
    editState: MutableState<PersonalInfoData>,
    userState: UserState,
    onDone: () -> Unit,
    label: String,
) {
    println("点击编辑: $label")
    if (label.endsWith("头像")) {
        onSave(label)
    } else {
        userState.currentUserName = editState.value.username
        userState.currentNameChangeCallback = onNameChanged
        onDone()
    }
}

/**
 * Fills the form states from the loaded user (UserState.userInfo) and its extra JSON
 * (UserExtra). Nothing changes while no user is loaded.
 */
fun fillFormStates(
    userState: UserState,
    initialWechat: MutableState<String>,
    userData: MutableState<PersonalInfoData>,
    userAvatarUrl: MutableState<String>,
    onShowToast: (String, Boolean) -> Unit,
    birthDateStr: MutableState<String>,
    provinceVal: MutableState<String>,
    gradeId: MutableState<String>,
    textbookVersionId: MutableState<String>,
) {
    val user = userState.userInfo ?: return
    // Missing or unreadable extra JSON leaves those fields empty.
    val extra = user.extra?.takeIf { it.isNotBlank() }?.let {
        runCatching { JsonElementUtil.decodeJson.decodeFromString(UserExtra.serializer(), it) }.getOrNull()
    }
    initialWechat.value = extra?.wechat ?: ""
    userData.value = PersonalInfoData(
        user.id, user.username, user.mobile ?: "", user.gender, user.star,
        extra?.wechat ?: "", user.intro ?: "", extra?.province ?: "",
    )
    userAvatarUrl.value = user.avatar ?: ""
    birthDateStr.value = extra?.birthDateStr ?: ""
    provinceVal.value = extra?.province ?: ""
    gradeId.value = extra?.gradeId?.toString() ?: ""
    textbookVersionId.value = extra?.textbookVersionId?.toString() ?: ""
}
