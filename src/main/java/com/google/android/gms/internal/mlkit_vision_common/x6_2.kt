package com.google.android.gms.internal.mlkit_vision_common

import cn.fendemex.app.viewmodel.AppState
import cn.fendemex.app.viewmodel.ClassState
import cn.fendemex.app.viewmodel.ClassroomState
import cn.fendemex.app.viewmodel.GroupState
import cn.fendemex.app.viewmodel.HomeworkState
import cn.fendemex.app.viewmodel.OneToManyState
import cn.fendemex.app.viewmodel.PointsState
import cn.fendemex.app.viewmodel.SystemState
import cn.fendemex.app.viewmodel.UserState

/**
 * Registry of the app-wide state holders, filled once by AppStateRegistration at start, so code
 * outside the composition can reach them.
 */
object x6_2 {
    @JvmField var a: AppState? = null
    lateinit var b: ClassState
    lateinit var c: GroupState
    lateinit var d: PointsState
    lateinit var e: HomeworkState
    lateinit var f: ClassroomState
    @JvmField var g: UserState? = null
    @JvmField var h: SystemState? = null
    lateinit var i: OneToManyState

    /**
     * On logout: clears the cached data of the registered states, so the next user starts from
     * empty caches. States not registered yet are skipped.
     */
    @JvmStatic
    fun a() {
        a?.clearAllCache()
        if (::b.isInitialized) b.clearAllCache()
        if (::c.isInitialized) c.clearAllCache()
        if (::d.isInitialized) d.clearAllCache()
        if (::e.isInitialized) e.clearAllCache()
        if (::f.isInitialized) f.clearAllCache()
    }
}
