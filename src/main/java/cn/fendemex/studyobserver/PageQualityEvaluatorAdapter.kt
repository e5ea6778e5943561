package cn.fendemex.studyobserver

import cn.fendemex.studyobserver.quality.PageQualityGate

/**
 * The bound reference keeps this gate reachable for as long as the callback is.
 */
fun PageQualityGate.toPageQualityEvaluationCallback(): PageQualityEvaluation =
    PageQualityEvaluation(this::evaluate)
