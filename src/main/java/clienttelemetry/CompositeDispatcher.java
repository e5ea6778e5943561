/*
 * Routes many unrelated callbacks, builders and remote calls through one class whose instances
 * hold only an int mode and an untyped value; each method casts value to the type it needs, so an
 * instance works only with the methods that match what its constructor stored. Some methods
 * (accept, onMenuItemSelected, onMenuModeChange) switch on mode to pick a branch, while the rest
 * ignore it. For telemetry, TelemetryClient creates a mode-0 instance around a payload, and accept
 * then writes that payload into a Parcel and sends it to the binder of the connected service
 * client. Constructors set mode and value, and initAnalysisBuilder is the only other code that
 * assigns them.
 */
package clienttelemetry;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.hardware.camera2.CameraDevice;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.l_2;
import androidx.appcompat.widget.o_2;
import androidx.appcompat.widget.x3_2;
import androidx.camera.camera2.internal.compat.p_2;
import androidx.camera.core.h0_2;
import androidx.camera.core.impl.UseCaseConfigFactory;
import androidx.camera.core.impl.a2;
import androidx.camera.core.impl.b2_2;
import androidx.camera.core.impl.e1_2;
import androidx.camera.core.impl.q0;
import androidx.camera.core.impl.t0;
import androidx.camera.core.impl.z0;
import androidx.core.view.b1_2;
import androidx.core.view.k2_2;
import androidx.core.view.t_2;
import androidx.core.view.z_2;
import androidx.fragment.app.s0;

import com.google.android.material.appbar.AppBarLayout;
import com.google.common.base.n_2;
import com.google.common.cache.u;
import com.google.gson.internal.g_2;
import com.nimbusds.jose.Header;

import app.actionbar.ToolbarWindow;
import app.actionbar.WindowHolder;
import app.api.BiConsumerAdapter;
import app.base.ParcelHelper;
import app.callbacks.ViewSource;
import app.concurrent.PendingTask;
import app.disk.DiskEditor;
import app.futures.FunctionAdapter;
import app.menu.ClassUserListContent;
import app.menu.MenuPresenterCallback;
import app.menu.ResultCallback;
import app.options.OptionKeys;
import app.remote.RemoteClient;
import app.remote.RemoteRequest;
import app.remote.RemoteServiceProxy;
import app.remote.ResultBinder;
import app.tasks.TaskCompletionSource;
import app.tasks.TaskSource;
import app.telemetry.TelemetryPayload;
import app.window.ConsumerHandler;
import app.window.ListenerSubscription;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.ResultKt;
import kotlin.collections.Grouping;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KClass;

import kotlinx.serialization.json.JsonElement;

public final class CompositeDispatcher implements BiConsumerAdapter, MenuPresenterCallback, a2, FunctionAdapter,
        TaskSource, n_2, g_2, Grouping, z_2, ViewSource, ResultCallback, kotlinx.coroutines.selects.d_2 {
    /**
     * Selects the branch in the switching methods; constructors use 0, 1, 2, 3, 4, 8, 12, 21, 25,
     * 26 and 29, and other values fall into default branches.
     */
    public int mode;
    /**
     * Its runtime type depends on the constructor used; calling a method that expects another type
     * throws ClassCastException.
     */
    public Object value;

    /**
     * Ends with mode 4 and value set to config, which is modified in place.
     */
    public CompositeDispatcher(z0 config) {
        initAnalysisBuilder(config);
    }

    // Configures the options as an image analysis builder and gives the target a default name if it has none.
    private void initAnalysisBuilder(z0 config) {
        mode = 4;
        value = config;
        androidx.camera.core.impl.c_2 targetClassOption = OptionKeys.TARGET_CLASS;
        Object targetNameValue = null;
        Object targetClassValue = null;
        try {
            targetClassValue = config.e(targetClassOption);
        } catch (IllegalArgumentException e) {
            // option not set
        }
        Class targetClass = (Class) targetClassValue;
        // Only an explicitly set class other than h0_2 is rejected; an unset class, or h0_2
        // itself, passes and is then written unconditionally below.
        if (targetClass != null && !targetClass.equals(h0_2.class)) {
            androidx.compose.ui.layout.a.x(this, "Invalid target class configuration for ", ": ", targetClass);
            throw null;
        }
        UseCaseConfigFactory.CaptureType captureType = UseCaseConfigFactory.CaptureType.IMAGE_ANALYSIS;
        ((z0) value).q(b2_2.x0, captureType);
        z0 options = (z0) value;
        options.q(OptionKeys.TARGET_CLASS, h0_2.class);
        androidx.camera.core.impl.c_2 targetNameOption = OptionKeys.TARGET_NAME;
        try {
            targetNameValue = options.e(targetNameOption);
        } catch (IllegalArgumentException e) {
            // option not set
        }
        // An existing name is kept; otherwise it becomes the canonical class name, a dash and a
        // random UUID, so each unnamed builder gets a distinct name.
        if (targetNameValue == null) {
            String defaultName = h0_2.class.getCanonicalName() + "-" + UUID.randomUUID();
            options.q(OptionKeys.TARGET_NAME, defaultName);
        }
    }

    /**
     * Stores the ActivityOptions built from the two animation resources as value, with mode 25.
     */
    public static CompositeDispatcher makeCustomAnimation(Context context, int enterResId, int exitResId) {
        return new CompositeDispatcher(ActivityOptions.makeCustomAnimation(context, enterResId, exitResId), 25);
    }

    /**
     * Valid only when value holds a z0, as after initAnalysisBuilder.
     */
    @Override
    public z0 a() {
        return (z0) value;
    }

    @Override
    public void accept(Object client, Object completion) {
        // Catching Throwable lets a RemoteException from the binder calls pass through sneakyThrow
        // unwrapped instead of as a checked exception.
        try {
            switch (mode) {
                case 0:
                    {
                        // Mode 0 requires client to be a TelemetryServiceClient and value a
                        // TelemetryPayload or null.
                        com.google.android.gms.common.internal.a serviceClient = (TelemetryServiceClient) client;
                        TaskCompletionSource completionSource = (TaskCompletionSource) completion;
                        com.google.android.gms.internal.common.a proxy = (TelemetryServiceProxy) serviceClient.q();
                        TelemetryPayload payload = (TelemetryPayload) value;
                        Parcel parcel = Parcel.obtain();
                        // The interface token has to come first, because the receiving side reads
                        // it before any data.
                        parcel.writeInterfaceToken(proxy.c);
                        int initMarker = ParcelHelper.INIT;
                        // The reader needs this presence flag to know whether payload fields
                        // follow: 0 for a null payload, otherwise 1 and then the payload's own
                        // fields.
                        if (payload == null) {
                            parcel.writeInt(0);
                        } else {
                            parcel.writeInt(1);
                            payload.writeToParcel(parcel, 0);
                        }
                        try {
                            // one-way transaction, no reply parcel
                            proxy.b.transact(1, parcel, null, 1);
                        } finally {
                            parcel.recycle();
                        }
                        // The result is null because nothing comes back, and the task completes
                        // only when the send has returned without throwing.
                        completionSource.setResult(null);
                        return;
                    }
                // Every mode other than 0 comes here and needs a RemoteRequest in value.
                default:
                    {
                        com.google.android.gms.common.internal.a serviceClient = (RemoteClient) client;
                        TaskCompletionSource completionSource = (TaskCompletionSource) completion;
                        // completionSource is not completed in this method; it is only handed to
                        // the ResultBinder that is written into the parcel.
                        ResultBinder callback = new ResultBinder(completionSource);
                        com.google.android.gms.internal.common.a proxy = (RemoteServiceProxy) serviceClient.q();
                        RemoteRequest request = (RemoteRequest) value;
                        Parcel parcel = Parcel.obtain();
                        parcel.writeInterfaceToken(proxy.c);
                        int initMarker = ParcelHelper.INIT;
                        // Binder, flag 1, request, then a null binder: this is the order the
                        // receiving side reads, so the writes must not be reordered.
                        parcel.writeStrongBinder(callback);
                        parcel.writeInt(1);
                        request.writeToParcel(parcel, 0);
                        parcel.writeStrongBinder(null);
                        // Sends the parcel with code 2 through the proxy's own b method.
                        proxy.b(parcel, 2);
                        return;
                    }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Passes input to a member of the stored value and returns the same input, so the call can sit
     * in a function chain without changing what flows through it.
     */
    @Override
    public Object apply(Object input) {
        ((u) value).b.j(input);
        return input;
    }

    @Override
    public void onCloseMenu(ClassUserListContent menu, boolean allMenusAreClosing) {
        ((WindowHolder) value).closeMenu(menu);
    }

    /**
     * Builds a q0 from the current options, applies t0.k to it, and only then constructs the h0_2.
     */
    @Override
    public Object build() {
        q0 config = new q0(e1_2.i((z0) value));
        t0.k(config);
        return new h0_2(config);
    }

    /**
     * Resumes the stored continuation with a failure result that wraps e, so the suspended caller
     * sees the exception.
     */
    @Override
    public void onTaskFailure(Exception e) {
        kotlinx.coroutines.k_2 continuation = (kotlinx.coroutines.k_2) value;
        continuation.resumeWith(ResultKt.createFailure(e));
    }

    /**
     * Only mode 1 can return true; mode 2 and every other mode return false.
     */
    @Override
    public boolean onMenuItemSelected(ClassUserListContent menu, MenuItem item) {
        switch (mode) {
            case 1:
                {
                    o_2 listener = ((ActionMenuView) value).A;
                    boolean handled = false;
                    if (listener != null) {
                        Toolbar toolbar = (Toolbar) ((org.bouncycastle.jcajce.util.a) listener).b;
                        boolean selected;
                        // The toolbar's k0 gets the item first, and the a1 window callback is
                        // asked only when k0 does not handle it; with no listener the result is
                        // false.
                        if (toolbar.k0.a(item)) {
                            selected = true;
                        } else {
                            x3_2 callback = toolbar.a1;
                            selected = callback != null
                                    ? ((ToolbarWindow) ((org.bouncycastle.jcajce.util.a) callback).b).windowCallback.onMenuItemSelected(0, item)
                                    : false;
                        }
                        if (selected) {
                            handled = true;
                        }
                    }
                    return handled;
                }
            case 2:
                return false;
            default:
                return false;
        }
    }

    /**
     * Makes the same q0 conversion as build, but skips t0.k and builds no h0_2.
     */
    @Override
    public b2_2 e() {
        return new q0(e1_2.i((z0) value));
    }

    @Override
    public void onMenuModeChange(ClassUserListContent menu) {
        // Mode 1 forwards to the ActionMenuView's v callback, mode 2 notifies the toolbar's
        // providers and its B1 dispatcher, and any other mode drives the window callback through a
        // ToolbarWindow.
        switch (mode) {
            case 1:
                {
                    MenuPresenterCallback callback = ((ActionMenuView) value).v;
                    if (callback != null) {
                        callback.onMenuModeChange(menu);
                    }
                    return;
                }
            case 2:
                {
                    Toolbar toolbar = (Toolbar) value;
                    l_2 presenter = toolbar.a_4.t;
                    // Providers are notified only when there is no presenter or its k() returns
                    // false; the B1 forward below happens either way.
                    if (presenter == null || !presenter.k()) {
                        // Iterating a CopyOnWriteArrayList walks a snapshot, so a provider that
                        // adds or removes providers while running cannot cause
                        // ConcurrentModificationException.
                        for (t_2 provider : (CopyOnWriteArrayList<t_2>) toolbar.k0.b) {
                            ((s0) provider).a.s(menu);
                        }
                    }
                    CompositeDispatcher callback = toolbar.B1;
                    if (callback != null) {
                        callback.onMenuModeChange(menu);
                    }
                    return;
                }
            default:
                {
                    ToolbarWindow toolbarWindow = (ToolbarWindow) value;
                    boolean overflowShowing = toolbarWindow.decor.a_4.o();
                    Window.Callback windowCallback = toolbarWindow.windowCallback;
                    // Reports the panel closed when o() is true; otherwise it reports the panel
                    // opened only if onPreparePanel agrees.
                    if (overflowShowing) {
                        windowCallback.onPanelClosed(108, menu);
                    } else if (windowCallback.onPreparePanel(0, null, menu)) {
                        windowCallback.onMenuOpened(108, menu);
                    }
                    return;
                }
        }
    }

    /**
     * Returns null when the cache has no readable entry for the key after the commit.
     */
    public coil.disk.g_2 commitAndGet() {
        DiskEditor editor = (DiskEditor) value;
        coil.disk.e_2 cache = (coil.disk.e_2) editor.cache;
        coil.disk.c_2 snapshot;
        // Holding the cache monitor makes the commit and the lookup one step for any other code
        // that synchronizes on the same cache.
        synchronized (cache) {
            editor.complete(true);
            snapshot = cache.k(((coil.disk.b_2) editor.entry).a);
        }
        if (snapshot != null) {
            return new coil.disk.g_2(snapshot);
        }
        return null;
    }

    /**
     * For EnumSet<TimeUnit>, value is a ParameterizedType whose argument is TimeUnit.class, so the
     * result is EnumSet.noneOf(TimeUnit.class).
     */
    @Override
    public Object h() {
        Type type = (Type) value;
        if (type instanceof ParameterizedType) {
            // Index 0 is EnumSet's single type argument; a type variable such as EnumSet<T> fails
            // the Class check and reaches the error call.
            Type elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (elementType instanceof Class) {
                return EnumSet.noneOf((Class) elementType);
            }
            com.google.gson.j.s(type, "Invalid EnumSet type: ");
            return null;
        }
        // A raw or non-parameterized type reports an error, and null is returned only if that call
        // returns.
        com.google.gson.j.s(type, "Invalid EnumSet type: ");
        return null;
    }

    /**
     * Always returns true; the opened-menu notice is skipped when the window has no callback.
     */
    @Override
    public boolean onOpenSubMenu(ClassUserListContent menu) {
        Window.Callback callback = ((WindowHolder) value).window.getCallback();
        if (callback != null) {
            callback.onMenuOpened(108, menu);
        }
        return true;
    }

    // Registers a java.util.function.Consumer proxy as window layout listener through reflection.
    public ListenerSubscription addWindowLayoutListener(Object component, KClass layoutInfoClass, Activity activity, Function1 onLayoutInfo) {
        try {
            Object[] args = new Object[2];
            args[0] = activity;
            ConsumerHandler handler = new ConsumerHandler(layoutInfoClass, onLayoutInfo);
            Class[] parameterTypes = new Class[2];
            parameterTypes[0] = Activity.class;
            Class[] proxyInterfaces = new Class[1];
            // value must be a ClassLoader, as the mode-21 constructor stores; Consumer is loaded
            // through it so the proxy interface and the parameter type are the same Class the
            // component's methods declare.
            ClassLoader loader = (ClassLoader) value;
            proxyInterfaces[0] = loader.loadClass("java.util.function.Consumer");
            // Calls that reach the proxy go to the ConsumerHandler built from layoutInfoClass and
            // onLayoutInfo.
            Object consumer = Proxy.newProxyInstance(loader, proxyInterfaces, handler);
            Class componentClass = component.getClass();
            parameterTypes[1] = loader.loadClass("java.util.function.Consumer");
            args[1] = consumer;
            componentClass.getMethod("addWindowLayoutInfoListener", parameterTypes).invoke(component, args);
            Class removeOwner = component.getClass();
            Class consumerClass = loader.loadClass("java.util.function.Consumer");
            // The remove method is looked up now, so the subscription holds the same proxy
            // instance that was registered, which removal has to pass back.
            Method removeMethod = removeOwner.getMethod("removeWindowLayoutInfoListener", consumerClass);
            return new ListenerSubscription(removeMethod, component, consumer);
        } catch (Throwable thrown) {
            // Reflection failures such as NoSuchMethodException or InvocationTargetException leave
            // this method unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * With crit ["b64", "exp"], value {"exp"} gives true and an empty set gives false; a null
     * critical list gives true, and with the mode-26 empty set only "b64" is accepted.
     */
    public boolean hasOnlyKnownCriticalParams(Header header) {
        if (header.getCriticalParams() != null) {
            for (String param : header.getCriticalParams()) {
                if (Collections.singleton("b64").contains(param) || Collections.unmodifiableSet((Set) value).contains(param)) {
                    continue;
                }
                return false;
            }
        }
        return true;
    }

    @Override
    public Object keyOf(Object element) {
        // Each element is its own key, so grouping happens by identical Class; an element that is
        // not a Class throws ClassCastException.
        return (Class) element;
    }

    /**
     * value must be the mode-29 LinkedHashMap; returns the element replaced for key, or null, and
     * a replaced key keeps its first insertion position.
     */
    public JsonElement putElement(String key, JsonElement element) {
        return (JsonElement) ((LinkedHashMap) value).put(key, element);
    }

    public void applyPendingUpdate() {
        androidx.camera.core.s0 useCase = (androidx.camera.core.s0) value;
        // getAndSet(null) under the lock reads and clears the pending value in one step, so a
        // stored value is acted on at most once.
        synchronized (useCase.p) {
            Integer pending = (Integer) useCase.p.getAndSet(null);
            if (pending != null) {
                // F() runs only when the pending number differs from D(); an equal value is simply
                // dropped.
                if (pending.intValue() != useCase.D()) {
                    useCase.F();
                }
                return;
            }
        }
    }

    @Override
    public k2_2 onApplyWindowInsets(View view, k2_2 insets) {
        AppBarLayout appBarLayout = (AppBarLayout) value;
        WeakHashMap viewTags = b1_2.a;
        k2_2 newInsets;
        // Insets are kept only when the layout fits system windows; otherwise null is stored.
        if (appBarLayout.getFitsSystemWindows()) {
            newInsets = insets;
        } else {
            newInsets = null;
        }
        // Drawing and layout are updated only on a change; the layout draws only when u is set and
        // the top inset is above zero.
        if (!Objects.equals(appBarLayout.g, newInsets)) {
            appBarLayout.g = newInsets;
            appBarLayout.setWillNotDraw(!(appBarLayout.u != null && appBarLayout.getTopInset() > 0));
            appBarLayout.requestLayout();
        }
        // Returns the incoming insets unchanged whether or not they were stored.
        return insets;
    }

    @Override
    public void onFailure(Throwable exception) {}

    /**
     * Runs the stored PendingTask; the failure callback above does nothing.
     */
    @Override
    public void onSuccess(Object result) {
        ((PendingTask) value).run();
    }

    @Override
    public Iterator sourceIterator() {
        // Returns a fresh iterator over the stored Iterable on each call.
        return ((Iterable) value).iterator();
    }

    /**
     * value stays null.
     */
    public CompositeDispatcher(int mode, boolean unused) {
        this.mode = mode;
    }

    public CompositeDispatcher(Object value, int mode) {
        this.mode = mode;
        this.value = value;
    }

    public CompositeDispatcher(ClassLoader loader) {
        mode = 21;
        value = loader;
    }

    /**
     * Uses mode 3; only the API 28+ branch calls requireNonNull, so a null device throws there,
     * while older levels wrap the device with a p_2 built on handler.
     */
    public CompositeDispatcher(CameraDevice device, Handler handler) {
        mode = 3;
        if (Build.VERSION.SDK_INT >= 28) {
            value = new androidx.camera.camera2.internal.compat.o_2(Objects.requireNonNull(device), null);
        } else {
            value = new androidx.work.impl.model.e_2(device, new p_2(handler));
        }
    }

    /**
     * Any mode other than 8, 12, 26 or 29 runs initAnalysisBuilder on a new z0.j(), which
     * overwrites mode to 4, so new CompositeDispatcher(5) ends with mode 4.
     */
    public CompositeDispatcher(int mode) {
        this.mode = mode;
        switch (mode) {
            case 8:
                value = null;
                return;
            case 12:
                value = new Handler(Looper.getMainLooper());
                return;
            case 26:
                value = Collections.EMPTY_SET;
                return;
            case 29:
                value = new LinkedHashMap<>();
                return;
            default:
                initAnalysisBuilder(z0.j());
                return;
        }
    }

    /**
     * The middle argument is ignored.
     */
    public CompositeDispatcher(int mode, Object unused, Object value) {
        this.mode = mode;
        this.value = value;
    }

    // Rethrows checked exceptions without wrapping them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as-is; the declared return
        // type lets callers write throw sneakyThrow(...) so the compiler sees the method end
        // there.
        throw (T) thrown;
    }
}
