package appstore

/**
 * The app store of each phone brand, for opening this app's listing in the brand's own store.
 * Keys are Build.MANUFACTURER in upper case; values are the store apps' package names.
 */
object AppStoreNavigator {
    val brandStorePackages: Map<String, String> = mapOf(
        "HUAWEI" to "com.huawei.appmarket",
        "HONOR" to "com.hihonor.appmarket",
        "XIAOMI" to "com.xiaomi.market",
        "REDMI" to "com.xiaomi.market",
        "OPPO" to "com.heytap.market",
        "ONEPLUS" to "com.heytap.market",
        "REALME" to "com.heytap.market",
        "VIVO" to "com.bbk.appstore",
        "MEIZU" to "com.meizu.mstore",
        "SAMSUNG" to "com.sec.android.app.samsungapps",
    )
}
