/*
 * Contract for analyzing one perception input against an evidence extraction request, returning a
 * list; the Continuation parameter lets it run as a Kotlin coroutine call.
 */
package cn.fendemex.focusassistant.perception;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface FrameAnalyzer {
    List analyze(PerceptionInput perceptionInput, EvidenceExtractionRequest evidenceExtractionRequest, Continuation continuation);
}
