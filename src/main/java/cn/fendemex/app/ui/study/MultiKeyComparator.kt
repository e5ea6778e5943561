/*
 * Orders values by one of four rules chosen by type, with target supplying what that rule needs: a
 * comparator for chat messages, a target Rational, a button toggle group, or a list of classes.
 * Each branch casts both arguments and target, so the element type must match the chosen rule.
 */
package cn.fendemex.app.ui.study

import android.util.Rational
import chat.ChatMessage
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.twilio.audioswitch.g_2

internal class MultiKeyComparator<T>(
    private val target: Any?,
   private val type: Int
) : Comparator<T> {
    /**
     * A class-order list selects rule 3, which falls to the else branch, as any type above 2 does.
     */
    constructor(classOrder: List<*>) : this(classOrder, 3)

    @Suppress("UNCHECKED_CAST")
    override fun compare(left: T, right: T): Int = when (type) {
        0 -> when(val byMember = (target as MemberOrderComparator).compare(left as ChatMessage, right as ChatMessage)) {
            // Ties from the member comparator are broken by ascending sequence.
            0 -> compareValues(left.sequence, right.sequence)
            else -> byMember
        }
        1 -> {
            // 越接近目标比例的排在越前面
            val ratio = target as Rational
            val leftValue = (left as Rational).toFloat()
            val targetValue = ratio.toFloat()
            // The score is the smaller value divided by the larger, so it lies in (0, 1] for
            // positive ratios. With target 16/9, 4/3 scores 0.75 and 2 scores about 0.89, so 2
            // sorts first because the result compares right to left.
            val leftScore = if (leftValue > targetValue) targetValue / leftValue else leftValue / targetValue
            val rightValue = (right as Rational).toFloat()
            val rightScore = if (rightValue > targetValue) targetValue / rightValue else rightValue / targetValue
            rightScore.compareTo(leftScore)
        }
        2 -> {
            val buildLeft = left as MaterialButton
            val buildRight = right as MaterialButton
            val group = target as MaterialButtonToggleGroup
           // Boolean order puts unchecked buttons before checked ones, then unpressed before
           // pressed, then orders by position in the group.
           buildLeft.isChecked.compareTo(buildRight.isChecked).takeIf { it!=0 } ?:
            buildLeft.isPressed.compareTo(buildRight.isPressed).takeIf { it!=0 } ?:
            group.indexOfChild(buildLeft).compareTo(group.indexOfChild(buildRight))
        }
        else -> {
            left as g_2?
            right as g_2?
 when {
                left == null && right == null -> 0
                left == null -> -1
                right == null -> 1
                // Nulls sort first. Two different classes rank by whichever appears earlier in
                // target; if neither is listed, firstOrNull gives null and the result is 1.
                left.javaClass == right.javaClass -> 0 // Same type, compare equally
                else ->
                    (target as List<Class<*>>).firstOrNull { type -> type == right.javaClass || type == left.javaClass }
                        .let { type -> if (type == left.javaClass) -1 else 1 }
            }}
    }
}
