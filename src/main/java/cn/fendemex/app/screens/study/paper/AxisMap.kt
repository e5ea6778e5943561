/*
 * Holds per-index source sample pairs and blend weights for one image axis.
 */
package cn.fendemex.app.screens.study.paper

data class AxisMap(val low: IntArray, val high: IntArray, val weight: FloatArray)
