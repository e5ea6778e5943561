// Stand-in for com.google.mediapipe.tasks.core.BaseOptions (MediaPipe tasks-core): where a task's
// model comes from.
package com.google.mediapipe.tasks.core

class BaseOptions private constructor(
    val modelAssetPath: String?,
) {
    class Builder internal constructor() {
        private var modelAssetPath: String? = null

        fun setModelAssetPath(path: String): Builder = apply { modelAssetPath = path }

        fun build(): BaseOptions = BaseOptions(modelAssetPath)
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
