/*
 * Exposes the state's retry as a callable Function0 holding that state.
 */
package cn.fendemex.app.screens.homework

import cn.fendemex.app.viewmodel.WrongQuestionState

private class RetryWrongQuestionsFromList(
    private val state: WrongQuestionState,
) : Function0<Unit> {
    override fun invoke() {
        state.retry()
    }
}
