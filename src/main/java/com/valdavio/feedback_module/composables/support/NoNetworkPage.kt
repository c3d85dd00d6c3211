/*
 * Shows a centred full-screen notice for when there is no network: an image, a bold heading and
 * two lines of advice, stacked vertically. The text is resolved through the passed Context.
 */
package com.valdavio.feedback_module.composables.support

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.valdavio.feedback_module.R

@Composable
fun NoNetworkPage(
    context: Context
) {
    // Filling both width and height lets Arrangement.Center place the whole group in the middle of
    // the screen, and each child is centred horizontally.
    Column(
        Modifier
            .fillMaxWidth()
            .fillMaxHeight(),
        Arrangement.Center,
        Alignment.CenterHorizontally,
    ) {
        // The null content description means accessibility services do not describe the image.
        Image(
            painterResource(R.drawable.no_network), null,
            modifier = Modifier.padding(bottom = 32.dp)
        )
        // The 24dp bottom padding separates the bold heading from the two plain lines below it.
        Text(
            text = context.getString(R.string.no_internet_connection),
            modifier = Modifier.padding(bottom = 24.dp),
            style = TextStyle(fontWeight = FontWeight.Bold)
        )
        Text(context.getString(R.string.check_connection))
        Text(context.getString(R.string.check_connection_try_again))
    }
}
