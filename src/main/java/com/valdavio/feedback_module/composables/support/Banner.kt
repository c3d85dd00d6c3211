/*
 * Shows a dismissible coloured banner with a title, a message and a close icon, and animates it in
 * and out vertically. The caller owns two MutableState objects: one holds the message text and one
 * controls visibility. The caller shows the banner or changes its text by writing to them. The
 * close icon hides the banner by writing false to the same visibility state. Both texts sit in a
 * ConstraintLayout and stop short of the icon in the top-end corner.
 */
package com.valdavio.feedback_module.composables.support

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.core.content.ContextCompat
import com.valdavio.feedback_module.composables.utils.Font
import feedback.R

/**
 * color is a colour resource id, not an ARGB value; it is resolved through context when the banner
 * is drawn. Reading shouldDisplay.value and bannerMessage.value here makes the banner recompose
 * whenever the caller changes them.
 */
@OptIn(ExperimentalAnimationApi::class)
@Composable
internal fun Banner(
    bannerTitle: String,
    bannerMessage: MutableState<String>,
    color: Int,
    context: Context,
    shouldDisplay: MutableState<Boolean>
) {
    val bannerPadding = dimensionResource(id = R.dimen.banner_padding)
    // The integer resource is turned into sp, and both the title and the message use this one
    // size.
    val fontSize = integerResource(id = R.integer.feedback_icon_size_default).sp
    val bannerSpace = dimensionResource(id = R.dimen.banner_space)

    // When shouldDisplay becomes false, the content shrinks away and then leaves composition.
    // Setting it back to true expands it again.
    AnimatedVisibility(
        visible = shouldDisplay.value,
        enter = expandVertically(),
        exit = shrinkVertically()
    ) {
        // The background comes before the padding in the modifier chain, so the padded margin is
        // filled with the banner colour too.
        ConstraintLayout(
            modifier = Modifier
                .background(
                    color = Color(
                        color = ContextCompat.getColor(context, color)
                    )
                )
                .fillMaxWidth()
                .padding(bannerPadding)
        ) {
            val (title, icon, message) = createRefs()

            Text(
                modifier = Modifier
                    .constrainAs(title) {
                        start.linkTo(parent.start)
                        top.linkTo(parent.top)
                        // The title ends at the icon's start, bannerSpace away. With
                        // fillToConstraints, its width is exactly the gap from the parent start to
                        // that point, so long titles wrap instead of running under the icon.
                        end.linkTo(icon.start, margin = bannerSpace)
                        width = Dimension.fillToConstraints
                    },
                text = bannerTitle,
                style = TextStyle(
                    color = Color.Black,
                    fontFamily = Font.TITLE.family
                ),
                fontSize = fontSize
            )
            // The close icon is only shown once the vector has loaded; tapping it hides the banner
            ImageVector.vectorResource(
                id = R.drawable.feedback_clear
            ).let {
                // A tap sets the caller's shouldDisplay to false, which starts the shrink exit
                // above. Only the caller can show the banner again.
                Image(
                    modifier = Modifier
                        .constrainAs(icon) {
                            end.linkTo(parent.end)
                            top.linkTo(parent.top)
                        }
                        .clickable(
                            onClick = { shouldDisplay.value = false }
                        ),
                    painter = rememberVectorPainter(it), contentDescription = null
                )
            }
            VerticalSpacer(size = bannerSpace)
            Text(
                modifier = Modifier
                    .constrainAs(message) {
                        start.linkTo(parent.start)
                        end.linkTo(icon.start, margin = bannerSpace)
                        // The message uses the same horizontal constraints as the title, so the
                        // two line up. It sits below the title, bannerSpace lower.
                        top.linkTo(title.bottom, margin = bannerSpace)
                        width = Dimension.fillToConstraints
                    },
                text = bannerMessage.value,
                style = TextStyle(
                    color = Color.Black,
                    fontFamily = Font.REGULAR.family
                ),
                fontSize = fontSize
            )
        }
    }
}
