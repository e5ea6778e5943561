/*
 * Draws a standings screen with two tabs: an overall points ranking and a per-class ranking that
 * pages sideways through the user's classes. RankingContent owns the state. It first settles the
 * class list, then builds a class-id-to-points map from PointsState's cached responses and fetches
 * only the classes still missing. Separately it loads the overall list and drops every class
 * teacher from it. Both tabs draw a three-place podium through the RankingBefore3ItemRow overloads
 * into RankingTopItemRow, followed by RankingItemRow rows numbered from 4. The perClassData cache
 * that RankingContent remembers is written back by loadClassPoints, and the rankData state is
 * replaced with a new map each time a class's points arrive.
 */
package cn.fendemex.app.screens.rank

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.fendemex.app.components.AppTopBar
import cn.fendemex.app.components.GradientOverlay
import cn.fendemex.app.components.PlatformNetworkImage
import cn.fendemex.app.components.SvgIcon
import cn.fendemex.app.model.ClassVerbose
import cn.fendemex.app.model.PointClassVerbose
import cn.fendemex.app.model.PointTotalVerbose
import cn.fendemex.app.model.PointsClassListResponse
import cn.fendemex.app.model.User
import cn.fendemex.app.screens.home.HomeSectionLambda2
import cn.fendemex.app.viewmodel.AppState
import cn.fendemex.app.viewmodel.ClassState
import cn.fendemex.app.viewmodel.PointsState
import kotlin.math.max

@Composable
fun Badge(icon: String, size: Dp) {
    // The box is exactly the icon's size, so the badge takes no more space than the SVG it
    // centers.
    androidx.compose.foundation.layout.Box(androidx.compose.ui.Modifier.size(size), contentAlignment = androidx.compose.ui.Alignment.Center) {
        SvgIcon(assetName = icon, size = size)
    }
}

@Composable
fun BadgeText(text: String) {
    androidx.compose.foundation.layout.Box(androidx.compose.ui.Modifier.size(24.dp), contentAlignment = androidx.compose.ui.Alignment.Center) {
        // Rank numbers are shown on a single line and cut with an ellipsis, so a long value cannot
        // widen the row.
        androidx.compose.material3.Text(text=text, modifier=androidx.compose.ui.Modifier.width(40.dp), color=cn.fendemex.app.AppColors.textSecondary, fontSize=14.sp, fontWeight= androidx.compose.ui.text.font.FontWeight.Medium, textAlign= androidx.compose.ui.text.style.TextAlign.Center, overflow= androidx.compose.ui.text.style.TextOverflow.Ellipsis, maxLines=1)
    }
}



@Composable
fun ClassRankContent(classList: List<ClassVerbose>, rankData: Map<Int, List<PointClassVerbose>>, totalList: List<PointTotalVerbose>, loading: Boolean, appState: AppState) {
    // The page count is read through a lambda, so it follows classList.size on every
    // recomposition; an empty class list gives a pager with no pages.
    val pagerState = rememberPagerState { classList.size }
    androidx.compose.foundation.layout.Column(androidx.compose.ui.Modifier.fillMaxSize(), verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top, horizontalAlignment = androidx.compose.ui.Alignment.Start) {
        androidx.compose.foundation.layout.Box(androidx.compose.ui.Modifier.fillMaxWidth(), contentAlignment = androidx.compose.ui.Alignment.TopStart) {
            GradientOverlay(androidx.compose.ui.Modifier.align(androidx.compose.ui.Alignment.TopStart), topOffset = 20.dp)
        }
        // The pager appears once both the rank map and the total list have data, or as soon as
        // loading has ended, even with empty data. For example, a filled rankData with an empty
        // totalList and loading still true shows the spinner.
        if ((rankData.isNotEmpty() && totalList.isNotEmpty()) || !loading) {
            // Every page receives the full class list and rank map, and the page index picks the
            // class it shows.
            androidx.compose.foundation.pager.HorizontalPager(state = pagerState, modifier = androidx.compose.ui.Modifier.fillMaxSize()) { page -> ClassRankPage(classList, rankData, totalList, appState)(this, page) }
        } else {
            androidx.compose.foundation.layout.Box(androidx.compose.ui.Modifier.fillMaxSize(), contentAlignment = androidx.compose.ui.Alignment.Center) {
                androidx.compose.material3.CircularProgressIndicator(modifier=androidx.compose.ui.Modifier.size(32.dp), color=cn.fendemex.app.AppColors.accent)
            }
        }
    }
}

@Composable
fun PersonalRankingCard(user: User?, classPoints: List<PointClassVerbose>? = null, totalPoints: List<PointTotalVerbose>? = null, modifier: Modifier) {
    // Without a user id neither lookup runs and every derived value stays null. find returns the
    // first matching entry, so a user listed twice is ranked at the earlier position.
    val userId = user?.id
    val indexedValue = if (userId != null) classPoints?.withIndex()?.find { it.value.userId == userId } else null
    val indexedValue2 = if (userId != null) totalPoints?.withIndex()?.find { it.value.userId == userId } else null
    // The class list wins over the total list, and the rank is the 0-based index plus one. If the
    // user is absent from classPoints but sits at index 4 of totalPoints, schoolRank is 5.
    val schoolRank = indexedValue?.index?.plus(1) ?: indexedValue2?.index?.plus(1)
    val studentScore = indexedValue?.value?.amount ?: indexedValue2?.value?.amount
    // Only class entries carry a group name, so the group stays null when the rank comes from the
    // total list.
    val groupName = indexedValue?.value?.groupName
    androidx.compose.material3.Card(modifier.fillMaxWidth(), colors = androidx.compose.material3.CardDefaults.cardColors(containerColor = cn.fendemex.app.AppColors.accent), elevation = androidx.compose.material3.CardDefaults.cardElevation(defaultElevation = 4.dp)) {
        HomeSectionLambda2(1, schoolRank, user, classPoints, groupName, studentScore)(this)
    }
}

@Composable
fun RankAvatar(url: String? = null) {
    // A 36dp circular, cropped avatar; a null url falls back to the default image address.
    PlatformNetworkImage(url=url ?: "https://assets.example/avatar/default.png", contentDescription="用户头像", modifier=androidx.compose.ui.Modifier.size(36.dp).clip(androidx.compose.foundation.shape.CircleShape).background(cn.fendemex.app.AppColors.avatarBackground), contentScale= androidx.compose.ui.layout.ContentScale.Crop)
}

@Composable
fun androidx.compose.foundation.layout.RowScope.RankTab(title: String, selected: Boolean, onClick: () -> Unit) {
    val interactionSource = remember { MutableInteractionSource() }
    androidx.compose.foundation.layout.Box(modifier = androidx.compose.ui.Modifier.weight(1.0f).clip(androidx.compose.foundation.shape.RoundedCornerShape(16.dp)).background(if (selected) cn.fendemex.app.AppColors.tabSelectedBackground else cn.fendemex.app.AppColors.surfaceSoft).clickable(interactionSource = interactionSource, indication = null, onClick = onClick).padding(horizontal = 16.dp, vertical = 8.dp), contentAlignment = androidx.compose.ui.Alignment.Center) {
        androidx.compose.material3.Text(text = title, color = if (selected) cn.fendemex.app.AppColors.neutralLight else cn.fendemex.app.AppColors.textDisabled, fontSize = 16.sp, fontWeight = androidx.compose.ui.text.font.FontWeight.Medium)
    }
}

/**
 * Adapts a class entry to RankingTopItemRow; a null item becomes present = false, which draws the
 * placeholder podium slot.
 */
@Composable
fun RankingBefore3ItemRow(item: PointClassVerbose?, rank: Int, height: androidx.compose.ui.unit.Dp) {
    RankingTopItemRow(present = item != null, avatar = item?.avatar, name = item?.username, amount = item?.amount, rank = rank, height = height)
}

/**
 * Same adapter for an overall-ranking entry, passing the same fields so both tabs share one podium
 * layout.
 */
@Composable
fun RankingBefore3ItemRow(item: PointTotalVerbose?, rank: Int, height: androidx.compose.ui.unit.Dp) {
    RankingTopItemRow(present = item != null, avatar = item?.avatar, name = item?.username, amount = item?.amount, rank = rank, height = height)
}

@Composable
fun RankingContent(appState: AppState, classState: ClassState, pointsState: PointsState) {
    // Seeded only once from classState.classList, since remember has no key; when that list is
    // empty, the effect below loads one instead.
    var allList by remember { mutableStateOf(classState.classList?.list ?: emptyList<ClassVerbose>()) }
    var rankData by remember { mutableStateOf<Map<Int, List<PointClassVerbose>>>(emptyMap()) }
    var loading by remember { mutableStateOf(true) }
    // A snapshot of PointsState's per-class responses taken at first composition, keeping only
    // non-empty lists. It is a LinkedHashMap, so it can be passed as the mutable cache that
    // loadClassPoints writes into.
    val perClassData = remember {
        val map = LinkedHashMap<Int, List<PointClassVerbose>>()
        for ((k, v) in pointsState.pointsClassListData) {
            v.list.takeIf { it.isNotEmpty() }?.let { list -> map[k] = list }
        }
        map
    }
    // Selected tab: 0 shows the overall ranking and 1 the class ranking.
    var type by remember { mutableStateOf(0) }

    // Restarts whenever the user, the mentor flag or the selected tab changes. Each run rebuilds
    // rankData and fetches the still-missing classes, while the class list itself is loaded only
    // while allList is empty.
    LaunchedEffect(appState.currentUser?.id, appState.isMentor, type) {
        if (allList.isEmpty()) {
            // Mentors refresh every class (the backend has one school); anyone else gets the
            // locally stored list, else their classes loaded as loadClassRankings refreshes them.
            allList = if (appState.isMentor) classState.refreshAllClasses() else classState.getLocalClassList() ?: classState.refreshOwnClasses(appState.currentUser?.id)
        }
        // Classes without an id are dropped. ArrayList is used because buildRankMap takes that
        // type.
        val classIds = ArrayList(allList.mapNotNull { it.id?.toInt() })
        rankData = buildRankMap(classIds, perClassData, pointsState.pointsClassListData)
        // fetch only classes without cached points
        classIds.forEach { classId ->
            if (classId in rankData) return@forEach
            // Requests the first page of 20 entries for the class. loadClassPoints then takes
            // whatever PointsState holds for that class id and stores any non-empty result in
            // perClassData.
            pointsState.fetchPointsClassList(classId, 1, 20)
            val classPoints = loadClassPoints(perClassData, pointsState, classId)
            if (classPoints.isNotEmpty()) {
                // The map is replaced rather than mutated so that Compose sees a new state value.
                // A class whose list comes back empty stays out of rankData, and its page shows no
                // ranking.
                rankData = rankData + (classId to classPoints)
            }
        }
        // Cleared only after every missing class has been tried, including ones whose fetch
        // produced nothing.
        loading = false
    }

    // Until a class list exists the screen shows a spinner, or the no-data text once loading is
    // over. Returning here means the overall-ranking state and its load below only start once
    // allList is non-empty.
    if (allList.isEmpty()) {
        androidx.compose.foundation.layout.Box(androidx.compose.ui.Modifier.fillMaxSize(), contentAlignment = androidx.compose.ui.Alignment.Center) {
            if (loading) androidx.compose.material3.CircularProgressIndicator(modifier=androidx.compose.ui.Modifier.size(32.dp), color=cn.fendemex.app.AppColors.accent)
            else androidx.compose.material3.Text(text=cn.fendemex.app.Localization.translate("room.class_score_no_data"), color=cn.fendemex.app.AppColors.textMuted, fontSize = 16.sp)
        }
        return
    }

    // The teacher and second-teacher ids of every class; these users are removed from the overall
    // ranking. The set is recomputed only when allList changes.
    val excludeIds = remember(allList) { allList.flatMap { listOfNotNull(it.teacherId, it.secondTeacherId) }.toSet() }
    var filteredTotalList by remember { mutableStateOf<List<PointTotalVerbose>>(emptyList()) }
    var totalRankLoading by remember { mutableStateOf(false) }
    // Uses the cached overall list when PointsState already has one, with no request; otherwise it
    // loads page 1 with 20 entries and filters the result. For example, with excludeIds {7, 9} and
    // user ids [7, 3, 9, 5], the tab shows [3, 5].
    LaunchedEffect(appState.currentUser?.id, excludeIds) {
        if (pointsState.pointsTotalListData != null) {
            // An empty exclude set makes takeIf yield null, so the elvis falls back to the
            // unfiltered list.
            filteredTotalList = excludeIds.takeIf { it.isNotEmpty() }?.let { ids -> pointsState.pointsTotalListData?.list?.filter { it.userId !in ids } } ?: pointsState.pointsTotalListData?.list ?: emptyList()
            totalRankLoading = false
            return@LaunchedEffect
        }
        totalRankLoading = true
        pointsState.loadTotalClassPoints(1, 20)
        val total = pointsState.pointsTotalListData
        filteredTotalList = if (total != null) {
            // After the load, a still-null response leaves the tab empty rather than showing a
            // spinner forever.
            excludeIds.takeIf { it.isNotEmpty() }?.let { ids -> total.list.filter { it.userId !in ids } } ?: total.list
        } else {
            emptyList()
        }
        totalRankLoading = false
    }

    // Read straight from PointsState on each recomposition and left unfiltered; this is the list
    // the class tab receives.
    val classTotalList = pointsState.pointsTotalListData?.list ?: emptyList<PointTotalVerbose>()

    androidx.compose.foundation.layout.Column(androidx.compose.ui.Modifier
        .fillMaxSize().background(brush=androidx.compose.ui.graphics.Brush.verticalGradient(listOf(cn.fendemex.app.AppColors.gradientStart, cn.fendemex.app.AppColors.gradientEnd))), verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top, horizontalAlignment = androidx.compose.ui.Alignment.Start) {
        androidx.compose.foundation.layout.Row(modifier=androidx.compose.ui.Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp), horizontalArrangement = androidx.compose.foundation.layout.Arrangement.Center, verticalAlignment = androidx.compose.ui.Alignment.Top) {
            // Changing the tab also changes type, a key of the first LaunchedEffect, so the
            // class-points pass runs again.
            RankTab(cn.fendemex.app.Localization.translate("room.total_rank"), type == 0) { type = 0 }
            RankTab(cn.fendemex.app.Localization.translate("room.group_rank"), type == 1) { type = 1 }
        }
        if (type == 0) {
            TotalRankContent(filteredTotalList, totalRankLoading, appState)
        } else {
            // The class tab keeps its spinner while class points load, or while the overall list
            // is still loading and has nothing yet.
            ClassRankContent(allList, rankData, classTotalList, loading || (totalRankLoading && classTotalList.isEmpty()), appState)
        }
    }
}

@Composable
fun RankingScreenContent(appState: AppState, classState: ClassState, pointsState: PointsState, onBack: () -> Unit) {
    // A gradient overlay sits behind the top bar. Going back is left entirely to onBack.
    androidx.compose.foundation.layout.Box(androidx.compose.ui.Modifier.fillMaxSize().background(cn.fendemex.app.AppColors.neutralLight), contentAlignment = androidx.compose.ui.Alignment.TopStart) {
        GradientOverlay(androidx.compose.ui.Modifier.align(androidx.compose.ui.Alignment.TopStart), color = cn.fendemex.app.AppColors.gradientStart)
        androidx.compose.foundation.layout.Column(androidx.compose.ui.Modifier.fillMaxSize(), verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top, horizontalAlignment = androidx.compose.ui.Alignment.Start) {
            AppTopBar(title = cn.fendemex.app.Localization.translate("rank.standings"), contentColor=cn.fendemex.app.AppColors.gradientStart, backgroundColor = cn.fendemex.app.AppColors.neutralLight, showBack = true, onBackClick = onBack)
            RankingContent(appState, classState, pointsState)
        }
    }
}

@Composable
fun RankingItemRow(item: PointClassVerbose?, rank: Int) {
    // A 45dp row with the rank in a fixed 40dp column, so ranks line up across rows. Class entries
    // show the group name here, not the points amount.
    androidx.compose.foundation.layout.Row(androidx.compose.ui.Modifier.fillMaxWidth().height(45.dp).padding(start = 12.dp, end = 16.dp), verticalAlignment = androidx.compose.ui.Alignment.CenterVertically) {
        androidx.compose.foundation.layout.Box(androidx.compose.ui.Modifier.width(40.dp), contentAlignment = androidx.compose.ui.Alignment.TopStart) {
            BadgeText(rank.toString())
        }
        // An empty slot keeps the real row's layout: a default avatar, the placeholder text in the
        // 1.5 weight and "--" in the 1.0 weight. The early return skips the entry branch.
        if (item == null) {
            RankAvatar()
            androidx.compose.foundation.layout.Spacer(androidx.compose.ui.Modifier.width(8.dp))
            androidx.compose.material3.Text(text=cn.fendemex.app.Localization.translate("rank.placeholder_description"), modifier=androidx.compose.ui.Modifier.weight(1.5f), color=cn.fendemex.app.AppColors.textMuted, fontSize = 14.sp, overflow = androidx.compose.ui.text.style.TextOverflow.Ellipsis, maxLines = 1)
            androidx.compose.material3.Text(text="--", modifier=androidx.compose.ui.Modifier.weight(1.0f), color=cn.fendemex.app.AppColors.textMuted, fontSize = 14.sp, fontWeight = androidx.compose.ui.text.font.FontWeight.Medium, overflow = androidx.compose.ui.text.style.TextOverflow.Ellipsis, maxLines = 1)
            androidx.compose.foundation.layout.Spacer(androidx.compose.ui.Modifier.width(16.dp))
            return
        }
        RankAvatar(item.avatar)
        androidx.compose.foundation.layout.Spacer(androidx.compose.ui.Modifier.width(8.dp))
        // The username goes through maskPhoneNumber before display; a missing group shows the
        // localized ungrouped label.
        androidx.compose.material3.Text(text=cn.fendemex.app.TimeUtils.maskPhoneNumber(item.username), modifier=androidx.compose.ui.Modifier.weight(1.5f), color=cn.fendemex.app.AppColors.textPrimary, fontSize = 14.sp, overflow = androidx.compose.ui.text.style.TextOverflow.Ellipsis, maxLines = 1)
        androidx.compose.material3.Text(text= item.groupName ?: cn.fendemex.app.Localization.translate("rank.ungrouped"), modifier=androidx.compose.ui.Modifier.weight(1.0f), color=cn.fendemex.app.AppColors.textSecondary, fontSize = 14.sp, overflow = androidx.compose.ui.text.style.TextOverflow.Ellipsis, maxLines = 1)
        androidx.compose.foundation.layout.Spacer(androidx.compose.ui.Modifier.width(16.dp))
    }
}

@Composable
fun RankingItemRow(item: PointTotalVerbose?, rank: Int) {
    // A 50dp row for overall entries. Unlike the class row, it ends with the points amount.
    androidx.compose.foundation.layout.Row(androidx.compose.ui.Modifier.fillMaxWidth().height(50.dp).padding(horizontal = 16.dp), verticalAlignment = androidx.compose.ui.Alignment.CenterVertically) {
        androidx.compose.foundation.layout.Box(androidx.compose.ui.Modifier.width(40.dp), contentAlignment = androidx.compose.ui.Alignment.TopStart) {
            BadgeText(rank.toString())
        }
        if (item == null) {
            // The 36dp spacer equals RankAvatar's width, so the placeholder text starts where a
            // name would.
            androidx.compose.foundation.layout.Spacer(androidx.compose.ui.Modifier.width(36.dp))
            androidx.compose.material3.Text(text=cn.fendemex.app.Localization.translate("rank.placeholder_description"), modifier=androidx.compose.ui.Modifier.weight(1.0f), color=cn.fendemex.app.AppColors.textMuted, fontSize = 14.sp)
            return
        }
        RankAvatar(item.avatar)
        androidx.compose.foundation.layout.Spacer(androidx.compose.ui.Modifier.width(16.dp))
        androidx.compose.material3.Text(text=cn.fendemex.app.TimeUtils.maskPhoneNumber(item.username), modifier=androidx.compose.ui.Modifier.weight(1.0f), color=cn.fendemex.app.AppColors.textPrimary, fontSize = 14.sp, fontWeight = androidx.compose.ui.text.font.FontWeight.Medium, overflow = androidx.compose.ui.text.style.TextOverflow.Ellipsis, maxLines = 1)
        androidx.compose.material3.Text(text= item.amount.toString(), color=cn.fendemex.app.AppColors.textMuted, fontSize = 12.sp)
        androidx.compose.foundation.layout.Spacer(androidx.compose.ui.Modifier.width(16.dp))
    }
}

@Composable
fun RankingList(items: List<PointClassVerbose>, modifier: androidx.compose.ui.Modifier) {
    // The first three entries belong to the podium; the take(47) cap limits the list to ranks 4
    // through 50.
    val remain = items.drop(3).take(47)
    // Pads with null rows up to 7, so the list never looks empty. Five items leave 2 remaining,
    // and 5 nulls are added for ranks 4 to 10; sixty items give 47 rows and no padding.
    val padded = remain + List(max(0, 7 - remain.size)) { null as PointClassVerbose? }
    androidx.compose.foundation.layout.Column(modifier.fillMaxWidth().padding(top = 6.dp), verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top, horizontalAlignment = androidx.compose.ui.Alignment.Start) {
        androidx.compose.foundation.layout.Row(androidx.compose.ui.Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp), horizontalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(8.dp), verticalAlignment = androidx.compose.ui.Alignment.Bottom) {
            // The podium is laid out 2, 1, 3. First place is raised by 20dp and is 5dp taller.
            // getOrNull turns a missing place into a placeholder slot instead of an index error.
            androidx.compose.foundation.layout.Column(androidx.compose.ui.Modifier.weight(1.0f)) { RankingBefore3ItemRow(item=items.getOrNull(1), rank=2, height=120.dp) }
            androidx.compose.foundation.layout.Column(androidx.compose.ui.Modifier.weight(1.0f).offset(x = 0.dp, y = -20.dp)) { RankingBefore3ItemRow(item=items.getOrNull(0), rank=1, height=125.dp) }
            androidx.compose.foundation.layout.Column(androidx.compose.ui.Modifier.weight(1.0f)) { RankingBefore3ItemRow(item=items.getOrNull(2), rank=3, height=120.dp) }
        }
        androidx.compose.foundation.lazy.LazyColumn(androidx.compose.ui.Modifier.fillMaxWidth(), contentPadding = androidx.compose.foundation.layout.PaddingValues(horizontal = 16.dp, vertical = 8.dp)) {
            // The index starts at 0 after the first three are dropped, so i + 4 is the displayed
            // rank.
            itemsIndexed(padded) { i, item -> RankingItemRow(item, i + 4) }
        }
    }
}

@Composable
fun RankingTopItemRow(present: Boolean, avatar: String?, name: String?, amount: Int?, rank: Int, height: androidx.compose.ui.unit.Dp) {
    // Gold, silver and bronze apply to ranks 1 to 3; any other rank gets a flat surface color.
    val gradient = when (rank) {
        1 -> listOf(cn.fendemex.app.AppColors.goldStart, cn.fendemex.app.AppColors.goldEnd)
        2 -> listOf(cn.fendemex.app.AppColors.silverStart, cn.fendemex.app.AppColors.silverEnd)
        3 -> listOf(cn.fendemex.app.AppColors.bronzeStart, cn.fendemex.app.AppColors.bronzeEnd)
        else -> listOf(cn.fendemex.app.AppColors.surfaceSoft, cn.fendemex.app.AppColors.surfaceSoft)
    }
    // The avatar ring color follows the same rank mapping, with the same flat fallback.
    val ringColor = when (rank) {
        1 -> cn.fendemex.app.AppColors.borderGold
        2 -> cn.fendemex.app.AppColors.borderSilver
        3 -> cn.fendemex.app.AppColors.borderBronze
        else -> cn.fendemex.app.AppColors.surfaceSoft
    }
    // The crown tint follows the rank too; ranks outside 1 to 3 reuse the first-place accent tint.
    val crownTint = when (rank) {
        1 -> cn.fendemex.app.AppColors.iconAccent
        2 -> cn.fendemex.app.AppColors.crownSilver
        3 -> cn.fendemex.app.AppColors.crownBronze
        else -> cn.fendemex.app.AppColors.iconAccent
    }
    androidx.compose.foundation.layout.Column(androidx.compose.ui.Modifier.fillMaxWidth().height(height).background(androidx.compose.ui.graphics.Brush.verticalGradient(gradient), androidx.compose.foundation.shape.RoundedCornerShape(8.dp)), horizontalAlignment = androidx.compose.ui.Alignment.Start) {
        androidx.compose.foundation.layout.Column(androidx.compose.ui.Modifier.fillMaxWidth(), horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally) {
            if (present) {
                androidx.compose.foundation.layout.Box(contentAlignment = androidx.compose.ui.Alignment.TopStart) {
                    // The 56dp avatar is pulled up by 40dp so that it overhangs the top of the
                    // podium card.
                    androidx.compose.foundation.layout.Box(androidx.compose.ui.Modifier.align(androidx.compose.ui.Alignment.Center).offset(x = 0.dp, y = -40.dp).size(56.dp)) {
                        PlatformNetworkImage(url=avatar ?: "https://assets.example/avatar/default.png", contentDescription="用户头像", modifier=androidx.compose.ui.Modifier.fillMaxSize().border(3.dp, ringColor, androidx.compose.foundation.shape.CircleShape).clip(androidx.compose.foundation.shape.CircleShape).background(cn.fendemex.app.AppColors.avatarBackground), contentScale=androidx.compose.ui.layout.ContentScale.Crop)
                    }
                    // The crown is pinned to the avatar box's top-end corner and pushed further
                    // out, so it sits on the avatar's edge.
                    androidx.compose.foundation.layout.Box(androidx.compose.ui.Modifier.align(androidx.compose.ui.Alignment.TopEnd).offset(x = 16.dp, y = -14.dp)) {
                        SvgIcon("icon_crown", crownTint, 36.dp)
                    }
                }
                androidx.compose.foundation.layout.Column(androidx.compose.ui.Modifier.fillMaxWidth(), horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally) {
                    // The 46dp spacer moves the name below the raised avatar.
                    androidx.compose.foundation.layout.Spacer(androidx.compose.ui.Modifier.height(46.dp))
                    androidx.compose.material3.Text(text=cn.fendemex.app.TimeUtils.maskPhoneNumber(name), color=cn.fendemex.app.AppColors.neutralLight, fontSize = 14.sp, fontWeight = androidx.compose.ui.text.font.FontWeight.Medium, overflow = androidx.compose.ui.text.style.TextOverflow.Ellipsis, maxLines = 1)
                    androidx.compose.foundation.layout.Spacer(androidx.compose.ui.Modifier.height(6.dp))
                    androidx.compose.foundation.layout.Row(modifier=androidx.compose.ui.Modifier.padding(horizontal = 8.dp, vertical = 4.dp), horizontalArrangement = androidx.compose.foundation.layout.Arrangement.Center, verticalAlignment = androidx.compose.ui.Alignment.CenterVertically) {
                        SvgIcon("icon_vip_1", cn.fendemex.app.AppColors.iconAccent, 16.dp)
                        androidx.compose.foundation.layout.Spacer(androidx.compose.ui.Modifier.width(4.dp))
                        // A missing amount is shown as "0".
                        androidx.compose.material3.Text(text= amount?.toString() ?: "0", color=cn.fendemex.app.AppColors.neutralLight, fontSize = 14.sp, fontWeight = androidx.compose.ui.text.font.FontWeight.Medium, overflow = androidx.compose.ui.text.style.TextOverflow.Ellipsis, maxLines = 1)
                    }
                }
                // Ends the column lambda after the filled slot, so the placeholder text and badge
                // below are drawn only for an empty slot.
                return
            }
            // An empty slot shows the placeholder text, then a star badge that shrinks with rank:
            // 40, 30 or 24dp. Other ranks get no badge.
            androidx.compose.foundation.layout.Box(androidx.compose.ui.Modifier.height(60.dp), contentAlignment = androidx.compose.ui.Alignment.Center) {
                androidx.compose.material3.Text(text=cn.fendemex.app.Localization.translate("rank.placeholder_description"), color=cn.fendemex.app.AppColors.neutralLight, fontSize = 12.sp, fontWeight = androidx.compose.ui.text.font.FontWeight.Normal, overflow = androidx.compose.ui.text.style.TextOverflow.Ellipsis, maxLines = 1)
            }
            when (rank) {
                1 -> Badge("icon_mingxing_1", 40.dp)
                2 -> Badge("icon_mingxing_2", 30.dp)
                3 -> Badge("icon_mingxing_3", 24.dp)
            }
        }
    }
}

// Cached points of a class, else the loaded response's list, which is cached when not empty
fun loadClassPoints(rankData: MutableMap<Int, List<PointClassVerbose>>, pointsState: PointsState, classId: Int): List<PointClassVerbose> {
    // Only non-empty results are cached, so a later call for a class that came back empty reads
    // PointsState again.
    return rankData[classId] ?: (pointsState.pointsClassListData[classId]?.list ?: emptyList()).also { if (it.isNotEmpty()) rankData[classId] = it }
}

@Composable
fun TotalRankContent(totalList: List<PointTotalVerbose>, loading: Boolean, appState: AppState) {
    // The checks run in this order: spinner while loading, then the no-data text for an empty
    // list, then the podium and list.
    if (loading) {
        androidx.compose.foundation.layout.Box(androidx.compose.ui.Modifier.fillMaxSize(), contentAlignment = androidx.compose.ui.Alignment.Center) {
            androidx.compose.material3.CircularProgressIndicator(modifier=androidx.compose.ui.Modifier.size(32.dp), color=cn.fendemex.app.AppColors.accent)
        }
        return
    }
    if (totalList.isEmpty()) {
        androidx.compose.foundation.layout.Box(androidx.compose.ui.Modifier.fillMaxSize(), contentAlignment = androidx.compose.ui.Alignment.Center) {
            androidx.compose.material3.Text(text=cn.fendemex.app.Localization.translate("room.total_ranking_no_data"), color=cn.fendemex.app.AppColors.textMuted, fontSize = 16.sp)
        }
        return
    }
    androidx.compose.foundation.layout.Box(
        androidx.compose.ui.Modifier.fillMaxSize(),
        contentAlignment = androidx.compose.ui.Alignment.TopStart
    ) {
        androidx.compose.foundation.layout.Column(
            androidx.compose.ui.Modifier
                .fillMaxSize()
                .padding(top = 26.dp),
            verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top,
            horizontalAlignment = androidx.compose.ui.Alignment.Start
        ) {
            // Top-3 podium
            androidx.compose.foundation.layout.Row(
                androidx.compose.ui.Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp, vertical = 32.dp),
                horizontalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(8.dp),
                verticalAlignment = androidx.compose.ui.Alignment.Bottom
            ) {
                androidx.compose.foundation.layout.Column(androidx.compose.ui.Modifier.weight(1.0f)) {
                    RankingBefore3ItemRow(item = totalList.getOrNull(1), rank = 2, height = 120.dp)
                }
                androidx.compose.foundation.layout.Column(androidx.compose.ui.Modifier.weight(1.0f).offset(x = 0.dp, y = -20.dp)) {
                    RankingBefore3ItemRow(item = totalList.getOrNull(0), rank = 1, height = 125.dp)
                }
                androidx.compose.foundation.layout.Column(androidx.compose.ui.Modifier.weight(1.0f)) {
                    RankingBefore3ItemRow(item = totalList.getOrNull(2), rank = 3, height = 120.dp)
                }
            }
            // Ranked list (positions 4-50)
            if (totalList.size > 3) {
                val ranked = totalList.drop(3).take(47)
                androidx.compose.foundation.lazy.LazyColumn(androidx.compose.ui.Modifier.fillMaxSize()) {
                    itemsIndexed(ranked) { i, item ->
                        RankingItemRow(item, i + 4)
                    }
                }
            }
        }
        // Personal ranking card overlaid at the bottom
        if (appState.isStudent) {
            PersonalRankingCard(
                user = appState.currentUser,
                totalPoints = totalList,
                modifier = androidx.compose.ui.Modifier
                    .padding(horizontal = 16.dp, vertical = 4.dp)
                    .align(androidx.compose.ui.Alignment.BottomCenter)
            )
        }
    }
}

/**
 * Keeps the order of allList and, for each class id, takes the non-empty list from rankData, else
 * the non-empty list from perClassMap. Classes with neither are left out. With ids [1, 2, 3],
 * rankData {1: [a]} and perClassMap {2: empty, 3: [b]}, the result is {1: [a], 3: [b]}. A repeated
 * id keeps its last pair, which holds the same list.
 */
fun buildRankMap(allList: ArrayList<Int>, rankData: Map<Int, List<PointClassVerbose>>, perClassMap: Map<Int, PointsClassListResponse>): Map<Int, List<PointClassVerbose>> {
    return allList.mapNotNull { cid ->
        val points = rankData[cid]?.takeIf { it.isNotEmpty() } ?: perClassMap[cid]?.list?.takeIf { it.isNotEmpty() }
        if (points != null) cid to points else null
    }.toMap()
}

/**
 * Every class, from the discoverable list (loaded once and then kept); empty when the request
 * fails or gives no answer within 15 s.
 */
private suspend fun ClassState.refreshAllClasses(): List<ClassVerbose> {
    val loaded = kotlinx.coroutines.CompletableDeferred<Unit>()
    // The callback only completes the deferred; a second callback call has no effect, because
    // complete on a finished CompletableDeferred just returns false.
    getDiscoverableClassList(pageNo = 1, pageSize = 100) { loaded.complete(Unit) }
    kotlinx.coroutines.withTimeoutOrNull(15_000) { loaded.await() }
    // Reached after the callback or after the timeout; in both cases it reads whatever
    // discoverableClassList holds at that moment. Only the first page of 100 is requested.
    return discoverableClassList?.list ?: emptyList()
}

/**
 * The student's own classes, as loadClassRankings refreshes them; empty when the request fails or
 * gives no answer within 15 s.
 */
private suspend fun ClassState.refreshOwnClasses(studentId: Int?): List<ClassVerbose> {
    val loaded = kotlinx.coroutines.CompletableDeferred<Unit>()
    // Same wait pattern as refreshAllClasses, but it asks for the first page of 20 classes for
    // this student.
    getClassList(studentId = studentId, pageNo = 1, pageSize = 20) { loaded.complete(Unit) }
    kotlinx.coroutines.withTimeoutOrNull(15_000) { loaded.await() }
    return classList?.list ?: emptyList()
}

fun excludeUsers(totalList: List<PointTotalVerbose>, excludeIds: Set<Int>): ArrayList<PointTotalVerbose> {
    // Builds a new ArrayList in the original order without the excluded user ids; an empty set
    // keeps every entry.
    return totalList.filterTo(ArrayList()) { it.userId !in excludeIds }
}
