/*
 * Lists why detection gave no result: image too small, no document found, or a native failure.
 */
package cn.fendemex.image

enum class DetectionFailureReason {
    IMAGE_TOO_SMALL,
    NO_DOCUMENT,
    NATIVE_ERROR,
}
