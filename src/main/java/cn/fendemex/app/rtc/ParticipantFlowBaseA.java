/*
 * Abstract base with no members whose subclasses are kotlinx SharedFlow implementations.
 */
package cn.fendemex.app.rtc;

public abstract class ParticipantFlowBaseA implements kotlinx.coroutines.flow.SharedFlow {}
