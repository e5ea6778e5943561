package cn.fendemex.app.screens.study

// Registers a single-frame consumer unless the pump is running or a consumer is already pending.
private class OneShotFrameRequest(private val coordinator: StudyFeatureCoordinator) : ((android.graphics.Bitmap, Long) -> Unit) -> Boolean { override fun invoke(p1: (android.graphics.Bitmap, Long) -> Unit): Boolean = synchronized(coordinator.framePump.lock) { if (!coordinator.framePump.running && coordinator.framePump.pendingConsumer == null) { coordinator.framePump.pendingConsumer = p1; true } else false } }
