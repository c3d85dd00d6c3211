package com.valdavio.feedback_module.composables.support

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.d
import androidx.compose.foundation.layout.e
import androidx.compose.foundation.layout.h
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.c
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.valdavio.feedback_module.R

/**
 * Strings are read through the passed Context, so the page follows whatever locale that Context
 * resolves.
 */
@Composable
fun NoNetworkPage(
    context: Context
) {
    Column(
        Modifier
            .h()
            .d(),
        Arrangement.b(),
        Alignment.g(),
    ) {
        Image(
            c(R.drawable.no_network),
            modifier = Modifier.e(bottom = 32.dp)
        )
        Text(
            text = context.getString(R.string.no_internet_connection),
            modifier = Modifier.e(bottom = 24.dp),
            style = TextStyle(fontWeight = FontWeight.a())
        )
        // The two hint lines follow the heading as separate Text items, in this fixed order.
        Text(context.getString(R.string.check_connection))
        Text(context.getString(R.string.check_connection_try_again))
    }
}
