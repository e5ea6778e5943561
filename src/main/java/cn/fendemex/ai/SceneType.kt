package cn.fendemex.ai

/**
 * 图片场景：学生正脸、桌面俯拍或无法判断
 */
enum class SceneType { FACE, DESK, UNKNOWN }
