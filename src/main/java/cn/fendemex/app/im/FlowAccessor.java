package cn.fendemex.app.im;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.t2_2;

/**
 * 统一的Flow访问器
 */
public final class FlowAccessor implements Function0<Object> {
    /**
     * 0 selects the message flow, and any other value selects the connection-status flow.
     */
    public final int flowType;
    public final AndroidIMManager imManager;

    public FlowAccessor(AndroidIMManager imManager, int flowType) {
        this.imManager = imManager;
        this.flowType = flowType;
    }

    @Override
    public Object invoke() {
        switch (flowType) {
            // The message listener is installed here only when the manager is initialized and none
            // exists yet.
            case 0: // messages
                // 懒加载消息监听器
                if (imManager.messageListener == null && imManager.initialized) {
                    imManager.setupAdvancedMessageListener();
                }
                return new t2_2(imManager.messageFlow);
            default: // connectionStatus
                return new t2_2(imManager.eventFlow);
        }
    }
}
