/*
 * Draws a full-width submit button whose opacity and content follow a local press state and the
 * caller's shared submission state. A click marks the button PRESSED and then runs the action.
 * While the caller keeps submissionState at PROCESSING, the button shows a spinner with
 * in-progress text at half opacity. Once submission leaves PROCESSING, the content branch puts the
 * local state back to IDLE, which animates opacity back to full. The spinner shows only if the
 * action or the caller sets submissionState to PROCESSING.
 */
package com.valdavio.feedback_module.composables.support

import android.content.Context
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.text.TextStyle
import androidx.core.content.ContextCompat
import com.valdavio.feedback_module.R
import com.valdavio.feedback_module.composables.utils.ButtonState
import com.valdavio.feedback_module.composables.utils.Font
import com.valdavio.feedback_module.composables.utils.SubmissionState

@Composable
fun formButton(
    context: Context,
    submissionState: MutableState<SubmissionState>,
    action: () -> Unit
) {
    val buttonHeight = dimensionResource(R.dimen.button_height)
    val transitionDuration = integerResource(R.integer.button_transition_duration)
    // The low opacity is always half the resource value, so a full value of 1 gives 0.5 while
    // pressed.
    val opacityHigh = integerResource(R.integer.full_opacity_alpha).toFloat()
    val opacityLow = opacityHigh / 2
    val progressSize = dimensionResource(R.dimen.progress_indicator_width)
    val progressStroke = dimensionResource(R.dimen.progress_indicator_stroke_width)
    val spacerSize = dimensionResource(R.dimen.button_space_size)

    // Kept across recompositions so a press survives until the submission state lets it reset.
    val buttonState = remember { mutableStateOf(ButtonState.IDLE) }

    // Starting from PRESSED makes the button fade in from half to full opacity when it first
    // appears, because the target is IDLE. Both directions use the same duration.
    val transitionState = remember { MutableTransitionState(ButtonState.PRESSED) }
    // Reassigned on every recomposition, so any change to buttonState restarts the transition
    // toward the new target.
    transitionState.targetState = buttonState.value
    val opacity by updateTransition(transitionState).animateFloat({ tween(transitionDuration) }) {
        if (it == ButtonState.IDLE) opacityHigh else opacityLow
    }

    Button(
        onClick = {
            buttonState.value = ButtonState.PRESSED
            action()
        },
        modifier = Modifier
            .alpha(opacity)
            .fillMaxWidth()
            .height(buttonHeight),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color(
                ContextCompat.getColor(context, R.color.button_background)
            )
        )
    ) {
        // Both conditions are required: PROCESSING without a press shows idle text, and a press
        // whose action never sets PROCESSING falls to the else branch and resets straight back to
        // IDLE.
        if (buttonState.value == ButtonState.PRESSED && submissionState.value == SubmissionState.PROCESSING) {
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.size(progressSize),
                    color = Color.White,
                    strokeWidth = progressStroke
                )
                // Separates the spinner from the label by a width taken from the dimension
                // resource.
                HorizontalSpacer(spacerSize)
                Text(
                    text = context.getString(R.string.submit_in_progress),
                    style = TextStyle(fontFamily = Font.TITLE.family),
                    color = Color.White
                )
            }
        } else {
            // Any state other than a pressed, processing submission returns the button to idle
            buttonState.value = ButtonState.IDLE
            // Idle label, drawn with the same title font and white colour as the in-progress text.
            Text(
                text = context.getString(R.string.submit_idle),
                style = TextStyle(fontFamily = Font.TITLE.family),
                color = Color.White
            )
        }
    }
}
