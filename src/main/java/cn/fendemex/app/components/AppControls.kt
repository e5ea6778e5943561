/*
 * Shared Compose controls: a clickable button that swaps its label for a spinner while loading, an
 * outlined single-line text field whose border color and scale animate with focus, and two
 * centered progress indicators. The field keeps one piece of its own state, a focus flag set from
 * focus events, and both of its animations read that flag. Most colors and corner radii default to
 * AppColors and AppDimens, so callers override only what differs.
 */
package cn.fendemex.app.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.fendemex.app.AppColors
import cn.fendemex.app.AppDimens

@Composable
fun AppButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    loading: Boolean = false,
    color: Color = AppColors.primary,
    cornerRadius: Dp = AppDimens.radius,
    contentColor: Color = AppColors.surface,
    fillMaxWidth: Boolean = true,
) {
    // Taps are accepted only when enabled is true and loading is false, so a second tap while
    // loading does nothing. The dimmed background depends on enabled alone, so a loading button
    // stays fully opaque.
    Box(
        modifier = @Suppress("MoveSetterCallIntoPipeline", "RemoveRedundantNegationAndDoubleNegation")
        modifier
            .then(if (fillMaxWidth) Modifier.fillMaxWidth() else Modifier)
            .composed {
                Modifier.clickable(enabled = enabled && !loading, onClick = onClick)
            }
            .height(56.dp)
            .clip(RoundedCornerShape(cornerRadius))
            .background(color.copy(alpha = if (enabled) 1f else 0.4f)),
        contentAlignment = Alignment.Center
    ) {
        // While loading, a 22dp spinner in contentColor replaces the label and the height stays
        // fixed at 56dp, so the layout does not jump.
        if (loading) {
            CircularProgressIndicator(
                modifier = Modifier.size(22.dp),
                color = contentColor,
                strokeWidth = 2.5.dp
            )
        } else {
            Text(
                text = text,
                color = contentColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}

/**
 * The displayed text is always the title passed in, and each edit goes to onClick. The caller must
 * store the new string and pass it back, or typing has no visible effect.
 */
@Composable
fun AppTextField(
    title: String,
    onClick: (String) -> Unit,
    hint: String,
    modifier: Modifier = Modifier,
    password: Boolean = false,
    readOnly: Boolean = true
) {
    // The focus flag is remembered per call site, so each field animates on its own.
    var focused by remember { mutableStateOf(false) }

    // The border color moves between primary and border over 180ms. It is only used as the focused
    // border color; an unfocused field draws AppColors.fieldBorder.
    val borderColor by animateColorAsState(
        targetValue = if (focused) AppColors.primary else AppColors.border,
        animationSpec = androidx.compose.animation.core.tween(durationMillis = 180),
        label = "field_border"
    )

    // A focused field grows by 1% on a spring with no bounce. Because graphicsLayer scales only
    // the drawing, neighbouring layout does not move.
    val scale by animateFloatAsState(
        targetValue = if (focused) 1.01f else 1f,
        animationSpec = spring(
            dampingRatio = Spring.DampingRatioNoBouncy,
            stiffness = Spring.StiffnessMediumLow
        ),
        label = "field_scale"
    )

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier,
    ) {
        OutlinedTextField(
            value = title,
            onValueChange = onClick,
            modifier = Modifier
                .fillMaxWidth()
                .graphicsLayer(scaleX = scale, scaleY = scale)
                .onFocusChanged { focused = it.isFocused },
            textStyle = TextStyle(
                color = AppColors.fieldText,
                fontSize = 15.sp,
            ),
            label = { Text(text = hint) },
            shape = RoundedCornerShape(AppDimens.fieldRadius),
            colors = OutlinedTextFieldDefaults.colors(
                focusedContainerColor = AppColors.hint.copy(alpha = 0.5f),
                unfocusedContainerColor = AppColors.hint.copy(alpha = 0.5f),
                disabledContainerColor = AppColors.hint.copy(alpha = 0.5f),
                errorContainerColor = AppColors.hint.copy(alpha = 0.5f),
                focusedBorderColor = borderColor,
                unfocusedBorderColor = AppColors.fieldBorder,
                focusedLabelColor = AppColors.primary,
                unfocusedLabelColor = AppColors.fieldLabel,
                focusedSupportingTextColor = Color.Transparent,
            ),
            visualTransformation =
                if (password) PasswordVisualTransformation() else VisualTransformation.None,
            singleLine = true,

            )
    }
}

/**
 * Fills all the space it is given with the background color and centers a 24dp spinner, for use as
 * a full-area placeholder.
 */
@Composable
fun LoadingBox(
    size: Dp = 24.dp,
    strokeWidth: Dp = 2.dp,
    color: Color = AppColors.indicator,
    background: Color = AppColors.surface,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(background),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(size),
            color = color,
            strokeWidth = strokeWidth,
        )
    }
}

@Composable
fun LoadingIndicator(
    modifier: Modifier = Modifier
) {
    // Takes the full width but only the height the spinner needs, which includes 40dp of padding
    // on every side. Unlike LoadingBox, it takes its color from the Material theme rather than
    // AppColors.
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(
            modifier = Modifier.padding(40.dp),
            color = MaterialTheme.colorScheme.primary,
            strokeWidth = 4.dp
        )
    }
}
