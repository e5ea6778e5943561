/*
 * Loads the next page only when the state reports more remain.
 */
package cn.fendemex.app.screens.homework

import cn.fendemex.app.viewmodel.WrongQuestionState

internal suspend fun loadMoreWrongQuestions(state: WrongQuestionState) {
    if (state.hasMore) state.loadMore()
}
