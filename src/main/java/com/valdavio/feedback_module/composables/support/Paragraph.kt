/*
 * Renders a titled paragraph in which one coloured, underlined span of the body responds to taps.
 * The body is split around the section's start and end and rebuilt as an annotated string with a
 * tag on the middle part. The latest text layout is kept in remembered state, so a tap position
 * can be turned into a character offset and checked against that tag.
 */
package com.valdavio.feedback_module.composables.support

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import com.valdavio.feedback_module.R
import com.valdavio.feedback_module.composables.utils.Font

@Composable
fun Paragraph(
    title: String,
    body: String,
    highlightedSection: HighlightedSection
) {
    val fontSize = integerResource(R.integer.title_size).sp
    val spacer = dimensionResource(R.dimen.spacing)
    // onTextLayout fills this after each layout; until the first layout it is null and taps are
    // ignored.
    val layoutResult = remember { mutableStateOf<TextLayoutResult?>(null) }

    Column(
        Modifier,
        Arrangement.Top,
        Alignment.Start
    ) {
        Text(
            title,
            fontSize = fontSize,
            style = TextStyle(fontFamily = Font.TITLE.family)
        )
        VerticalSpacer(spacer)
        // Requires 0 <= start <= end <= body.length, or substring throws; for example, body "Tap
        // here now" with start 4 and end 8 gives "Tap ", "here" and " now".
        val before = body.substring(0, highlightedSection.start)
        val highlighted = body.substring(highlightedSection.start, highlightedSection.end)
        val after = body.substring(highlightedSection.end, body.length)
        val annotatedBody = buildAnnotatedString {
            append(before)
            pushStyle(SpanStyle(color = highlightedSection.color, textDecoration = TextDecoration.Underline))
            // The tag marks the highlighted range so the tap handler can recognise it; each push
            // is matched by a pop so the trailing text stays unstyled and untagged.
            pushStringAnnotation("highlight_tag", "")
            append(highlighted)
            pop()
            pop()
            append(after)
        }
        Text(
            annotatedBody,
            fontSize = fontSize,
            style = TextStyle(fontFamily = Font.REGULAR.family),
            modifier = Modifier
                .pointerInput(Unit) { detectTapGestures { tapPosition ->
                    layoutResult.value?.let { layout ->
                        val offset = layout.getOffsetForPosition(tapPosition)
                        // Offsets outside the highlighted range have no annotation, so the let
                        // block returns early and onClick is not called.
                        annotatedBody.getStringAnnotations(offset, offset).firstOrNull()
                            ?.takeIf { it.tag == "highlight_tag" } ?: return@let
                        highlightedSection.onClick()
                    }
                } },
            onTextLayout = { layoutResult.value = it }
        )
    }
}
