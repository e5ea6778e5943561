/*
 * Wraps the wrong-question state's retry in a no-argument callback object.
 */
package cn.fendemex.app.screens.homework

import cn.fendemex.app.viewmodel.WrongQuestionState

private class RetryWrongQuestionsFromError(
    private val state: WrongQuestionState,
) : Function0<Unit> {
    override fun invoke() {
        state.retry()
    }
}
