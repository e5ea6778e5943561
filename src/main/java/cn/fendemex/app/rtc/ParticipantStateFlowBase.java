/*
 * Abstract base with no members whose subclasses are kotlinx coroutine Flow implementations.
 */
package cn.fendemex.app.rtc;

import kotlinx.coroutines.flow.Flow;

public abstract class ParticipantStateFlowBase implements Flow {}
