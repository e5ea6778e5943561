/*
 * Holds one untyped target whose type depends on the constructor used. Each method casts target to
 * the type it needs, so calling a method that does not match how the object was built throws
 * ClassCastException. The int constructor's value 7 creates a latch that b, c and onSuccess count
 * down; other values store a camera quirk. For image loading, computeCacheKey derives a key,
 * readFromMemoryCache uses such a key to look up a strong and then a weak cache and checks that
 * the hit still fits the request, and buildImageResult wraps a hit as a memory-cache result.
 * accept sends a request over a binder, setCaptureOption writes a camera option, and get builds an
 * object from a context provider.
 */
package media;

import app.common.o_2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.camera2.CaptureRequest;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import androidx.camera.camera2.internal.compat.quirk.ExtraCroppingQuirk;
import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedSurfaceCombinationsQuirk;
import androidx.camera.core.impl.Config;
import androidx.camera.core.y_2;

import coil.decode.DataSource;
import coil.decode.p_2;
import coil.request.l_2;
import coil.request.n_2;
import coil.size.Scale;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.mlkit_vision_common.q7_2;
import com.google.android.gms.internal.mlkit_vision_common.r7_2;
import com.google.android.gms.internal.mlkit_vision_face_bundled.w_2;
import com.google.common.util.concurrent.e0_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import app.parcel.j;

import x5.i_2;

public final class MediaCallbackHolder implements
  com.google.android.datatransport.runtime.dagger.internal.b_2,
  t6.f_2,
  t6.e_2,
  t6.c_2,
  i_2,
  x.a {
  /**
   * Public and set by every constructor except the no-argument one; each method below reads it
   * through its own cast.
   */
  public Object target;

  // 7 holds a latch; 6 and every other value hold a camera quirk.
  public MediaCallbackHolder(int kind) {
      // The latch starts at 1, so the first call to b, c or onSuccess releases any waiters, and
      // later countdowns change nothing.
      if (kind == 7) {
          target = new CountDownLatch(1);
      } else if (kind != 6) {
          this.target = (ExtraSupportedSurfaceCombinationsQuirk) s.a.a.d(ExtraSupportedSurfaceCombinationsQuirk.class);
      } else {
          this.target = (ExtraCroppingQuirk) s.a.a.d(ExtraCroppingQuirk.class);
      }
      return;
  }

  /**
   * Only the list is kept; the other argument is not stored.
   */
  public MediaCallbackHolder(w_2 owner, ArrayList items) {
      this.target = items;
      return;
  }

  public MediaCallbackHolder(Object target) {
      this.target = target;
      return;
  }

  /**
   * Leaves target null, so any method that dereferences target throws NullPointerException until
   * the public field is set.
   */
  public MediaCallbackHolder() {}

  /**
   * Wraps the cached bitmap in a drawable and tags the result as coming from the memory cache. A
   * missing or wrongly typed disk key reads as null, and a missing sampled flag reads as false;
   * the last flag is set only when chain is a coil.intercept.e_2 with g set.
   */
  public static n_2 buildImageResult(coil.intercept.c_2 chain, coil.request.i_2 request, u4.a key, u4.b_2 cacheResult) {
      Object object;
      BitmapDrawable bitmapDrawable = new BitmapDrawable(request.a_4.getResources(), cacheResult.a);
      object = cacheResult.b.get("coil#disk_cache_key");
      String diskCacheKey = object instanceof String ? (String) object : null;
      object = cacheResult.b.get("coil#is_sampled");
      Boolean isSampled = object instanceof Boolean ? (Boolean) object : null;
      boolean sampled = isSampled != null ? isSampled.booleanValue() : false;
      boolean ranCollectHooks = chain instanceof coil.intercept.e_2 && ((coil.intercept.e_2) chain).g;
      n_2 result = new n_2(bitmapDrawable, request, DataSource.MEMORY_CACHE, key, diskCacheKey, sampled, ranCollectHooks);
      return result;
  }

  // Returns the cached value only when its bitmap config is allowed and its size fits the request.
  public u4.b_2 readFromMemoryCache(coil.request.i_2 request, u4.a key, coil.size.e_2 sizeResolver, Scale scale) {
      // When reads are disabled on the request, the cache is not consulted and null is returned.
      if (request.r.getReadEnabled()) {
          // target must be a coil.i_2 here; if its memory cache is null, no lookup happens and the
          // result is null.
          u4.c_2 memoryCache = (u4.c_2) ((coil.i_2) this.target).b.getValue();
          u4.b_2 cacheResult;
          if (memoryCache != null) {
              u4.d_2 realMemoryCache = (u4.d_2) memoryCache;
              // The strong store is tried first; the weak entries are read only on a miss there.
              cacheResult = realMemoryCache.a.r(key);
              if (cacheResult == null) {
                  // Fall back to the weakly referenced entries.
                  o_2 weakMemoryCache = realMemoryCache.b;
                  // The weak store's map and counter are read and changed only while holding its
                  // monitor.
                  synchronized (weakMemoryCache) {
                      List entries = (ArrayList) ((LinkedHashMap) weakMemoryCache.b).get(key);
                      cacheResult = null;
                      if (entries != null) {
                          int count = entries.size();
                          // Walks the entries in list order and takes the first whose bitmap
                          // reference has not been cleared; cleared entries are skipped.
                          for (int index = 0; index < count; index++) {
                              u4.f_2 entry = (u4.f_2) entries.get(index);
                              Bitmap bitmap = (Bitmap) entry.b.get();
                              u4.b_2 value;
                              if (bitmap != null) {
                                  value = new u4.b_2(bitmap, entry.c);
                              } else {
                                  value = null;
                              }
                              if (value != null) {
                                  cacheResult = value;
                                  break;
                              }
                          }
                          // Post-increment: f() runs when the counter was already 10 or more
                          // before this lookup, and only on lookups that found an entry list.
                          if (weakMemoryCache.a++ >= 10) {
                              weakMemoryCache.f();
                          }
                      }
                  }
              }
          } else {
              cacheResult = null;
          }
          if (cacheResult != null) {
              Bitmap bitmap = cacheResult.a;
              Bitmap.Config config = bitmap.getConfig();
              boolean valid;
              check: {
                  // A null config is tested as ARGB_8888. The hit is rejected outright when r7_2.b
                  // accepts that config and request.o is false.
                  if (!r7_2.b(config == null ? Bitmap.Config.ARGB_8888 : config) || request.o) {
                      Object object = cacheResult.b.get("coil#is_sampled");
                      Boolean isSampled;
                      if (object instanceof Boolean) {
                          isSampled = (Boolean) object;
                      } else {
                          isSampled = null;
                      }
                      boolean booleanValue;
                      if (isSampled != null) {
                          booleanValue = isSampled.booleanValue();
                      } else {
                          booleanValue = false;
                      }
                      // For this exact size value, a sampled entry is rejected and an unsampled
                      // one is accepted.
                      if (Intrinsics.areEqual(sizeResolver, coil.size.e_2.c)) {
                          if (booleanValue) {
                              valid = false;
                          } else {
                              valid = true;
                          }
                      } else {
                          // A key built with a transformation size matches only when that stored
                          // string equals the resolver's string form exactly.
                          String transformationSize = (String) key.b.get("coil#transformation_size");
                          if (transformationSize != null) {
                              valid = Intrinsics.areEqual(transformationSize, sizeResolver.toString());
                          } else {
                              int width = bitmap.getWidth();
                              int height = bitmap.getHeight();
                              q7_2 widthDimension = sizeResolver.a;
                              int requestedWidth;
                              // A dimension that is not a coil.size.a becomes Integer.MAX_VALUE,
                              // which the checks below treat as unconstrained.
                              if (widthDimension instanceof coil.size.a) {
                                  requestedWidth = ((coil.size.a) widthDimension).a;
                              } else {
                                  requestedWidth = Integer.MAX_VALUE;
                              }
                              q7_2 heightDimension = sizeResolver.b;
                              int requestedHeight;
                              if (heightDimension instanceof coil.size.a) {
                                  requestedHeight = ((coil.size.a) heightDimension).a;
                              } else {
                                  requestedHeight = Integer.MAX_VALUE;
                              }
                              double scale2 = p_2.a(width, height, requestedWidth, requestedHeight, scale);
                              boolean sampled = coil.util.e_2.a(request);
                              if (sampled) {
                                  // With sampling, it is enough for one dimension to land within 1
                                  // pixel after scaling. For example, width 400 with multiplier
                                  // 0.5 against a requested 200 gives a difference of 0, so the
                                  // entry is accepted.
                                  double multiplier = RangesKt.b(scale2);
                                  if (Math.abs(requestedWidth - multiplier * width) <= 1.0
                                          || Math.abs(requestedHeight - multiplier * height) <= 1.0) {
                                      valid = true;
                                      break check;
                                  }
                              } else if ((requestedWidth == Integer.MIN_VALUE || requestedWidth == Integer.MAX_VALUE
                                      || Math.abs(requestedWidth - width) <= 1) && (requestedHeight == Integer.MIN_VALUE
                                      || requestedHeight == Integer.MAX_VALUE || Math.abs(requestedHeight - height) <= 1)) {
                                  valid = true;
                                  break check;
                              }
                              // && binds tighter than ||, so a non-sampled request rejects any
                              // scale other than 1.0, and a sampled entry is rejected when the
                              // scale exceeds 1.0. For example, a non-sampled request with scale
                              // 0.5 is rejected.
                              if (scale2 != 1.0 && !sampled || scale2 > 1.0 && booleanValue) {
                                  valid = false;
                              } else {
                                  valid = true;
                              }
                          }
                      }
                  } else {
                      valid = false;
                  }
              }
              if (valid) {
                  return cacheResult;
              }
          }
      }
      return null;
  }

  @Override
  public void accept(Object client, Object completionSource) {
      // Here target must hold the request object, and the two arguments must be the service and
      // the completion source.
      o6.i_2 service = (o6.i_2) client;
      t6.h_2 taskCompletionSource = (t6.h_2) completionSource;
      j request = (j) this.target;
      Bundle bundle = service.x();
      // Marks the service's bundle before it is sent alongside the request.
      bundle.putBoolean("com.google.android.gms.wallet.EXTRA_USING_AUTO_RESOLVABLE_RESULT", true);
      // This one object is written as the callback binder and also receives the failure status if
      // the call throws RemoteException.
      o6.h_2 continued = new o6.h_2(taskCompletionSource, 1);
      try {
          com.google.android.gms.internal.common.a q = (o6.g_2) service.q();
          // Parcel order is interface token, request, bundle, then callback binder; the receiver
          // reads them in that order.
          Parcel parcel = Parcel.obtain();
          parcel.writeInterfaceToken(q.c);
          o6.a.c(parcel, request);
          o6.a.c(parcel, bundle);
          parcel.writeStrongBinder(continued);
          try {
              // One-way transaction 19 requests the payment data.
              q.b.transact(19, parcel, null, 1);
          } finally {
              // Recycled in finally so the parcel returns to the pool even when transact throws.
              parcel.recycle();
          }
      } catch (RemoteException e) {
          Log.e("WalletClientImpl", "RemoteException getting payment data", e);
          Bundle empty = Bundle.EMPTY;
          continued.k(Status.f, null);
      }
      return;
  }

  @Override
  public e0_2 apply(Object input) {
      return x.h_2.c(((n.a)this.target).apply_2(input));
  }

  @Override
  public void b() {
      ((CountDownLatch)this.target).countDown();
      return;
  }

  @Override
  public void c(Exception e) {
      ((CountDownLatch)this.target).countDown();
      return;
  }

  /**
   * An explicit key on the request is returned unchanged, without any keyer running.
   */
  public u4.a computeCacheKey(coil.request.i_2 request, Object data, l_2 options, coil.d_2 eventListener) {
      u4.a memoryCacheKey = request.e;
      List transformations = request.j;
      if (memoryCacheKey != null) {
          return memoryCacheKey;
      }
      // Keyers are tried in registration order. The first whose class accepts the data's runtime
      // class and returns a non-null string wins, and a keyer returning null passes the turn to
      // the next one.
      List keyers = ((coil.i_2) this.target).f.c;
      int count = keyers.size();
      int index = 0;
      String string;
      while (true) {
          if (index >= count) {
              string = null;
              break;
          }
          Pair pair = (Pair) keyers.get(index);
          s4.b_2 keyer = (s4.b_2) pair.component1();
          if (((Class) pair.component2()).isAssignableFrom(data.getClass())) {
              string = keyer.a(data, options);
              if (string != null) {
                  break;
              }
          }
          index++;
      }
      // If no keyer produced a string, there is no key and null is returned.
      if (string == null) {
          return null;
      }
      Map parameters = request.B.a_4;
      Map map;
      if (parameters.isEmpty()) {
          map = MapsKt.emptyMap();
      } else {
          map = new LinkedHashMap<>();
          Iterator iterator = parameters.entrySet().iterator();
          if (iterator.hasNext()) {
              iterator.next();
              c5.a.o();
              return null;
          }
      }
      // With no transformations and no parameters, the key is the keyer string alone.
      if (transformations.isEmpty() && map.isEmpty()) {
          return new u4.a(string);
      }
      Map extras = MapsKt.toMutableMap(map);
      if (!transformations.isEmpty()) {
          if (transformations.size() > 0) {
              transformations.get(0);
              c5.a.o();
              return null;
          }
          extras.put("coil#transformation_size", options.c.toString());
      }
      return new u4.a(string, extras);
  }

  public void setCaptureOption(CaptureRequest.Key key, Object value) {
      // The camera2 request key is converted to an option via q.a.y. ALWAYS_OVERRIDE makes this
      // value replace an existing value for that option regardless of its priority.
      androidx.camera.core.impl.c_2 y = q.a.y(key);
      Config.OptionPriority valueOf = Config.OptionPriority.ALWAYS_OVERRIDE;
      ((y_2) this.target).a().p(y, valueOf, value);
      return;
  }

  @Override
  public Object get() {
      // Each call builds a new instance; target must be a ua.a whose get returns a Context.
      return new p5.i_2((Context)((ua.a)this.target).get(), Integer.valueOf(p5.i_2.d), "com.google.android.datatransport.events");
  }

  @Override
  public void onSuccess(Object result) {
      ((CountDownLatch)this.target).countDown();
      return;
  }
}
