/*
 * Builds the error-notebook screen: a top bar, then a loading box, a mentor filter panel or a
 * student subject tab row, and under them the wrong-question list. Loading state lives in
 * WrongQuestionState (wq). Its loads start from a launched effect when the user's id or role
 * changes, and from the filter callbacks. Mentor filters collect a subject, a picked user, a typed
 * id and a name, and hand them up through onApply, which stores them in wq before loading. The
 * list reads wq's items, flags and error messages to choose among a spinner, an error, an empty
 * message and the items, and subjectKey turns subject ids into localization keys.
 */
package cn.fendemex.app.screens.homework

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.fendemex.app.AppColors
import cn.fendemex.app.components.AppTopBar
import cn.fendemex.app.components.LoadingBox
import cn.fendemex.app.components.SubjectDropdown
import cn.fendemex.app.components.SubjectTabSelector
import cn.fendemex.app.components.SubjectType
import cn.fendemex.app.components.UserDropdown
import cn.fendemex.app.model.WrongQuestionVerbose
import cn.fendemex.app.Localization
import cn.fendemex.app.viewmodel.AppState
import cn.fendemex.app.viewmodel.WrongQuestionState

/**
 * Decides between mentor and student mode from the current user's role, and routes each filter
 * change to the matching wq load call.
 */
@Composable
fun WrongAnswerContent(
    state: AppState,
    wq: WrongQuestionState,
    onBack: () -> Unit,
    onRefresh: (Int) -> Unit
) {
    val currentUser = state.currentUser
    // Role 7 is the mentor/admin role
    val isAdmin = currentUser?.role == 7

    // Subject filter shared by both modes, where 0 means all subjects. It is held with remember,
    // so it starts again at 0 whenever this screen re-enters composition.
    val selectedSubject = remember { mutableIntStateOf(0) }

    // Keyed only on the user's id and role, so it does not rerun when the subject changes; subject
    // changes load through the callbacks below. wq.isAdmin is set before either load runs. In
    // mentor mode it reloads only if an earlier Search stored a user id above 0, and then it
    // reuses the id text and name kept in wq.
    LaunchedEffect(currentUser?.id, currentUser?.role) {
        wq.isAdmin = isAdmin
        if (!isAdmin) {
            // A null user id leaves the effect without loading anything.
            wq.loadForStudent(currentUser?.id ?: return@LaunchedEffect, selectedSubject.intValue)
        } else if (wq.selectedUserId > 0) {
            wq.loadForAdmin(wq.selectedUserId, selectedSubject.intValue, wq.adminUserId, wq.adminUserName)
        }
    }

    Column(modifier = Modifier.fillMaxSize()) {
        AppTopBar(title = Localization.translate("home_work.error_notebook"), showBack = true, onBackClick = onBack)

        // Until the user is known, only the loading box shows, and the list below is skipped as
        // well.
        if (currentUser == null) {
            LoadingBox()
        } else if (isAdmin) {
            // In mentor mode a subject change only updates selectedSubject; nothing loads until
            // Search is pressed. A dropdown pick wins over the typed id. With no pick, "42" gives
            // 42, while blank or non-numeric text such as "abc" gives 0, yet the raw text and name
            // are still passed on.
            MentorFilters(
                subjectId = selectedSubject.intValue,
                role = currentUser.role,
                onSubjectSelected = { newId -> selectedSubject.intValue = newId },
                onApply = { userIdVal, userIdStr, userNameVal ->
                    val numId = userIdVal ?: userIdStr.toIntOrNull() ?: 0
                    wq.selectedUserId = numId
                    wq.adminUserId = userIdStr
                    wq.adminUserName = userNameVal
                    wq.loadForAdmin(numId, selectedSubject.intValue, userIdStr, userNameVal)
                }
            )
        } else {
            // The "all" chip reports null, which is subject 0.
            SubjectTabSelector(
                onSubjectSelected = { type ->
                    val subject = type?.id ?: 0
                    selectedSubject.intValue = subject
                    wq.loadForStudent(currentUser.id, subject)
                }
            )
        }

        // The list is shown only once the user is known, matching the loading box above.
        if (currentUser != null) {
            WrongQuestionList(wq, isAdmin)
        }
    }
}

/**
 * Keeps the filter inputs locally and reports them only when the button is pressed. The dropdown
 * pick and the typed id replace each other, so at most one of them is set when onApply runs.
 */
@Composable
fun MentorFilters(
    subjectId: Int,
    role: Int?,
    onSubjectSelected: (Int) -> Unit,
    onApply: (Int?, String, String) -> Unit
) {
    // A null value means no user was picked from the dropdown.
    val selectedUser = remember { mutableStateOf<Int?>(null) }
    val userIdText = remember { mutableStateOf("") }
    val userName = remember { mutableStateOf("") }

    Column(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = Localization.translate("home_work.subject"),
                    color = AppColors.TextSecondary,
                    fontSize = 13.sp,
                    modifier = Modifier.padding(bottom = 4.dp)
                )
                // The shown SubjectType is rebuilt from subjectId on every recomposition. Id 0
                // gets the "all" label and any other id goes through subjectKey, while a null
                // choice from the dropdown is reported as 0.
                SubjectDropdown(
                    selectedType = SubjectType(subjectId, Localization.translate(if (subjectId == 0) "common.subject_all" else subjectKey(subjectId))),
                    onSubjectSelected = { subject -> onSubjectSelected(subject?.id ?: 0) }
                )
            }

            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = Localization.translate("home_work.user"),
                    color = AppColors.TextSecondary,
                    fontSize = 13.sp,
                    modifier = Modifier.padding(bottom = 4.dp)
                )
                // Picking a user clears the typed id, so onApply sees the picked id and empty
                // text.
                UserDropdown(
                    role,
                    onUserSelected = { id ->
                        selectedUser.value = id
                        userIdText.value = ""
                    }
                )
            }
        }

        Spacer(Modifier.height(12.dp))

        // Typing an id clears the dropdown pick, so onApply falls back to parsing this text.
        TextField(
            value = userIdText.value,
            onValueChange = {
                userIdText.value = it
                selectedUser.value = null
            },
            modifier = Modifier.fillMaxWidth(),
            placeholder = { Text(Localization.translate("home_work.user_id")) },
            singleLine = true,
            shape = RoundedCornerShape(8.dp),
            colors = TextFieldDefaults.colors(
                focusedContainerColor = AppColors.InputBackground,
                unfocusedContainerColor = AppColors.InputBackground,
                focusedIndicatorColor = AppColors.InputIndicator,
                unfocusedIndicatorColor = AppColors.InputIndicator,
            )
        )

        Spacer(Modifier.height(10.dp))

        // The name is independent of the two user fields and is passed through unchanged.
        TextField(
            value = userName.value,
            onValueChange = { userName.value = it },
            modifier = Modifier.fillMaxWidth(),
            placeholder = { Text(Localization.translate("home_work.user_name")) },
            singleLine = true,
            shape = RoundedCornerShape(8.dp),
            colors = TextFieldDefaults.colors(
                focusedContainerColor = AppColors.InputBackground,
                unfocusedContainerColor = AppColors.InputBackground,
                focusedIndicatorColor = AppColors.InputIndicator,
                unfocusedIndicatorColor = AppColors.InputIndicator,
            )
        )

        Spacer(Modifier.height(12.dp))

        // Sends the three raw values with no checks; parsing and fallback happen in the caller's
        // onApply.
        Button(
            onClick = {
                onApply(selectedUser.value, userIdText.value, userName.value)
            },
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(containerColor = AppColors.Primary)
        ) {
            Text(Localization.translate("common.search"))
        }
    }
}

/**
 * The username line appears only for mentors; a null username shows as an empty line.
 */
@Composable
fun WrongQuestionCard(item: WrongQuestionVerbose, isAdmin: Boolean) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 6.dp),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(containerColor = AppColors.CardBackground),
        elevation = CardDefaults.cardElevation(defaultElevation = 1.dp)
    ) {
        Column(modifier = Modifier.padding(12.dp)) {
            Text(text = item.content, fontSize = 14.sp)
            if (isAdmin) {
                Text(text = item.username.orEmpty(), color = AppColors.TextSecondary, fontSize = 12.sp)
            }
        }
    }
}

@Composable
fun WrongQuestionList(wq: WrongQuestionState, isAdmin: Boolean) {
    val didNotify = remember { mutableStateOf(false) }
    // Held here and passed to trackWrongQuestionListView, so its once-only flag lasts across
    // recompositions of this list.
    val listViewTracked = remember { mutableStateOf(false) }

    LaunchedEffect(wq.hasLoaded, wq.items.isNotEmpty()) {
        if (wq.isUsingCachedData && wq.hasLoaded && !didNotify.value) {
            didNotify.value = true
        }
    }

    // Reports wrong_answer_list_view once, after the first non-empty load.
    LaunchedEffect(wq.hasLoaded, wq.items.size) {
        trackWrongQuestionListView(wq, listViewTracked)
    }

    when {
        // The branch order matters. A spinner or a full-screen error shows only while there are no
        // items, so a refresh or error with items already loaded keeps the list. The empty message
        // also needs hasLoaded; before the first load the else branch shows an empty list.
        wq.isRefreshing && wq.items.isEmpty() -> {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                LoadingBox()
            }
        }

        wq.errorMessage != null && wq.items.isEmpty() -> {
            ErrorState(
                text = wq.errorMessage ?: Localization.translate("common.network_error"),
                onRetry = wq::retry,
                modifier = Modifier.fillMaxSize()
            )
        }

        wq.hasLoaded && wq.items.isEmpty() -> {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text(Localization.translate("home_work.no_wrong_answers"), color = AppColors.MutedText, fontSize = 16.sp)
            }
        }

        else -> {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(vertical = 8.dp)
            ) {
                // Keying rows by id keeps each row's state when pages are appended. LazyColumn
                // requires keys to be unique, so duplicate ids in wq.items would fail.
                items(
                    items = wq.items,
                    key = { it.id }
                ) { item ->
                    WrongQuestionCard(
                        item = item,
                        isAdmin = isAdmin,
                    )
                    // Reaching the last item loads the next page. Keyed on its id and hasMore, so
                    // it runs again only when the list grows or paging changes.
                    if (item.id == wq.items.last().id) {
                        LaunchedEffect(item.id, wq.hasMore) {
                            loadMoreWrongQuestions(wq)
                        }
                    }
                }
                // A failed next page shows its message with a retry below the list.
                if (wq.loadMoreErrorMessage != null) {
                    item {
                        ErrorState(
                            text = wq.loadMoreErrorMessage ?: Localization.translate("common.network_error"),
                            onRetry = wq::retry,
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                }
            }
        }
    }
}

/**
 * Ids 1 to 10 map to numbered keys, so 3 gives "common.subject_3". Null, 0 and 11 all give
 * "common.subject_other", which is why MentorFilters checks for 0 before calling this.
 */
fun subjectKey(key: Int?): String {
    return when (key) {
        in 1..10 -> "common.subject_$key"
        else -> "common.subject_other"
    }
}

/**
 * Serves both as the full-screen error for an empty list (fillMaxSize) and as the footer of a
 * failed next page (fillMaxWidth). The 24dp padding is added after the caller's modifier.
 */
@Composable
fun ErrorState(
    text: String,
    onRetry: () -> Unit,
    modifier: Modifier
) {
    Column(
        modifier = modifier.padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(text, color = AppColors.ErrorText, fontSize = 14.sp)
        TextButton(onClick = onRetry) {
            Text(Localization.translate("common.retry"))
        }
    }
}
