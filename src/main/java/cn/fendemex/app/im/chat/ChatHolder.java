/*
 * Declares an empty abstract holder type with no members or behaviour.
 */
package cn.fendemex.app.im.chat;

public abstract class ChatHolder {}
