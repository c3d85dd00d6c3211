/*
 * Renders an attachments section with Jetpack Compose: a title, one row per attachment, and an add
 * row, stacked in a Column. AttachmentList reads a caller-owned SnapshotStateList, so adding or
 * removing entries recomposes the rows, but these composables never change the list themselves.
 * User actions leave only through the AttachmentListener: a row's delete icon calls
 * onRemoveAttachment with that row's attachment, and a tap on the add row calls onAddAttachment.
 * Sizes, spacing and colors come from dimension, integer and color resources.
 */
package com.valdavio.feedback_module.composables.support

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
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
import app.attachment.Attachment
import app.feedback.R
import app.listener.AttachmentListener
import com.valdavio.feedback_module.composables.utils.Font

@Composable
fun AttachmentList(context: Context, attachments: SnapshotStateList<Attachment>, listener: AttachmentListener) {
    // The integer resource becomes an sp size; AttachmentRow reads the same resource, so the title
    // and the attachment names share one font size.
    val attachmentFontSize = integerResource(id = R.integer.feedback_bottom_add_button).sp
    val contentSpacing = dimensionResource(id = R.dimen.feedback_content_spacing)
    val dividerThickness = dimensionResource(id = R.dimen.feedback_divider_thickness)
    Column {
        Text(
            text = context.getString(R.string.attachments_title),
            fontSize = attachmentFontSize,
            style = TextStyle(fontFamily = Font.TITLE.family)
        )
        VerticalSpacer(size = contentSpacing)
        // The top divider is drawn only when a row follows. Each row draws its own bottom divider,
        // so two attachments give three dividers, and an empty list shows none above the add row.
        if (attachments.isNotEmpty()) {
            Divider(
                thickness = dividerThickness,
                color = Color(ContextCompat.getColor(context, R.color.text_hint))
            )
        }
        // Rows follow list order, and each row captures its own attachment, so the remove callback
        // receives that exact instance.
        attachments.forEach { attachment ->
            AttachmentRow(attachment, listener)
        }
        VerticalSpacer(size = contentSpacing)
        AttachmentButton(context, listener)
    }
}

@Composable
fun AttachmentRow(attachment: Attachment, listener: AttachmentListener) {
    val attachmentSpace = dimensionResource(id = R.dimen.feedback_mini_spacing)
    val rowHeight = dimensionResource(id = R.dimen.row_height)
    val dividerThickness = dimensionResource(id = R.dimen.feedback_divider_thickness)
    val attachmentFontSize = integerResource(id = R.integer.feedback_bottom_add_button).sp
    // With the spacers on both sides and the closing divider, each row takes rowHeight plus twice
    // the mini spacing plus the divider thickness.
    VerticalSpacer(size = attachmentSpace)
    // Applying wrapContentHeight after the fixed height centers the content vertically inside
    // rowHeight.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .height(rowHeight)
            .wrapContentHeight(Alignment.CenterVertically),
    ) {
        val (text, icon) = createRefs()
        Text(
            modifier = Modifier.constrainAs(text) {
                start.linkTo(parent.start, margin = attachmentSpace)
                end.linkTo(icon.start)
                // fillToConstraints gives the name all the width between the start margin and the
                // icon, so a long name is bounded by the icon instead of running under it.
                width = Dimension.fillToConstraints
            },
            text = attachment.name,
            fontSize = attachmentFontSize,
            fontFamily = Font.REGULAR.family,
            style = TextStyle(color = Color.Black)
        )
        // The delete icon is always drawn; it is the row's only way to remove the attachment.
        ImageVector.vectorResource(id = R.drawable.delete_attachment_icon).let { imageVector ->
            Image(
                painter = rememberVectorPainter(image = imageVector), contentDescription = null,
                modifier = Modifier
                    .constrainAs(icon) {
                        end.linkTo(parent.end, margin = attachmentSpace)
                        // Linking top and bottom to the text centers the icon vertically on the
                        // name.
                        top.linkTo(text.top)
                        bottom.linkTo(text.bottom)
                    }
                    .clickable { listener.onRemoveAttachment(attachment) },
            )
        }
    }
    VerticalSpacer(size = attachmentSpace)
    // This divider is black, while the one above the first row uses the hint color.
    Divider(color = Color.Black, thickness = dividerThickness)
}

@Composable
fun AttachmentButton(context: Context, listener: AttachmentListener) {
    val attachmentSpace = dimensionResource(id = R.dimen.feedback_mini_spacing)
    val rowHeight = dimensionResource(id = R.dimen.row_height)
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .height(rowHeight)
            .wrapContentHeight(Alignment.CenterVertically)
            .clickable { listener.onAddAttachment() },
    ) {
        val (text, icon) = createRefs()
        ImageVector.vectorResource(id = R.drawable.feedback_add_icon).let { imageVector ->
            Image(
                painter = rememberVectorPainter(image = imageVector), contentDescription = null,
                modifier = Modifier
                    .constrainAs(icon) {
                        start.linkTo(parent.start, margin = attachmentSpace)
                    },
            )
        }
        Text(
            modifier = Modifier.constrainAs(text) {
                // The label starts after the icon and is centered vertically on it.
                start.linkTo(icon.end, margin = attachmentSpace)
                top.linkTo(icon.top)
                bottom.linkTo(icon.bottom)
            },
            text = context.getString(R.string.add_file),
            color = Color(ContextCompat.getColor(context, R.color.on_background)),
            style = TextStyle(fontFamily = Font.TITLE.family),
        )
    }
}
