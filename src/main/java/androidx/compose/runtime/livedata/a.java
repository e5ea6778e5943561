/*
 * Forwards each LiveData change to the target held in b, picked by the tag a fixed at
 * construction. Tag 0 writes the value into a MutableState; tags 1 and 2 pass non-null values to a
 * callback; tag 3 and every other tag pass the value on after a getClass() call.
 */
package androidx.compose.runtime.livedata;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.Observer;

import cn.fendemex.app.LazyFactory;
import cn.fendemex.app.im.ConnectionStatus;

import chat.ChatMessage;

import kotlin.jvm.functions.Function1;

public final class a implements Observer {
    public final int a;
    public final Object b;

    public a(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        // The tag and the type of b must match. If they do not, the cast fails with
        // ClassCastException on the first change, not at construction.
        switch (this.a) {
            case 0:
                LiveDataAdapterKt.a((MutableState) this.b, obj);
                break;
            case 1:
                Function1 function1 = (Function1) this.b;
                ChatMessage chatMessage = (ChatMessage) obj;
                // A null message is dropped, so the callback never runs for it.
                if (chatMessage != null) {
                    function1.invoke(chatMessage);
                }
                break;
            case 2:
                LazyFactory lazyFactory = (LazyFactory) this.b;
                String str = (String) obj;
                if (str != null) {
                    lazyFactory.invoke(str);
                }
                break;
            case 3:
                LazyFactory lazyFactory2 = (LazyFactory) this.b;
                ConnectionStatus connectionStatus = (ConnectionStatus) obj;
                // getClass() throws NullPointerException on a null status, so a null value fails
                // here instead of reaching the callback.
                connectionStatus.getClass();
                lazyFactory2.invoke(connectionStatus);
                break;
            default:
                LazyFactory lazyFactory3 = (LazyFactory) this.b;
                Boolean bool = (Boolean) obj;
                bool.getClass();
                lazyFactory3.invoke(bool);
                break;
        }
    }
}
