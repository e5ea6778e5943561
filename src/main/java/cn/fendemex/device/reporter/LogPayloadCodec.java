/*
 * Shrinks a JSON log payload by swapping known field names for short codes and some values for
 * short codes or integers, and builds a schema record that maps every code back. compactPayload
 * parses the text and renames top-level keys through topLevelKeys. It hands the dynamicInfo,
 * staticInfo and crashInfo objects to the three shorten methods and maps the logType and eventType
 * strings. buildKeySchema inverts the same static tables, so any edit to a table changes both the
 * compacted output and the schema that decodes it.
 */
package cn.fendemex.device.reporter;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.StringWriter;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * Has only static members, so it is used without instances. The tables give each long name its
 * short code per nesting level, and the same code, such as ts, can appear in several tables.
 */
public abstract class LogPayloadCodec {

    /**
     * Shared by compactPayload and buildKeySchema for every parse and write.
     */
    public static final Gson gson = new Gson();

    // ===================== 字段名映射表 =====================

    // 外层字段映射
    public static final Map topLevelKeys = MapsKt.mapOf(
            new Pair("appVersion", "v"),
            new Pair("appVersionCode", "vc"),
            new Pair("deviceId", "did"),
            new Pair("logType", "lt"),
            new Pair("timestamp", "ts"),
            new Pair("eventType", "et"),
            new Pair("dynamicInfo", "di"),
            new Pair("staticInfo", "si"),
            new Pair("crashInfo", "ci")
    );

    // 动态信息字段映射（dynamicInfo）
    public static final Map dynamicKeys = MapsKt.mapOf(
            new Pair("networkType", "nt"),
            new Pair("wifiSignalStrength", "ws"),
            new Pair("mobileSignalStrength", "ms"),
            new Pair("networkLatencyMs", "nl"),
            new Pair("totalMemory", "tm"),
            new Pair("availableMemory", "am"),
            new Pair("memoryUsagePercent", "mu"),
            new Pair("appMemoryPss", "ap"),
            new Pair("systemCpuUsage", "sc"),
            new Pair("appCpuUsage", "ac"),
            new Pair("batteryLevel", "bl"),
            new Pair("batteryStatus", "bs"),
            new Pair("batteryTemperature", "bt"),
            new Pair("timestamp", "ts"),
            new Pair("isAppForeground", "fg")
    );

    // 静态信息字段映射（staticInfo）
    public static final Map staticKeys = MapsKt.mapOf(
            new Pair("brand", "br"),
            new Pair("model", "mo"),
            new Pair("device", "dv"),
            new Pair("cpuAbi", "ca"),
            new Pair("cpuCores", "cc"),
            new Pair("screenWidth", "sw"),
            new Pair("screenHeight", "sh"),
            new Pair("screenDensity", "sd"),
            new Pair("screenDpi", "dp"),
            new Pair("totalRam", "tr"),
            new Pair("totalRom", "to"),
            new Pair("osVersion", "os"),
            new Pair("apiLevel", "al"),
            new Pair("deviceId", "did"),
            new Pair("appVersionName", "vn"),
            new Pair("appVersionCode", "vc"),
            new Pair("packageName", "pk"),
            new Pair("webViewVersion", "wv")
    );

    // 崩溃信息字段映射（crashInfo）
    public static final Map crashKeys = MapsKt.mapOf(
            new Pair("exceptionClass", "ec"),
            new Pair("message", "msg"),
            new Pair("stackTrace", "st"),
            new Pair("threadName", "tn"),
            new Pair("timestamp", "ts"),
            new Pair("isForeground", "fg")
    );

    // 日志类型值映射
    public static final Map logTypeKeys = MapsKt.mapOf(
            new Pair("event", "ev"),
            new Pair("device_info", "di"),
            new Pair("static_info", "si"),
            new Pair("crash", "cr"),
            new Pair("dict", "dict")
    );

    // 事件类型值映射
    public static final Map eventTypeKeys = MapsKt.mapOf(
            new Pair("app_foreground", "fg"),
            new Pair("app_background", "bg"),
            new Pair("memory_warning", "mw"),
            new Pair("battery_low", "blo"),
            new Pair("network_changed", "nc")
    );

    // 网络类型编码映射
    public static final Map networkTypes = MapsKt.mapOf(
            new Pair("无网络", 0),
            new Pair("WiFi", 1),
            new Pair("移动网络", 2)
    );

    // 电池状态编码映射
    public static final Map batteryStatuses = MapsKt.mapOf(
            new Pair("充电中", 1),
            new Pair("未充电", 2),
            new Pair("已充满", 3)
    );

    // ===================== 核心方法 =====================

    /**
     * 精简整个 LogPayload JSON 对象。
     * 1. 外层字段名精简
     * 2. 嵌套 dynamicInfo / staticInfo / crashInfo 的字段名精简
     * 3. logType / eventType 值映射为短码
     * 解析或转换出错时原样返回输入。
     */
    public static String compactPayload(String rawJson) {
        Gson localGson = gson;
        try {
            // Input whose root is not an JsonObject fails here or at the cast. It lands in the catch,
            // which returns rawJson unchanged.
            JsonObject payload = localGson.fromJson(rawJson, JsonObject.class);
            // Built fresh, so the parsed payload is read but never changed. Keys are added in
            // input order, so the output keeps the input's field order.
            JsonObject compactPayload = new JsonObject();
            Iterator it = payload.entrySet().iterator();

            // Walks the parsed top-level entries once, and each entry is written exactly once,
            // either in a matching case or by the !found fallback.
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                entry.getClass();
                String key = (String) entry.getKey();
                JsonElement value = (JsonElement) entry.getValue();

                // Lookup is exact and case-sensitive: "deviceId" becomes "did", while "DeviceId"
                // or any unlisted key keeps its own name.
                String compactKey = (String) topLevelKeys.get(key);
                if (compactKey == null) {
                    compactKey = key;
                }

                boolean found;
                // Each case confirms the key with equals before acting. A key that only shares a
                // hash code with a listed name takes the found = false path and is copied
                // unchanged.
                switch(key != null ? key.hashCode() : 0) {
                    case -258997875:
                        if (!key.equals("dynamicInfo")) {
                            found = false;
                            break;
                        }

                        value.getClass();
                        // Only an JsonObject value is rewritten. Null or any other kind of value is
                        // copied as-is under the short key "di".
                        compactPayload.add(compactKey, value instanceof JsonObject ? shortenDynamicInfo(value.getAsJsonObject()) : value);
                        found = true;
                        break;
                    case -110641092:
                        if (!key.equals("staticInfo")) {
                            found = false;
                            break;
                        }

                        value.getClass();
                        // A non-object staticInfo, like a non-object dynamicInfo, is copied under
                        // "si" without renaming anything inside it.
                        compactPayload.add(compactKey, value instanceof JsonObject ? shortenStaticInfo(value.getAsJsonObject()) : value);
                        found = true;
                        break;
                    case 31430900:
                        if (!key.equals("eventType")) {
                            found = false;
                            break;
                        }

                        // Example: "app_foreground" becomes "fg", and an unlisted event type is
                        // sent unchanged. A null from getAsString() is written as JsonNull.INSTANCE.
                        String eventType = value.getAsString();
                        String shortEventType = (String) eventTypeKeys.get(eventType);
                        if (shortEventType != null) {
                            eventType = shortEventType;
                        }

                        compactPayload.add(compactKey, eventType != null ? new JsonPrimitive(eventType) : JsonNull.INSTANCE);
                        found = true;
                        break;
                    case 341730462:
                        if (!key.equals("logType")) {
                            found = false;
                            break;
                        }

                        // Example: "crash" becomes "cr" and "dict" stays "dict". A value with no
                        // string form, such as an object or a JSON null, makes getAsString throw,
                        // and the whole call then returns rawJson.
                        String logType = value.getAsString();
                        String shortLogType = (String) logTypeKeys.get(logType);
                        if (shortLogType != null) {
                            logType = shortLogType;
                        }

                        compactPayload.add(compactKey, logType != null ? new JsonPrimitive(logType) : JsonNull.INSTANCE);
                        found = true;
                        break;
                    case 1846743285:
                        if (!key.equals("crashInfo")) {
                            found = false;
                            break;
                        }

                        value.getClass();
                        // crashInfo goes through shortenCrashInfo, which only renames keys and
                        // never rewrites values.
                        compactPayload.add(compactKey, value instanceof JsonObject ? shortenCrashInfo(value.getAsJsonObject()) : value);
                        found = true;
                        break;
                    default:
                        found = false;
                }

                if (!found) {
                    // JsonObject.add replaces an existing key, so if the input holds both
                    // "timestamp" and "ts", whichever comes later decides the "ts" value.
                    compactPayload.add(compactKey, value);
                }
            }

            String result = localGson.toJson(compactPayload);
            result.getClass();
            return result;
        } catch (Exception e) {
            // Malformed JSON, a non-object root or any exception from the loop discards the
            // partial result, and the caller gets its own text back.
            return rawJson;
        }
    }

    /** 精简 dynamicInfo 内部字段名和值 */
    public static JsonObject shortenDynamicInfo(JsonObject dynInfo) {
        // Returns a new object and leaves dynInfo unmodified. Only networkType, batteryStatus and
        // isAppForeground have their values changed, and all three become JSON numbers.
        JsonObject result = new JsonObject();

        for (Map.Entry entry : dynInfo.entrySet()) {
            entry.getClass();
            String key = (String) entry.getKey();
            JsonElement value = (JsonElement) entry.getValue();

            // Renaming is per level: "timestamp" here becomes "ts" through dynamicKeys,
            // independent of the top-level table.
            String compactKey = (String) dynamicKeys.get(key);
            if (compactKey == null) {
                compactKey = key;
            }

            switch(key != null ? key.hashCode() : 0) {
                case -1940613496:
                    if (!key.equals("networkType")) {
                        result.add(compactKey, value);
                        continue;
                    }

                    value.getClass();
                    // Example: "WiFi" gives 1 and "无网络" gives 0. A value that is not a JsonPrimitive is
                    // looked up as "", and like any unlisted text it gives -1.
                    String netType = value instanceof JsonPrimitive ? value.getAsString() : "";
                    Integer code = (Integer) networkTypes.get(netType);
                    int compactVal = code != null ? code : -1;
                    // The code is written as a JSON number, so a string input field comes out
                    // numeric.
                    result.add(compactKey, new JsonPrimitive((Number) compactVal));
                    break;
                case -1213535137:
                    if (!key.equals("batteryStatus")) {
                        result.add(compactKey, value);
                        continue;
                    }

                    value.getClass();
                    // Example: "充电中" gives 1 and "已充满" gives 3.
                    String status = value instanceof JsonPrimitive ? value.getAsString() : "";
                    Integer statusCode = (Integer) batteryStatuses.get(status);
                    // An unlisted battery status, or one that is not a JsonPrimitive, gives 0. Listed
                    // statuses use 1 to 3.
                    int statusVal = statusCode != null ? statusCode : 0;
                    result.add(compactKey, new JsonPrimitive((Number) statusVal));
                    break;
                case 1338351930:
                    if (!key.equals("isAppForeground")) {
                        result.add(compactKey, value);
                        continue;
                    }

                    value.getClass();
                    // Gives 1 only when the value is a JsonPrimitive whose getAsBoolean() is true. Anything else gives
                    // 0.
                    int fgOrdinal = value instanceof JsonPrimitive && value.getAsBoolean() ? 1 : 0;
                    // Example: true and the string "true" give 1, but the number 1 gives 0,
                    // because getAsBoolean on a non-boolean primitive parses its text as a
                    // boolean.
                    result.add(compactKey, new JsonPrimitive((Number) fgOrdinal));
                    break;
                default:
                    // Every other key, listed or not, keeps its value and only gets a shorter name
                    // when dynamicKeys has one.
                    result.add(compactKey, value);
            }
        }

        return result;
    }

    /** 精简 staticInfo 内部字段名 */
    public static JsonObject shortenStaticInfo(JsonObject staticInfo) {
        // Copies each value as it is under its short name from staticKeys, and unlisted names pass
        // through. Example: "screenDpi" becomes "dp".
        JsonObject result = new JsonObject();

        for (Map.Entry entry : staticInfo.entrySet()) {
            entry.getClass();
            String key = (String) entry.getKey();
            JsonElement value = (JsonElement) entry.getValue();

            String compactKey = (String) staticKeys.get(key);
            if (compactKey == null) {
                compactKey = key;
            }

            result.add(compactKey, value);
        }

        return result;
    }

    /** 精简 crashInfo 内部字段名 */
    public static JsonObject shortenCrashInfo(JsonObject crashInfo) {
        // Same rename-only pass as shortenStaticInfo, using crashKeys: "message" becomes "msg" and
        // "isForeground" becomes "fg".
        JsonObject result = new JsonObject();

        for (Map.Entry entry : crashInfo.entrySet()) {
            entry.getClass();
            String key = (String) entry.getKey();
            JsonElement value = (JsonElement) entry.getValue();

            String compactKey = (String) crashKeys.get(key);
            if (compactKey == null) {
                compactKey = key;
            }

            result.add(compactKey, value);
        }

        return result;
    }

    // ===================== KEY SCHEMA 构建器 =====================

    /**
     * 生成完整的 KEY SCHEMA 头部文本。
     * 各映射表反转为 短码 -> 原名。
     */
    public static String buildKeySchema(String startTimestamp) {

        // --- keys ---
        Map outerKeys = new LinkedHashMap<>(Math.max(MapsKt.mapCapacity(topLevelKeys.size()), 16));
        // Each table is inverted from short code to long name, so "v" maps back to "appVersion".
        // Inversion loses nothing only while the short codes inside a table stay distinct, since a
        // repeated code would keep the later long name. LinkedHashMap keeps the table's iteration
        // order in the schema.
        for (Map.Entry entry : (Set<Map.Entry>) topLevelKeys.entrySet()) {
            outerKeys.put((String) entry.getValue(), (String) entry.getKey());
        }

        Map dynKeys = new LinkedHashMap<>(Math.max(MapsKt.mapCapacity(dynamicKeys.size()), 16));
        for (Map.Entry entry : (Set<Map.Entry>) dynamicKeys.entrySet()) {
            dynKeys.put((String) entry.getValue(), (String) entry.getKey());
        }

        Map statKeys = new LinkedHashMap<>(Math.max(MapsKt.mapCapacity(staticKeys.size()), 16));
        for (Map.Entry entry : (Set<Map.Entry>) staticKeys.entrySet()) {
            statKeys.put((String) entry.getValue(), (String) entry.getKey());
        }

        Map crashKeysMap = new LinkedHashMap<>(Math.max(MapsKt.mapCapacity(crashKeys.size()), 16));
        for (Map.Entry entry : (Set<Map.Entry>) crashKeys.entrySet()) {
            crashKeysMap.put((String) entry.getValue(), (String) entry.getKey());
        }

        // --- values ---
        Map logTypeVals = new LinkedHashMap<>(Math.max(MapsKt.mapCapacity(logTypeKeys.size()), 16));
        // The logType inverse includes "dict" -> "dict", the same code the schema record uses for
        // its own lt field.
        for (Map.Entry entry : (Set<Map.Entry>) logTypeKeys.entrySet()) {
            logTypeVals.put((String) entry.getValue(), (String) entry.getKey());
        }

        Map eventTypeVals = new LinkedHashMap<>(Math.max(MapsKt.mapCapacity(eventTypeKeys.size()), 16));
        for (Map.Entry entry : (Set<Map.Entry>) eventTypeKeys.entrySet()) {
            eventTypeVals.put((String) entry.getValue(), (String) entry.getKey());
        }

        // The foreground codes come from the fixed 1/0 encoding in shortenDynamicInfo rather than
        // from a table, so this map must change together with that encoding.
        Map fgVals = MapsKt.mapOf(
                new Pair("1", "true(前台)"),
                new Pair("0", "false(后台)")
        );

        // 反向映射：networkTypes 的 value(Int) 转 String 作为 short code
        Map netVals = new LinkedHashMap<>(Math.max(MapsKt.mapCapacity(networkTypes.size()), 16));
        for (Map.Entry entry : (Set<Map.Entry>) networkTypes.entrySet()) {
            // Integer codes become string keys because JSON object keys are strings. Example:
            // ("WiFi", 1) gives "1" -> "WiFi".
            netVals.put(String.valueOf(((Number) entry.getValue()).intValue()), (String) entry.getKey());
        }

        Map battVals = new LinkedHashMap<>(Math.max(MapsKt.mapCapacity(batteryStatuses.size()), 16));
        for (Map.Entry entry : (Set<Map.Entry>) batteryStatuses.entrySet()) {
            // Battery codes invert the same way, for example "2" -> "未充电".
            battVals.put(String.valueOf(((Number) entry.getValue()).intValue()), (String) entry.getKey());
        }

        // --- 组装 ---
        Map keySchemaObj = MapsKt.mapOf(
                new Pair("lt", "dict"),
                new Pair("ts", startTimestamp),
                new Pair("keys", MapsKt.mapOf(
                        new Pair("outer", outerKeys),
                        new Pair("dynamic", dynKeys),
                        new Pair("static", statKeys),
                        new Pair("crash", crashKeysMap)
                )),
                new Pair("values", MapsKt.mapOf(
                        new Pair("lt", logTypeVals),
                        new Pair("et", eventTypeVals),
                        new Pair("nt", netVals),
                        new Pair("bs", battVals),
                        new Pair("fg", fgVals)
                ))
        );

        // JSON 序列化
        String result;
        // The result has the form
        // {"lt":"dict","ts":startTimestamp,"keys":{outer,dynamic,static,crash},"values":{lt,et,nt,bs,fg}},
        // with startTimestamp written as the given string.
        if (keySchemaObj == null) {
            result = gson.toJson(JsonNull.INSTANCE);
        } else {
            Gson localGson = gson;
            localGson.getClass();
            Class cls = keySchemaObj.getClass();
            StringWriter sw = new StringWriter();
            // Serializing with the map's runtime class lets Gson write its entries as a JSON
            // object with the nested maps expanded.
            localGson.toJson(keySchemaObj, cls, sw);
            result = sw.toString();
        }
        result.getClass();
        return result;
    }
}
