/*
 * Holds one Function0 class whose fixed integer kind decides which value invoke builds, so it can
 * be wrapped in LazyKt.lazy and each value is built only on first access. UtcOffsetUtil wraps
 * kinds 0 to 2 this way. The cases build offset formatters, forward to initializer methods on
 * other classes, create a random UUID string, parse a JSON media type, build sealed-class
 * serializers for DateTimeUnit, and, in the default branch, build a class descriptor by hand.
 */
package app.support;

import builtins.IntSerializer;

import cn.fendemex.ai.CloudModelProxyConfig;
import cn.fendemex.ai.CloudModelProxyRequest;
import cn.fendemex.app.ui.study.whiteboard.WhiteboardOp;
import cn.fendemex.app.ui.study.whiteboard.WhiteboardStroke;
import cn.fendemex.app.unvalidatedmodel.Keywords;
import cn.fendemex.app.util.ToastManager$ToastType;

import descriptors.BuiltDescriptor;
import descriptors.DescriptorBuilder;
import descriptors.DescriptorKind;

import java.util.List;
import java.util.UUID;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import kotlinx.datetime.DateTimeUnit;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SealedClassSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;

import media.MediaTypePatterns;
import media.MediaTypes;

import serializers.DayBasedSerializer;
import serializers.MonthBasedSerializer;
import serializers.TimeBasedSerializer;

/** Lazy initializers, selected by {@code kind}. */
public final class LazyFactory implements Function0 {
    /**
     * The kind is fixed at construction. Every value outside 0 to 28, such as -1 or 29, falls into
     * the default branch and gets the same descriptor.
     */
    public final int kind;

    public LazyFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Starts as null and is returned as null from case 26 when parsing fails and from the
        // default branch when the serial name is blank.
        Object result = null;
        switch (this.kind) {
            case 0:
                // Kinds 0, 1 and 2 begin with the same case-insensitive builder and differ only in
                // which offset element is appended before toFormatter.
                return UnsignedKt.newFormatterBuilder().parseCaseInsensitive().appendOffsetId().toFormatter();
            case 1:
                return UnsignedKt.appendHourOffset(UnsignedKt.newFormatterBuilder().parseCaseInsensitive()).toFormatter();
            case 2:
                return UnsignedKt.appendZoneOffset(UnsignedKt.newFormatterBuilder().parseCaseInsensitive()).toFormatter();
            case 3:
                return WebViewTopBar.topBarInit();
            case 4:
                return Keywords.lazyInit();
            case 5:
                return CloudModelProxyConfig.serializerInit();
            case 6:
                return CloudModelProxyRequest.serializerInit();
            case 7:
                // Kinds 7 and 8 both produce Unit.INSTANCE, so a lazy of either kind only marks
                // that initialization took place.
                return Unit.INSTANCE;
            case 8:
                return Unit.INSTANCE;
            case 9:
                return WhiteboardOp.eraserInit();
            case 10:
                return WhiteboardOp.strokeInit();
            case 11:
                return WhiteboardOp.groupInit();
            case 12:
                return WhiteboardStroke.lazyInit();
            case 13:
                return ToastManager$ToastType.toastTypeInit();
            case 14:
                return ToastManager$ToastType.progressToastInit();
            case 15:
                return ToastManager$ToastType.errorInit();
            case 16:
                return ToastManager$ToastType.infoInit();
            case 17:
                return ToastManager$ToastType.warnInit();
            case 18:
                return ToastManager$ToastType.yellowInit();
            case 19:
                return ToastManager$ToastType.warningInit();
            case 20:
                return ToastManager$ToastType.cyanInit();
            case 21:
                return ToastManager$ToastType.successInit();
            case 22:
                return ToastManager$ToastType.yellow2Init();
            case 23:
                return ToastManager$ToastType.purpleInit();
            case 24:
                return ToastManager$ToastType.cyan2Init();
            case 25:
                // Each invoke yields a fresh random UUID. Behind a Lazy, the first one is kept for
                // every later access.
                String string = UUID.randomUUID().toString();
                return string;
            case 26:
                try {
                    Regex pattern = MediaTypePatterns.PATTERN;
                    // Any Throwable is caught here, including Errors, so this kind never throws
                    // and yields either the parsed media type or null.
                    result = MediaTypes.parse("application/json; charset=utf-8");
                } catch (Throwable e) {
                    // a failed parse leaves the result null
                }
                return result;
            case 27:
                // The KClass and KSerializer arrays are matched by position: DayBased goes with
                // DayBasedSerializer and MonthBased with MonthBasedSerializer. Reordering one
                // array without the other would pair a subclass with the wrong serializer.
                return new SealedClassSerializer("kotlinx.datetime.DateTimeUnit.DateBased", Reflection.getOrCreateKotlinClass(DateTimeUnit.DateBased.class), new KClass[]{Reflection.getOrCreateKotlinClass(DateTimeUnit.DayBased.class), Reflection.getOrCreateKotlinClass(DateTimeUnit.MonthBased.class)}, new KSerializer[]{DayBasedSerializer.INSTANCE, MonthBasedSerializer.INSTANCE});
            case 28:
                // Kind 28 covers the whole DateTimeUnit hierarchy, so it adds TimeBased at index 2
                // of both arrays on top of the two date-based subclasses from kind 27.
                return new SealedClassSerializer("kotlinx.datetime.DateTimeUnit", Reflection.getOrCreateKotlinClass(DateTimeUnit.class), new KClass[]{Reflection.getOrCreateKotlinClass(DateTimeUnit.DayBased.class), Reflection.getOrCreateKotlinClass(DateTimeUnit.MonthBased.class), Reflection.getOrCreateKotlinClass(DateTimeUnit.TimeBased.class)}, new KSerializer[]{DayBasedSerializer.INSTANCE, MonthBasedSerializer.INSTANCE, TimeBasedSerializer.INSTANCE});
            default:
                String serialName = "kotlinx.datetime.DayBased";
                SerialDescriptor[] typeParameters = new SerialDescriptor[0];
                // The serial name is a non-blank constant, so this check fails and the builder
                // path runs. The blank branch passes a message to com.google.gson.j.y and returns
                // null.
                if (StringsKt.isBlank(serialName)) {
                    com.google.gson.j.y("Blank serial names are prohibited");
                    return result;
                }
                DescriptorBuilder builder = new DescriptorBuilder(serialName);
                List annotations = CollectionsKt.emptyList();
                IntSerializer intSerializer = IntSerializer.INSTANCE;
                // Adds the single element "days", described by the Int serializer's descriptor,
                // with no annotations.
                builder.element("days", IntSerializer.DESCRIPTOR, annotations);
                Unit unit = Unit.INSTANCE;
                DescriptorKind structureKind = DescriptorKind.CLASS;
                // The count is read after the element has been added, so it is 1, matching the
                // single "days" element.
                int elementCount = builder.elementNames.size();
                // The type parameter array is empty, so the descriptor gets an empty list of type
                // parameters.
                List typeParametersList = ArraysKt.toList(typeParameters);
                return new BuiltDescriptor("kotlinx.datetime.DayBased", structureKind, elementCount, typeParametersList, builder);
        }
    }
}
