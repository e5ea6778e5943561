package cn.fendemex.device.reporter;

import com.google.gson.g_2;
import com.google.gson.h_2;
import com.google.gson.i_2;
import com.google.gson.k_2;

import androidx.compose.runtime.snapshots.c_2;

import java.io.StringWriter;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * Rewrites log payload JSON to short keys and codes before upload, and builds the dict header that
 * maps them back. Within each table the short codes must stay distinct, because buildKeySchema
 * inverts every table and a repeated code would overwrite an earlier name. The same code may
 * appear in different tables (ts, did, vc, fg), since each table is decoded separately.
 */
public abstract class LogPayloadCodec {

    /**
     * One shared instance serves both compactPayload and buildKeySchema.
     */
    public static final com.google.gson.b_2 gson = new com.google.gson.b_2();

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
        com.google.gson.b_2 localGson = gson;
        try {
            // Input whose root is not an i_2 fails here or at the cast. It lands in the catch,
            // which returns rawJson unchanged.
            i_2 payload = (i_2) localGson.e(i_2.class, rawJson);
            i_2 compactPayload = new i_2();
            Iterator it = payload.a.entrySet().iterator();

            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                entry.getClass();
                String key = (String) entry.getKey();
                g_2 value = (g_2) entry.getValue();

                // Keys missing from topLevelKeys keep their original name, so new fields still
                // pass through, just unshortened.
                String compactKey = (String) topLevelKeys.get(key);
                if (compactKey == null) {
                    compactKey = key;
                }

                boolean found;
                // Each hash case is confirmed with equals. A different key that shares the hash
                // sets found = false and falls back to a plain copy.
                switch(key != null ? key.hashCode() : 0) {
                    case -258997875:
                        if (!key.equals("dynamicInfo")) {
                            found = false;
                            break;
                        }

                        value.getClass();
                        // Only an i_2 value is rewritten. Null or any other kind of value is
                        // copied as-is under the short key "di".
                        compactPayload.j(compactKey, value instanceof i_2 ? shortenDynamicInfo(value.e()) : value);
                        found = true;
                        break;
                    case -110641092:
                        if (!key.equals("staticInfo")) {
                            found = false;
                            break;
                        }

                        value.getClass();
                        compactPayload.j(compactKey, value instanceof i_2 ? shortenStaticInfo(value.e()) : value);
                        found = true;
                        break;
                    case 31430900:
                        if (!key.equals("eventType")) {
                            found = false;
                            break;
                        }

                        // Example: "app_foreground" becomes "fg", and an unlisted event type is
                        // sent unchanged. A null from i() is written as h_2.a.
                        String eventType = value.i();
                        String shortEventType = (String) eventTypeKeys.get(eventType);
                        if (shortEventType != null) {
                            eventType = shortEventType;
                        }

                        compactPayload.j(compactKey, eventType != null ? new k_2(eventType) : h_2.a);
                        found = true;
                        break;
                    case 341730462:
                        if (!key.equals("logType")) {
                            found = false;
                            break;
                        }

                        // Same rule for log types: "crash" becomes "cr", and "dict" maps to
                        // itself.
                        String logType = value.i();
                        String shortLogType = (String) logTypeKeys.get(logType);
                        if (shortLogType != null) {
                            logType = shortLogType;
                        }

                        compactPayload.j(compactKey, logType != null ? new k_2(logType) : h_2.a);
                        found = true;
                        break;
                    case 1846743285:
                        if (!key.equals("crashInfo")) {
                            found = false;
                            break;
                        }

                        value.getClass();
                        compactPayload.j(compactKey, value instanceof i_2 ? shortenCrashInfo(value.e()) : value);
                        found = true;
                        break;
                    default:
                        found = false;
                }

                // Every key not handled above, including unknown ones, is copied with its value
                // untouched.
                if (!found) {
                    compactPayload.j(compactKey, value);
                }
            }

            String result = localGson.j(compactPayload);
            result.getClass();
            return result;
        } catch (Exception e) {
            return rawJson;
        }
    }

    /** 精简 dynamicInfo 内部字段名和值 */
    public static i_2 shortenDynamicInfo(i_2 dynInfo) {
        // Keys are renamed through dynamicKeys. Only networkType, batteryStatus and
        // isAppForeground change value, and all three become integers.
        i_2 result = new i_2();

        for (Map.Entry entry : (Set<Map.Entry>) dynInfo.a.entrySet()) {
            entry.getClass();
            String key = (String) entry.getKey();
            g_2 value = (g_2) entry.getValue();

            String compactKey = (String) dynamicKeys.get(key);
            if (compactKey == null) {
                compactKey = key;
            }

            switch(key != null ? key.hashCode() : 0) {
                case -1940613496:
                    if (!key.equals("networkType")) {
                        result.j(compactKey, value);
                        continue;
                    }

                    value.getClass();
                    // Example: "WiFi" gives 1 and "无网络" gives 0. A value that is not a k_2 is
                    // looked up as "", and like any unlisted text it gives -1.
                    String netType = value instanceof k_2 ? value.i() : "";
                    Integer code = (Integer) networkTypes.get(netType);
                    int compactVal = code != null ? code : -1;
                    result.j(compactKey, new k_2((Number) compactVal));
                    break;
                case -1213535137:
                    if (!key.equals("batteryStatus")) {
                        result.j(compactKey, value);
                        continue;
                    }

                    value.getClass();
                    String status = value instanceof k_2 ? value.i() : "";
                    Integer statusCode = (Integer) batteryStatuses.get(status);
                    // An unlisted battery status, or one that is not a k_2, gives 0. Listed
                    // statuses use 1 to 3.
                    int statusVal = statusCode != null ? statusCode : 0;
                    result.j(compactKey, new k_2((Number) statusVal));
                    break;
                case 1338351930:
                    if (!key.equals("isAppForeground")) {
                        result.j(compactKey, value);
                        continue;
                    }

                    value.getClass();
                    // Gives 1 only when the value is a k_2 whose a() is true. Anything else gives
                    // 0.
                    int fgOrdinal = value instanceof k_2 && value.a() ? 1 : 0;
                    result.j(compactKey, new k_2((Number) fgOrdinal));
                    break;
                default:
                    result.j(compactKey, value);
            }
        }

        return result;
    }

    /** 精简 staticInfo 内部字段名 */
    public static i_2 shortenStaticInfo(i_2 staticInfo) {
        // Renames keys only. Values, including nested objects, are copied unchanged.
        i_2 result = new i_2();

        for (Map.Entry entry : (Set<Map.Entry>) staticInfo.a.entrySet()) {
            entry.getClass();
            String key = (String) entry.getKey();
            g_2 value = (g_2) entry.getValue();

            String compactKey = (String) staticKeys.get(key);
            if (compactKey == null) {
                compactKey = key;
            }

            result.j(compactKey, value);
        }

        return result;
    }

    /** 精简 crashInfo 内部字段名 */
    public static i_2 shortenCrashInfo(i_2 crashInfo) {
        // Same rule as shortenStaticInfo, using crashKeys.
        i_2 result = new i_2();

        for (Map.Entry entry : (Set<Map.Entry>) crashInfo.a.entrySet()) {
            entry.getClass();
            String key = (String) entry.getKey();
            g_2 value = (g_2) entry.getValue();

            String compactKey = (String) crashKeys.get(key);
            if (compactKey == null) {
                compactKey = key;
            }

            result.j(compactKey, value);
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
        Map outerKeys = new LinkedHashMap<>(c_2.d(topLevelKeys.entrySet(), 16));
        // Inverted to short code -> original name, e.g. "v" -> "appVersion". Iteration follows
        // declaration order, so the header lists keys in that order.
        for (Map.Entry entry : (Set<Map.Entry>) topLevelKeys.entrySet()) {
            outerKeys.put((String) entry.getValue(), (String) entry.getKey());
        }

        Map dynKeys = new LinkedHashMap<>(c_2.d(dynamicKeys.entrySet(), 16));
        for (Map.Entry entry : (Set<Map.Entry>) dynamicKeys.entrySet()) {
            dynKeys.put((String) entry.getValue(), (String) entry.getKey());
        }

        Map statKeys = new LinkedHashMap<>(c_2.d(staticKeys.entrySet(), 16));
        for (Map.Entry entry : (Set<Map.Entry>) staticKeys.entrySet()) {
            statKeys.put((String) entry.getValue(), (String) entry.getKey());
        }

        Map crashKeysMap = new LinkedHashMap<>(c_2.d(crashKeys.entrySet(), 16));
        for (Map.Entry entry : (Set<Map.Entry>) crashKeys.entrySet()) {
            crashKeysMap.put((String) entry.getValue(), (String) entry.getKey());
        }

        // --- values ---
        Map logTypeVals = new LinkedHashMap<>(c_2.d(logTypeKeys.entrySet(), 16));
        for (Map.Entry entry : (Set<Map.Entry>) logTypeKeys.entrySet()) {
            logTypeVals.put((String) entry.getValue(), (String) entry.getKey());
        }

        Map eventTypeVals = new LinkedHashMap<>(c_2.d(eventTypeKeys.entrySet(), 16));
        for (Map.Entry entry : (Set<Map.Entry>) eventTypeKeys.entrySet()) {
            eventTypeVals.put((String) entry.getValue(), (String) entry.getKey());
        }

        // Decodes the 1/0 that shortenDynamicInfo writes for isAppForeground.
        Map fgVals = MapsKt.mapOf(
                new Pair("1", "true(前台)"),
                new Pair("0", "false(后台)")
        );

        // 反向映射：networkTypes 的 value(Int) 转 String 作为 short code
        Map netVals = new LinkedHashMap<>(c_2.d(networkTypes.entrySet(), 16));
        // Keys are the codes turned into strings, e.g. 1 -> "1" -> "WiFi", because JSON object
        // keys in the header are strings.
        for (Map.Entry entry : (Set<Map.Entry>) networkTypes.entrySet()) {
            netVals.put(String.valueOf(((Number) entry.getValue()).intValue()), (String) entry.getKey());
        }

        Map battVals = new LinkedHashMap<>(c_2.d(batteryStatuses.entrySet(), 16));
        for (Map.Entry entry : (Set<Map.Entry>) batteryStatuses.entrySet()) {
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
        // Output shape:
        // {"lt":"dict","ts":startTimestamp,"keys":{outer,dynamic,static,crash},"values":{lt,et,nt,bs,fg}}.
        // "dict" is also the short code of log type "dict", so the header decodes with its own
        // tables.
        if (keySchemaObj == null) {
            result = gson.j(h_2.a);
        } else {
            com.google.gson.b_2 localGson = gson;
            localGson.getClass();
            Class cls = keySchemaObj.getClass();
            StringWriter sw = new StringWriter();
            localGson.l(keySchemaObj, cls, sw);
            result = sw.toString();
        }
        result.getClass();
        return result;
    }
}
