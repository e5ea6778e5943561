/*
 * Pairs a board status with optional pixel data for the paper board.
 */
package cn.fendemex.app.screens.study.paper

import cn.fendemex.app.ui.study.paper.PaperBoardStatus

data class PaperOutput(val status: PaperBoardStatus, val pixels: IntArray?)
