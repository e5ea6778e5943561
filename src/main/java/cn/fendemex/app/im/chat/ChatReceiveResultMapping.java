/*
 * Builds a static table that maps each StudyRoomChatReceiveResult ordinal to a branch number
 * (ADDED 1, UPDATED 2, IGNORED 3) for switching on the result.
 */
package cn.fendemex.app.im.chat;

import cn.fendemex.app.ui.study.StudyRoomChatReceiveResult;

/**
 * StudyRoomChatReceiveResult 的 when 分支映射表
 */
public abstract class ChatReceiveResultMapping {
  public static final int[] $EnumSwitchMapping$0;

  static {
    // Slots for constants not listed stay 0, and each assignment is guarded, so a constant missing
    // at run time is skipped instead of failing class setup.
    int[] mapping = new int[StudyRoomChatReceiveResult.values().length];
    try {
      mapping[StudyRoomChatReceiveResult.ADDED.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      mapping[StudyRoomChatReceiveResult.UPDATED.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      mapping[StudyRoomChatReceiveResult.IGNORED.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    $EnumSwitchMapping$0 = mapping;
  }
}
