/*
 * Supplies one of several values on demand through the Kotlin Function0 invoke method, choosing
 * the value by the integer kind fixed at construction. Kind 0 throws, kind 1 builds a random
 * hexadecimal string, and kinds 2 to 25 return serializers from model classes. Kinds 26 to 28
 * return a scheduled executor, a preferences store and the integer 1, and any other kind returns a
 * drawable resource. Kinds 1, 26, 27 and the default build a new object on every call, so a caller
 * that needs one instance must keep the first result.
 */
package app.providers;

import androidx.camera.core.o_2;

import cn.fendemex.app.im.model.CustomData;
import cn.fendemex.app.model.AgentChatRequest;
import cn.fendemex.app.model.ClassroomListResponse;
import cn.fendemex.app.model.CoursewareTemplateSetting;
import cn.fendemex.app.model.GetClassListResponse;
import cn.fendemex.app.model.GetClassUserListResponse;
import cn.fendemex.app.model.GetGroupListResponse;
import cn.fendemex.app.model.GetGroupUserListResponse;
import cn.fendemex.app.model.GetUserAuthListResponse;
import cn.fendemex.app.model.GetUserListResponse;
import cn.fendemex.app.model.GetWorksResponse;
import cn.fendemex.app.model.PackageModel;
import cn.fendemex.app.model.PaymentOrderPage;
import cn.fendemex.app.model.PlanListResponse;
import cn.fendemex.app.model.PointListResponse;
import cn.fendemex.app.model.PointRulesConfig;
import cn.fendemex.app.model.PointsClassListResponse;
import cn.fendemex.app.model.PointsLessonListResponse;
import cn.fendemex.app.model.PointsModel;
import cn.fendemex.app.model.PointsTotalListResponse;
import cn.fendemex.app.model.ServicePlanListResponse;
import cn.fendemex.app.model.SettingsResponse;
import cn.fendemex.app.model.WorkListResponse;
import cn.fendemex.app.model.WrongQuestionListResponse;
import cn.fendemex.app.PrefsStore;

import factories.LambdaFactory;

import java.util.Objects;
import java.util.concurrent.Executors;

import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;
import kotlin.random.Random;
import kotlin.text.CharsKt;
import kotlin.text.StringsKt;
import kotlin.time.Clock;

import org.jetbrains.compose.resources.f_2;
import org.jetbrains.compose.resources.y_2;

public final class LazyValueSupplier implements Function0 {
    /**
     * Chooses the branch of invoke; it is final, so an instance always yields the same kind of
     * value.
     */
    public final int kind;

    /**
     * Ignores the factory argument and fixes kind at 26, so invoke on this instance creates an
     * executor.
     */
    public LazyValueSupplier(LambdaFactory factory) {
        kind = 26;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            // Used as the default of the fallback composition local in
            // SavedStateRegistryOwnerLocal, so reading that local with no provided owner fails
            // here.
            case 0:
                throw new IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present");
            case 1:
                {
                    // 拼接随机数与当前时间的十六进制串
                    String randomPart = Long.toString(Random.Default.nextLong(), CharsKt.checkRadix(16));
                    String prefix = StringsKt.I(16, randomPart);
                    // The mask keeps the low 43 bits of the epoch milliseconds, so the text has at
                    // most 11 hex digits; for example a masked value of 0x7ffffffffff prints as
                    // the 11 characters 7ffffffffff.
                    String timePart = Long.toString(Clock.System.INSTANCE.now().toEpochMilliseconds() & 0x7ffffffffffL,
                            CharsKt.checkRadix(16));
                    return prefix + StringsKt.I(11, timePart);
                }
            case 2:
                return CustomData.createSerializer();
            case 3:
                return AgentChatRequest.messagesSerializer();
            case 4:
                return ClassroomListResponse.verboseListSerializer();
            case 5:
                return CoursewareTemplateSetting.templatesSerializer();
            case 6:
                return GetClassListResponse.getListSerializer();
            case 7:
                return GetClassUserListResponse.userListSerializer();
            case 8:
                return GetGroupListResponse.groupListSerializer();
            case 9:
                return GetGroupUserListResponse.userGroupVerboseListSerializer();
            case 10:
                return GetUserAuthListResponse.userAuthVerboseListSerializer();
            case 11:
                return GetUserListResponse.listSerializer();
            case 12:
                return GetWorksResponse.listSerializer();
            case 13:
                return PackageModel.createCoursesSerializer();
            case 14:
                return PaymentOrderPage.createPaymentOrderListSerializer();
            case 15:
                return PlanListResponse.createListSerializer();
            case 16:
                return PointListResponse.listSerializer();
            case 17:
                return PointRulesConfig.pointRuleListSerializer();
            case 18:
                return PointsClassListResponse.createListSerializer();
            case 19:
                return PointsLessonListResponse.createListSerializer();
            case 20:
                return PointsModel.historyListSerializer();
            case 21:
                return PointsTotalListResponse.listSerializer();
            case 22:
                return ServicePlanListResponse.listSerializer();
            case 23:
                return SettingsResponse.settingItemListSerializer();
            case 24:
                return WorkListResponse.workVerboseListSerializer();
            case 25:
                return WrongQuestionListResponse.listSerializer();
            case 26:
                // Each call creates a separate scheduled executor with one worker, whose threads
                // come from an o_2 built with the shown name.
                return Executors.newSingleThreadScheduledExecutor(new o_2("PostHogReplayThread"));
            case 27:
                // Each call creates a new store for the name guide_page_prefs.
                return new PrefsStore("guide_page_prefs");
            case 28:
                return 1;
            default:
                // Reached for every kind outside 0 to 28, negatives included; builds a resource
                // with the id drawable:bg_blue_cat from a set holding one JPEG path entry.
                return new f_2("drawable:bg_blue_cat",
                        Objects.requireNonNull(SetsKt.setOf(new y_2("composeResources/cn.fendemex.app.shared.resources/drawable/bg_blue_cat.jpeg",
                        SetsKt.emptySet()))));
        }
    }

    /**
     * Accepts any int; a value with no matching case falls through to the drawable default.
     */
    public LazyValueSupplier(int i) {
        this.kind = i;
    }
}
