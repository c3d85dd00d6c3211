/*
 * Draws a screen's top bar: a light gray strip of fixed height with the title centered and a
 * clickable navigation icon at the left edge, then, unless hidden, a cyan divider and a faint
 * shadow strip below it. All sizes, the alpha and the font size come from resources read during
 * composition. The hideShadow State is read here, so changing its value recomposes the bar and
 * adds or removes the divider and shadow.
 */
package com.valdavio.feedback_module.composables.support

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout

import com.valdavio.feedback_module.composables.utils.Font

import res.Dimens
import resources.Drawables
import res.Integers

@Composable
fun SupportBar(title: String, hideShadow: State<Boolean>, navigationAction: () -> Unit) {
    val barHeight = dimensionResource(Dimens.barHeight)
    val dividerThickness = dimensionResource(Dimens.dividerThickness)
    val shadowHeight = dimensionResource(Dimens.shadowHeight)
    // integerResource returns an Int, and dividing by 2f turns it into a Float for the alpha
    // modifier; a resource value of 1 gives an alpha of 0.5.
    val shadowAlpha = integerResource(Integers.shadowAlpha) / 2f
    val navigatorIconPadding = dimensionResource(Dimens.navigatorIconPadding)
    val fontSize = integerResource(Integers.titleFontSize).sp
    Column {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .height(barHeight)
                .wrapContentHeight(Alignment.CenterVertically)
                .background(Color.LightGray)
        ) {
            // Refs let the title and icon be placed on their own, so the icon does not push the
            // title off center.
            val (bar_title, bar_icon) = createRefs()
            Text(
                text = title,
                modifier = Modifier
                    .constrainAs(bar_title) {
                        // Linking both horizontal and both vertical edges to the parent centers
                        // the title across the whole bar.
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    },
                fontSize = fontSize,
                style = TextStyle(fontFamily = Font.TITLE.family)
            )
            // With a null contentDescription, accessibility services announce nothing for the
            // icon.
            Image(
                bitmap = ImageBitmap.imageResource(Drawables.navigationIcon), contentDescription = null,
                modifier = Modifier
                    .constrainAs(bar_icon) {
                        // Only the start edge is linked horizontally, so the icon sits at the left
                        // and is centered vertically.
                        start.linkTo(parent.start)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    }
                    .padding(start = navigatorIconPadding)
                    .clickable(onClick = { navigationAction(); })
            )
        }
        if (!hideShadow.value) {
            Divider(color = Color.Cyan, thickness = dividerThickness)
            // This empty Row draws nothing itself and serves only as the surface for the shadow.
            Row(
                modifier = Modifier
                    .alpha(shadowAlpha)
                    .shadow(shadowHeight, shape = RectangleShape)
                    .fillMaxWidth()
                    .height(shadowHeight)
            ) {
            }
        }
    }
}
