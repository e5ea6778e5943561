/*
 * Wraps a JsonObject as a one-argument function that takes a String key and returns the value
 * found in that object, with kind choosing the lookup.
 */
package cn.fendemex.app.network;

import cn.fendemex.app.network.core.JsonElementUtil;

import kotlin.jvm.functions.Function1;

import kotlinx.serialization.json.JsonObject;

/**
 * JSON 对象查找函数，用于从 JSON 对象中提取字段值。
 */
public final class JsonLookupFunction implements Function1 {
  public final int kind;
  public final JsonObject json;

  public JsonLookupFunction(final JsonObject json, final int kind) {
    super();
    this.kind = kind;
    this.json = json;
  }

  @Override
  public final Object invoke(final Object p0) {
    // Kind 0 uses the repository's array lookup and any other kind uses the generic element
    // lookup; a non-String argument throws ClassCastException.
    switch (kind) {
      case 0:
          return TwentyOneJyRepository.arrayValueOf(json, (String) p0);
      default:
          return JsonElementUtil.getElementByKey(json, (String) p0);
    }
  }
}
