package cn.fendemex.app.ui

/**
 * 启动页面状态
 */
enum class SplashState {
    /**
     * Declaration order sets the ordinals, so reordering changes any ordinal-based comparison.
     */
    LOADING,           // 加载中
    ANIMATE_TO_LOGIN,  // 切换到登录页面
    ANIMATE_TO_HOME,   // 切换到主页面
    COMPLETED          // 完成
}
