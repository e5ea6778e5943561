/*
 * Renders one of two homework-result views, chosen at construction: a scrollable correction panel
 * backed by a HomeworkState, or a column of marked images taken from a WorkVerbose. The private
 * primary constructor is reached only through the two public constructors. Those pair kind 0 with
 * HomeworkState and kind 1 with WorkVerbose, so the casts in Content match the stored data.
 * maxHeight is read as dp and sizes both views.
 */
package cn.fendemex.app.screens.homework

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import cn.fendemex.app.AppColors
import cn.fendemex.app.components.PlatformNetworkImage
import cn.fendemex.app.model.WorkVerbose
import cn.fendemex.app.network.core.JsonElementUtil
import cn.fendemex.app.viewmodel.HomeworkState
import kotlinx.serialization.json.jsonObject

class PaperOwnerEntry private constructor(
    val kind: Int,
    val maxHeight: Float,
    val data: Any?
) {
    /** 批改结果面板 */
    constructor(maxHeight: Float, openHomework: HomeworkState) : this(
        kind = 0,
        maxHeight = maxHeight,
        data = openHomework
    )
    /** 批改结果 */
    constructor(verbose: WorkVerbose, maxHeight: Float) : this(
        kind = 1,
        maxHeight = maxHeight,
        data = verbose
    )

    @Composable
    fun Content() {
        // Any kind other than 0 falls to the image branch, which is where the kind 1 constructor
        // lands.
        when (kind) {
            0 -> {
                val openHomework = data as HomeworkState
                // The panel is 48dp shorter than maxHeight, so maxHeight 600 gives a 552dp box.
                // The LazyColumn inside scrolls the items that correctResultItems adds from the
                // state.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(maxHeight.dp - 48.dp)
                        .background(AppColors.resultPanelBackground),
                    contentAlignment = Alignment.TopStart
                ) {
                    LazyColumn(modifier = Modifier.padding(16.dp)) {
                        correctResultItems(openHomework)
                    }
                }
            }
            else -> {
                val workVerbose = data as WorkVerbose
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // mark is a JSON string; when it is null the column stays empty.
                    val content = workVerbose.mark
                    if (content != null) {
                        println("CorrectResultContent: 批改结果数据已加载")
                        // Expects an object with an "image" array whose elements are objects;
                        // calling jsonObject on a non-object element throws.
                        val jsonObject = JsonElementUtil.stringToJsonObject(content)
                        val imgArr = JsonElementUtil.getJsonArray(jsonObject, "image")
                        imgArr.forEach {
                            val content = it.jsonObject
                            // Backticks are trimmed from both ends, so "`abc`" becomes "abc";
                            // elements whose "marked" value ends up empty draw nothing.
                            val extractedImage = JsonElementUtil.getString(content, "marked").trim('`')
                            if (extractedImage.isNotEmpty()) {
                                // Each image spans the full width at the full maxHeight. It is
                                // fitted without cropping inside 8dp rounded corners over a
                                // placeholder background.
                                PlatformNetworkImage(
                                    url = extractedImage,
                                    contentDescription = "批改后的图片",
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .height(maxHeight.dp)
                                        .clip(RoundedCornerShape(8.dp))
                                        .background(AppColors.imagePlaceholderBackground),
                                    contentScale = ContentScale.Fit
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
