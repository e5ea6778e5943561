/*
 * Selects between still-image scanning and live camera scanning.
 */
package cn.fendemex.app.screens.document

internal enum class ScannerMode {
    IMAGE,
    CAMERA,
}
