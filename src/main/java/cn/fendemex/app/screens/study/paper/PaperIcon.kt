package cn.fendemex.app.screens.study.paper

enum class PaperIcon {
    PLAY, PAUSE, BOARD, CLEAR, FLIP, CAMERA, CROP, SPARKLE, IMAGE,
    // Glyphs PaperGlyph draws for the board's drawing tools.
    Pen, Eraser, Undo, Redo, Clear, Preview, Num
}
