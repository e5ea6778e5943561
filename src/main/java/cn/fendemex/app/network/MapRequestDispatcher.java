/*
 * Binds a Map to a one-argument function whose kind picks where the map goes. Kinds 0 to 2 pass
 * it, with an HttpRequestBuilder, to request-building helpers in UserRepository and NetworkClient,
 * and higher kinds pass it to Ktor cache storage helpers.
 */
package cn.fendemex.app.network;

import cn.fendemex.app.network.core.NetworkClient;

import io.ktor.client.plugins.cache.HttpCacheEntry;
import io.ktor.client.plugins.cache.storage.CachedResponseData;
import io.ktor.client.plugins.cache.storage.UnlimitedCacheStorage;
import io.ktor.client.plugins.cache.storage.UnlimitedStorage;
import io.ktor.client.request.HttpRequestBuilder;

import java.util.Map;

import kotlin.jvm.functions.Function1;

/**
 * 按 kind 把 Map 交给对应的请求构建或缓存处理函数。
 */
public final class MapRequestDispatcher implements Function1 {
  public final int kind;
  public final Map map;

  public MapRequestDispatcher(final Map map, final int kind) {
    super();
    this.kind = kind;
    this.map = map;
  }

  @Override
  public final Object invoke(final Object p0) {
    // The argument type must match the kind: 0 to 2 expect an HttpRequestBuilder, 3 an
    // HttpCacheEntry and any other value a CachedResponseData; a mismatch throws
    // ClassCastException.
    switch (kind) {
      case 0:
          return UserRepository.buildJsonBody(map, (HttpRequestBuilder) p0);
      case 1:
          return NetworkClient.applyDeleteParams(map, (HttpRequestBuilder) p0);
      case 2:
          return NetworkClient.applyGetParams(map, (HttpRequestBuilder) p0);
      case 3:
          return UnlimitedCacheStorage.d(map, (HttpCacheEntry) p0);
      default:
          return UnlimitedStorage.a(map, (CachedResponseData) p0);
    }
  }
}
