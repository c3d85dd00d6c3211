/*
 * Renders a titled, outlined text field bound to a caller-owned MutableState, so the field shows
 * only what that state holds and each edit is written straight back to it. Error display depends
 * on the shared submission state: nothing is flagged while it is IDLE, so the caller must move it
 * off IDLE on submit before missing required input turns red. Marker text, text sizes and the
 * default field height come from resources.
 */
package com.valdavio.feedback_module.composables.support

import android.content.Context

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat

import com.valdavio.feedback_module.R
import com.valdavio.feedback_module.composables.utils.Font
import com.valdavio.feedback_module.composables.utils.SubmissionState

// Titled text field with an optional required marker, an error message shown once a submission
// was attempted, and an optional description below it.
@Composable
internal fun UserInputForm(
    context: Context,
    mutableValue: MutableState<String>,
    submissionState: MutableState<SubmissionState>,
    title: String,
    description: String,
    errorText: String,
    isRequired: Boolean,
    errorCondition: () -> Boolean = { mutableValue.value.isEmpty() },
    size: Dp = dimensionResource(R.dimen.input_field_size),
) {
    val requiredMarker = stringResource(R.string.required_marker)
    val titleTextSize = integerResource(R.integer.title_text_size).sp
    val bodyTextSize = integerResource(R.integer.body_text_size).sp
    Column {
        // All three must hold, so optional fields never show an error even when errorCondition
        // fails; for example, a required field left as "" after a submit makes the default check
        // return true and isError true.
        val isError = submissionState.value != SubmissionState.IDLE && errorCondition() && isRequired
        Row {
            Text(
                text = title,
                fontSize = titleTextSize,
                style = TextStyle(fontFamily = Font.TITLE.family)
            )
            // The red marker appears only on required fields, the only ones that can enter the
            // error state.
            if (isRequired) {
                Text(
                    text = requiredMarker,
                    color = Color.Red,
                    fontSize = titleTextSize,
                    style = TextStyle(fontFamily = Font.TITLE.family)
                )
            }
        }

        // The focused border color is read through the passed Context from an app color resource,
        // while the error border is fixed red to match the error text below.
        OutlinedTextField(
            value = mutableValue.value,
            onValueChange = { mutableValue.value = it },
            modifier = Modifier
                .fillMaxWidth()
                .height(size),
            textStyle = TextStyle(fontFamily = Font.REGULAR.family),
            isError = isError,
            colors = TextFieldDefaults.outlinedTextFieldColors(focusedBorderColor = Color(ContextCompat.getColor(context, R.color.input_field_active)),
            errorBorderColor = Color.Red),
        )

        // The caller's errorText sits directly under the field and shows only while isError holds.
        if (isError) {
            Text(
                text = errorText,
                color = Color.Red,
                fontSize = bodyTextSize,
                style = TextStyle(fontFamily = Font.REGULAR.family)
            )
        }
        // An empty description adds no Text at all, so no blank line is left below the field.
        if (description.isNotEmpty()) {
            Text(
                text = description,
                fontSize = bodyTextSize,
                style = TextStyle(fontFamily = Font.REGULAR.family)
            )
        }
    }
}
