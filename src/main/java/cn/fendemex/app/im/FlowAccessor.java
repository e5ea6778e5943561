/*
 * Returns one of the manager's two shared flows, wrapped read-only by asSharedFlow and chosen by
 * the flowType fixed at construction: 0 gives messageFlow and any other value gives eventFlow.
 * Asking for messages also sets up the message listener if the manager is initialized and has none
 * yet. T is cast unchecked, so callers must ask for the matching type.
 */
package cn.fendemex.app.im;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.FlowKt;

/**
 * 统一的Flow访问器
 */
public final class FlowAccessor<T> implements Function0<T> {
    public final int flowType;
    public final AndroidIMManager imManager;

    public FlowAccessor(AndroidIMManager imManager, int flowType) {
        this.imManager = imManager;
        this.flowType = flowType;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T invoke() {
        switch (flowType) {
            case 0: // messages
                // 懒加载消息监听器
                if (imManager.messageListener == null && imManager.initialized) {
                    imManager.setupAdvancedMessageListener();
                }
                return (T) FlowKt.asSharedFlow(imManager.messageFlow);
            default: // connectionStatus
                return (T) FlowKt.asSharedFlow(imManager.eventFlow);
        }
    }
}
