/*
 * Bundles zero-argument UI actions into one class: sending a chat message, applying a language,
 * picking a personal-info value, copying or sharing a link, back navigation and starting a WeChat
 * login, plus two pass-through framework callbacks. Each constructor fixes the mode and stores up
 * to four captured values in b to e. The slot each value lands in differs between constructors,
 * and invoke must read the values back with the same mapping. The share and login branches catch
 * exceptions and report them instead of letting them escape.
 */
package androidx.compose.material3.internal;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.camera.camera2.internal.l_2;
import androidx.compose.material3.TooltipState;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.MovableContentStateReference;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.composer.gapbuffer.SlotReader;
import androidx.compose.runtime.composer.gapbuffer.changelist.ChangeList;
import androidx.compose.ui.text.input.TextFieldValue;

import app.analytics.AnalyticsTracker;
import app.crash.ThrowHelper;

import cn.fendemex.app.AndroidAppHooks;
import cn.fendemex.app.AppRoute;
import cn.fendemex.app.Localization;
import cn.fendemex.app.PrefsStore;
import cn.fendemex.app.WordStudyRouteParams;
import cn.fendemex.app.model.ClassroomItem;
import cn.fendemex.app.screens.login.WeChatSdkHelper;
import cn.fendemex.app.screens.user.PersonalInfoData;
import cn.fendemex.app.screens.user.ShareActions;
import cn.fendemex.app.ui.LoginResultHandler;
import cn.fendemex.app.ui.ToastDisplay;
import cn.fendemex.app.unvalidatedmodel.SensitiveWordsList;
import cn.fendemex.app.utils.LanguageManager$Language;
import cn.fendemex.app.viewmodel.AgentChatState;
import cn.fendemex.app.viewmodel.AppState;

import com.google.android.gms.internal.mlkit_vision_common.h9_2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import kotlinx.coroutines.h0_2;

import logging.AppLogger;
import logging.Logger2;

// The mode field picks which action this instance runs; the other fields hold its captured values.
public final class o_2
  implements Function0
{
  /**
   * The mode is fixed by whichever constructor is used. The typed constructors hard-wire modes 5,
   * 6, 4, 7 and 3, and the other two constructors take the mode from the caller.
   */
  public final int a_4;
  /**
   * The four captured slots are untyped. Which branch reads which slot as which type is set by the
   * matching constructor, so reordering the assignments there breaks the casts in invoke.
   */
  public final Object b;
  public final Object c;
  public final Object d;
  public final Object e;

  /**
   * Copy-link action (mode 5). The callback goes into b and the clipboard into c.
   */
  public o_2(ClipboardManager clipboard, String url, Context context, Function0 onDone)
  {
    this.a_4 = 5;
    this.c = clipboard;
    this.d = url;
    this.e = context;
    this.b = onDone;
  }

  @Override
  public final Object invoke()
  {
    switch (this.a_4)
    {
    case 0:
      // Modes 0 and 1 only forward their captured values to static helpers, with no extra logic.
      return BasicTooltipKt.a((Function0) this.b, (TooltipState) this.c, (h0_2) this.d, (MutableState) this.e);
    case 1:
      return GapComposer.f((GapComposer) this.b, (ChangeList) this.c, (SlotReader) this.d, (MovableContentStateReference) this.e);
    case 2:
    {
      Integer userId = (Integer) this.b;
      AgentChatState chatState = (AgentChatState) this.c;
      MutableState inputState = (MutableState) this.e;
      MutableState errorState = (MutableState) this.d;
      // Mode 2 sends the chat input. The text is trimmed first, so input made only of whitespace
      // counts as blank and does nothing.
      String text = StringsKt.trim(((TextFieldValue) inputState.getValue()).getText()).toString();
      // A missing user id shows the authentication error even when the text is blank, and it is
      // checked before anything else.
      if (userId == null)
      {
        errorState.setValue(Localization.INSTANCE.translate("agent.authentication_required"));
      }
      else if (!StringsKt.isBlank(text))
      {
        // The checker returns the matched word or null. A null or blank result lets the message
        // through. A real match is shown inside the error, and the input is left unchanged so the
        // user can edit it.
        String sensitiveWord = SensitiveWordsList.INSTANCE.containsSensitiveWord(text);
        if (sensitiveWord != null && !StringsKt.isBlank(sensitiveWord))
        {
          errorState.setValue(Localization.INSTANCE.format("agent.sensitive_word", sensitiveWord));
        }
        else
        {
          // On success the error is cleared both locally and in the chat state before sending. The
          // field is then replaced with an empty value so that the same text is not sent again.
          errorState.setValue(null);
          chatState.clearError();
          chatState.send(text, userId);
          inputState.setValue(new TextFieldValue("", 0L, null, 6, null));
        }
      }
      return Unit.INSTANCE;
    }
    case 3:
    {
      // Mode 3 applies a language choice in a fixed order: it updates the state, persists the code
      // under app_language, passes the language to h9_2.a, and runs onChanged last.
      LanguageManager$Language language = (LanguageManager$Language) this.c;
      PrefsStore prefs = (PrefsStore) this.d;
      Function0 onChanged = (Function0) this.b;
      ((MutableState) this.e).setValue(language);
      prefs.putString("app_language", language.getCode());
      h9_2.a(language);
      onChanged.invoke();
      return Unit.INSTANCE;
    }
    case 4:
    {
      // Mode 4 writes the chosen string into a copy of the personal info held in state, reports
      // the string to onSelected, and then closes the dialog by setting its state to false.
      MutableState infoState = (MutableState) this.e;
      String newValue = (String) this.b;
      Function1 onSelected = (Function1) this.c;
      MutableState dialogState = (MutableState) this.d;
      infoState.setValue(PersonalInfoData.copy$default((PersonalInfoData) infoState.getValue(), null, 0, null, null, newValue, 127));
      onSelected.invoke(newValue);
      dialogState.setValue(Boolean.FALSE);
      return Unit.INSTANCE;
    }
    case 5:
    {
      // Mode 5 copies the share URL. Analytics records share_start with channel copy_link before
      // the clipboard is touched, so a failed copy is counted as started and is then also reported
      // through trackShareFailure.
      ClipboardManager clipboard = (ClipboardManager) this.c;
      String url = (String) this.d;
      Context context = (Context) this.e;
      Function0 onDone = (Function0) this.b;
      try
      {
        AppLogger.logger.info("\u70b9\u51fb\u590d\u5236\u94fe\u63a5");
        boolean initialized = AnalyticsTracker.initialized;
        AnalyticsTracker.track("share_start", MapsKt.mapOf(TuplesKt.to("channel", "copy_link")));
        clipboard.setPrimaryClip(ClipData.newPlainText("share_url", url));
        // A toast duration of 0 is Toast.LENGTH_SHORT. onDone runs only after both the copy and
        // the toast succeed.
        Toast.makeText(context, Localization.INSTANCE.translate("common.copy_success"), 0).show();
        onDone.invoke();
      }
      catch (Exception exception)
      {
        AppLogger.logger.error("\u590d\u5236\u94fe\u63a5\u5931\u8d25", new Object[0], exception);
        Toast.makeText(context, Localization.INSTANCE.translate("common.copy_failed"), 0).show();
        ShareActions.trackShareFailure("copy_link", "exception");
      }
      return Unit.INSTANCE;
    }
    case 6:
    {
      // Mode 6 opens the system share chooser with a plain-text ACTION_SEND that carries the title
      // and text. onDone runs only if startActivity returns normally. Unlike mode 5, a failure
      // here is only logged, with no toast and no failure tracking.
      Context context = (Context) this.c;
      Function0 onDone = (Function0) this.b;
      String title = (String) this.d;
      String text = (String) this.e;
      try
      {
        AppLogger.logger.info("\u70b9\u51fb\u66f4\u591a\u5206\u4eab");
        boolean initialized = AnalyticsTracker.initialized;
        AnalyticsTracker.track("share_start", MapsKt.mapOf(TuplesKt.to("channel", "system_share")));
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.TITLE", title);
        intent.putExtra("android.intent.extra.TEXT", text);
        context.startActivity(Intent.createChooser(intent, Localization.INSTANCE.translate("share.share_to_title")));
        onDone.invoke();
      }
      catch (Exception exception)
      {
        AppLogger.logger.error("\u66f4\u591a\u5206\u4eab\u5931\u8d25", new Object[0], exception);
      }
      return Unit.INSTANCE;
    }
    case 7:
    {
      ToastDisplay host = (ToastDisplay) this.b;
      MutableState routeState = (MutableState) this.e;
      MutableState routeArgsState = (MutableState) this.c;
      State previousRouteState = (MutableState) this.d;
      // Mode 7 handles back navigation by rewriting routeState based on its current value.
      // routeArgsState holds the current route's argument, and previousRouteState is only read
      // here, never written.
      AppRoute current = (AppRoute) routeState.getValue();
      // Back navigation: decide which route the current one returns to.
      switch (current)
      {
      case PRIVACY_POLICY_SCREEN:
      case USER_AGREEMENT_SCREEN:
      {
        // The legal pages return to the stored previous route, and fall back to USER_HOME when
        // none is set.
        AppRoute previous = (AppRoute) previousRouteState.getValue();
        routeState.setValue(previous == null ? AppRoute.USER_HOME : previous);
        break;
      }
      case PHONE_LOGIN:
      case PASSWORD_LOGIN:
      // Every login screen returns to HOME.
      case LOGIN:
        routeState.setValue(AppRoute.HOME);
        break;
      case HOME:
      case AGENT_HOME:
      case USER_HOME:
        ((AndroidAppHooks) host).activity.moveTaskToBack(true);
        break;
      case CLASS_HOME:
        routeState.setValue(AppRoute.HOME);
        break;
      case RANKING_HOME:
        routeState.setValue(AppRoute.USER_HOME);
        break;
      case HOME_WORK:
        routeState.setValue(AppRoute.USER_HOME);
        break;
      case WORD_STUDY:
      {
        // Word study picks its return route in priority order: the returnRoute inside
        // WordStudyRouteParams, else the stored previous route, else HOME_WORK. For example,
        // params with returnRoute CLASS_HOME and a previous route of HOME give CLASS_HOME, while a
        // non-params argument with no previous route gives HOME_WORK. The argument is then
        // cleared.
        Object routeArgs = routeArgsState.getValue();
        AppRoute target = (AppRoute) previousRouteState.getValue();
        WordStudyRouteParams params;
        if (routeArgs instanceof WordStudyRouteParams) {
          params = (WordStudyRouteParams) routeArgs;
        } else {
          params = null;
        }
        AppRoute returnRoute;
        if (params != null && (returnRoute = params.returnRoute) != null) {
          target = returnRoute;
        } else if (target == null) {
          target = AppRoute.HOME_WORK;
        }
        routeState.setValue(target);
        routeArgsState.setValue(null);
        break;
      }
      case ONE_TO_MANY:
      {
        // This practice screen falls back to HOME_WORK when no previous route is stored, and its
        // result screen always returns to the practice screen itself.
        AppRoute previous = (AppRoute) previousRouteState.getValue();
        routeState.setValue(previous == null ? AppRoute.HOME_WORK : previous);
        break;
      }
      case ONE_TO_MANY_RESULT:
        routeState.setValue(AppRoute.ONE_TO_MANY);
        break;
      case SMART_PAPER:
      {
        // Smart paper uses the same previous-route rule with the HOME_WORK fallback.
        AppRoute previous = (AppRoute) previousRouteState.getValue();
        routeState.setValue(previous == null ? AppRoute.HOME_WORK : previous);
        break;
      }
      case SMART_PAPER_RESULT:
        routeState.setValue(AppRoute.SMART_PAPER);
        break;
      case WRONG_ANSWER:
        routeState.setValue(AppRoute.USER_HOME);
        break;
      case HOME_WORK_RECORD:
        routeState.setValue(AppRoute.USER_HOME);
        break;
      case CORRECT_RESULT_SCREEN:
        routeState.setValue(AppRoute.HOME_WORK_RECORD);
        break;
      case WRONG_ANSWER_ANALYSIS:
        routeState.setValue(AppRoute.WRONG_ANSWER);
        break;
      case HOME_WORK_PHOTO:
        // Homework photo returns to student learning only when the current route argument is a
        // ClassroomItem, and otherwise to USER_HOME. The argument is kept in both cases.
        routeState.setValue(routeArgsState.getValue() instanceof ClassroomItem
            ? AppRoute.STUDY_ROOM_STUDENT_LEARNING : AppRoute.USER_HOME);
        break;
      case GESTURE_TEST:
        routeState.setValue(AppRoute.HOME_WORK);
        break;
      case STUDY_ROOM_STUDENT_LEARNING:
        routeState.setValue(AppRoute.HOME);
        // Leaving student learning also clears the route argument, so it is no longer present when
        // another route reads routeArgsState.
        routeArgsState.setValue(null);
        break;
      case ABOUT_SCREEN:
      {
        // The about screen returns to the stored previous route, or to USER_HOME when none is set.
        AppRoute previous = (AppRoute) previousRouteState.getValue();
        routeState.setValue(previous == null ? AppRoute.USER_HOME : previous);
        break;
      }
      case SETTING_SCREEN:
      case VIP_SCREEN:
      case VIP_PAY_SCREEN:
      case PERSONAL_INFO_SCREEN:
        routeState.setValue(AppRoute.USER_HOME);
        break;
      case PERSONALIZATION_SCREEN:
        routeState.setValue(AppRoute.SETTING_SCREEN);
        break;
      case LANGUAGE_SCREEN:
        routeState.setValue(AppRoute.PERSONALIZATION_SCREEN);
        break;
      case CHANGE_NAME_SCREEN:
        routeState.setValue(AppRoute.PERSONAL_INFO_SCREEN);
        break;
      case SET_PASSWORD:
        routeState.setValue(AppRoute.PERSONAL_INFO_SCREEN);
        break;
      case HOW_TO_USE_FENDEMEX_SCREEN:
        routeState.setValue(AppRoute.CUSTOMER_SERVICE_CENTER_SCREEN);
        break;
      case CUSTOMER_SERVICE_CENTER_SCREEN:
        routeState.setValue(AppRoute.USER_HOME);
        break;
      case POINTS_HISTORY:
      case POINTS_RULES:
        routeState.setValue(AppRoute.USER_HOME);
        break;
      default:
        // Any route not listed is handed to ThrowHelper.noWhenBranchMatched, and this branch
        // returns null instead of Unit.
        ThrowHelper.noWhenBranchMatched();
        return null;
      }
      return Unit.INSTANCE;
    }
    default:
    {
      ToastDisplay host = (ToastDisplay) this.b;
      AppState appState = (AppState) this.c;
      MutableState firstState = (MutableState) this.e;
      MutableState secondState = (MutableState) this.d;
      // The default mode starts a WeChat login. One LoginResultHandler is built from the app
      // state, the host and the two states, and every failure path reports through handler.invoke
      // with null as the first argument and a message as the second.
      LoginResultHandler handler = new LoginResultHandler(appState, host, firstState, secondState, 0);
      Logger2 logger = AppLogger.logger;
      logger.debug("\u5fae\u4fe1-\u8bf7\u6c42\u5e73\u53f0\u6388\u6743 code");
      if (!WeChatSdkHelper.isWeChatAvailable())
      {
        handler.invoke(null, Localization.INSTANCE.translate("login.login_wechat_unavailable"));
      }
      else
      {
        // The handler is stored in the static uiHost before any request is sent, replacing
        // whatever an earlier attempt left there.
        WeChatSdkHelper.uiHost = handler;
        if (WeChatSdkHelper.wxApi == null)
        {
          logger.warn("\u5fae\u4fe1--SDK\u672a\u521d\u59cb\u5316\uff0c\u65e0\u6cd5\u53d1\u8d77\u767b\u5f55");
          handler.invoke(null, "\u5fae\u4fe1SDK\u672a\u521d\u59cb\u5316");
        }
        else if (!WeChatSdkHelper.isWeChatAvailable())
        {
          String reason = WeChatSdkHelper.checkWeChatSupport();
          logger.warn("\u5fae\u4fe1--\u5f53\u524d\u73af\u5883\u4e0d\u53ef\u7528\uff0c\u65e0\u6cd5\u53d1\u8d77\u767b\u5f55");
          handler.invoke(null, reason);
        }
        else
        {
          try
          {
            SendAuth.Req req = new SendAuth.Req();
            // The request asks for the snsapi_userinfo scope with a fixed state string. A null API
            // and a false return from sendReq are handled as the same failure.
            req.scope = "snsapi_userinfo";
            req.state = "sample_app";
            logger.debug("\u5fae\u4fe1--\u51c6\u5907\u53d1\u9001\u6388\u6743\u8bf7\u6c42");
            IWXAPI api = WeChatSdkHelper.wxApi;
            if (api == null || !api.sendReq(req))
            {
              logger.warn("\u5fae\u4fe1--\u53d1\u9001\u6388\u6743\u8bf7\u6c42\u5931\u8d25");
              handler.invoke(null, "\u53d1\u9001\u5fae\u4fe1\u6388\u6743\u8bf7\u6c42\u5931\u8d25\uff0c\u53ef\u80fd\u5fae\u4fe1\u7248\u672c\u8fc7\u4f4e\u6216\u4e0d\u517c\u5bb9");
            }
            else
            {
              logger.debug("\u5fae\u4fe1--\u5fae\u4fe1\u6388\u6743\u8bf7\u6c42\u5df2\u53d1\u9001\u6210\u529f");
            }
          }
          catch (Exception exception)
          {
            // An exception thrown while building or sending the request is logged and turned into
            // a message by l_2.g, using a builder that starts with the shown prefix.
            String message = l_2.g(exception, new StringBuilder("\u53d1\u8d77\u5fae\u4fe1\u767b\u5f55\u5f02\u5e38: "));
            AppLogger.logger.error("\u5fae\u4fe1--\u53d1\u8d77\u767b\u5f55\u5f02\u5e38", new Object[0], exception);
            handler.invoke(null, message);
          }
        }
      }
      return Unit.INSTANCE;
    }
    }
  }

  /**
   * General constructor for the modes without a typed constructor. The values go to b, c, d and e
   * in argument order.
   */
  public o_2(int mode, Object first, Object second, Object third, Object fourth)
  {
    this.a_4 = mode;
    this.b = first;
    this.c = second;
    this.d = third;
    this.e = fourth;
  }

  /**
   * Share-sheet action (mode 6). The context goes into c and the callback into b.
   */
  public o_2(Context context, Function0 onDone, String title, String text)
  {
    this.a_4 = 6;
    this.c = context;
    this.b = onDone;
    this.d = title;
    this.e = text;
  }

  /**
   * Personal-info selection action (mode 4). The info state goes into e and the chosen string into
   * b.
   */
  public o_2(MutableState infoState, String newValue, Function1 onSelected, MutableState dialogState)
  {
    this.a_4 = 4;
    this.e = infoState;
    this.b = newValue;
    this.c = onSelected;
    this.d = dialogState;
  }

  /**
   * Back-navigation action (mode 7). routeState goes into e, routeArgsState into c and
   * previousRouteState into d.
   */
  public o_2(ToastDisplay host, MutableState routeState, MutableState routeArgsState, MutableState previousRouteState)
  {
    this.a_4 = 7;
    this.b = host;
    this.e = routeState;
    this.c = routeArgsState;
    this.d = previousRouteState;
  }

  /**
   * Language action (mode 3). The state holding the current language goes into e.
   */
  public o_2(LanguageManager$Language language, PrefsStore prefs, Function0 onChanged, MutableState languageState)
  {
    this.a_4 = 3;
    this.c = language;
    this.d = prefs;
    this.b = onChanged;
    this.e = languageState;
  }

  /**
   * Matches how the chat (2) and login (default) branches read their slots. firstState goes into e
   * and secondState into d, the reverse of the general constructor's order for its last two
   * values.
   */
  public o_2(Object first, Object second, MutableState firstState, MutableState secondState, int mode)
  {
    this.a_4 = mode;
    this.b = first;
    this.c = second;
    this.e = firstState;
    this.d = secondState;
  }
}
