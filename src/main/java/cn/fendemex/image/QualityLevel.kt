/*
 * Five ordered sharpness grades, from EXCELLENT down to VERY_BLURRY.
 */
package cn.fendemex.image

enum class QualityLevel {
    EXCELLENT,
    GOOD,
    FAIR,
    BLURRY,
    VERY_BLURRY
}
