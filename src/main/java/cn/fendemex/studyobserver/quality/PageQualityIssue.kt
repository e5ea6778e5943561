/*
 * Reasons a page can be rejected on quality.
 */
package cn.fendemex.studyobserver.quality

enum class PageQualityIssue { BLURRY, OVEREXPOSED, UNDEREXPOSED, OCCLUDED, GLARE }
