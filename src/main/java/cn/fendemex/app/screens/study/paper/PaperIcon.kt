package cn.fendemex.app.screens.study.paper

enum class PaperIcon {
    PLAY, PAUSE, BOARD, CLEAR, FLIP, CAMERA, CROP, SPARKLE, IMAGE
}
