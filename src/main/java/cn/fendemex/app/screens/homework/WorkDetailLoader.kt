/*
 * Requests work detail for a non-null homework id and logs the request and its success; a
 * non-numeric id makes toInt throw NumberFormatException.
 */
package cn.fendemex.app.screens.homework

import cn.fendemex.app.viewmodel.HomeworkState

fun loadWorkDetail(homeworkId: String?, homeworkState: HomeworkState) {
    if (homeworkId != null) {
        println("CorrectResultContent: 收到作业详情请求")
        homeworkState.getWorkDetail(homeworkId.toInt()) {
            println("CorrectResultContent: 作业详情加载成功")
        }
    }
}
