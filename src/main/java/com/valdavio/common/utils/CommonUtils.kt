/*
 * Shared Android helpers in one object. They cover hiding or toggling the soft keyboard through
 * InputMethodManager, parsing and formatting date strings and zone ids, averaging a bitmap to one
 * color, and switching the status bar between light and dark styles. The only field is a lazily
 * built formatter that parseDateTime reuses, and no method keeps other state.
 */
package com.valdavio.common.utils

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.FragmentActivity
import compat.ColorResolver
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale
import resources.ColorResources

object CommonUtils {
    val instance get() = this

    /**
     * Built once on first use. The English locale lets day and month names parse whatever the
     * device locale is. The zone name is read but dropped, because the result is a LocalDateTime.
     */
    val lookerDateTimeFormatter: DateTimeFormatter by lazy {
        DateTimeFormatter.ofPattern("E MMM dd HH:mm:ss zzz yyyy", Locale.ENGLISH)
    }

    fun hideKeyboard(context: Context?, activity: FragmentActivity?) {
        val inputMethodManager = context?.getSystemService(
            Context.INPUT_METHOD_SERVICE
        ) as InputMethodManager

        //Find the currently focused view, so we can grab the correct window token from it.
        var view = activity?.currentFocus

        inputMethodManager.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    fun parseDateTime(date: String?): LocalDateTime {
        // Throws DateTimeParseException when the text does not match the pattern, for example when
        // it lacks the zone name or the year.
        return LocalDateTime.parse(date, lookerDateTimeFormatter)
    }

    private fun splitWords(s: String): List<String> {
        // Every character other than ASCII letters, underscore and space becomes a space, so
        // slashes split the id. Underscores survive the split and only then become spaces, which
        // keeps multi-word place names whole.
        val regex = "[^A-Za-z_ ]".toRegex()
        return regex.replace(s, " ")
            .split(" ")
            .map { it.replace("_", " ") }
    }

    // Turns a zone id such as "Area/Region/City" into "Area - City, Region".
    fun formatTimeZone(timeZone: String): String {
        val timeZoneSplitted = splitWords(timeZone)

        // Worked example: "America/Argentina/Buenos_Aires" splits into three words and yields
        // "America - Buenos Aires, Argentina". When there are four or more words, only the first
        // three are used.
        return when (timeZoneSplitted.size) {
            0 -> ""
            1 -> timeZoneSplitted[0]
            2 -> "${timeZoneSplitted[0]} - ${timeZoneSplitted[1]}"
            else -> "${timeZoneSplitted[0]} - ${timeZoneSplitted[2]}, ${timeZoneSplitted[1]}"
        }
    }

    fun formatDate(date: Date): String {
        val utcFormat = SimpleDateFormat("MMM-dd-yyyy hh:mm a z", Locale.getDefault())
        val localDate: Date = utcFormat.parse(utcFormat.format(date))
        val outFormat = SimpleDateFormat("MMM dd, yyyy", Locale.getDefault())
        return outFormat.format(localDate)
    }

    fun getDateForUI(date: Date): String = formatDate(date)

    // Scaling down to a single pixel averages the colors of the bitmap.
    fun getDominantColor(bitmap: Bitmap): Int {
        val smallBitmap = Bitmap.createScaledBitmap(bitmap, 1, 1, true)
        // The pixel is read as a plain int, so it stays valid after the scaled bitmap is recycled.
        val color = smallBitmap.getPixel(0, 0)
        smallBitmap.recycle()
        return color
    }

    fun hideKeyboardFromView(view: View, context: Context) {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(
            view.windowToken,
            0
        )
    }

    fun setDarkStatusBar(activity: Activity) {
        val window = activity.window
        // Clearing all flags removes SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, so status bar icons are
        // drawn light over the resolved bar color.
        window.decorView.systemUiVisibility = 0
        window.statusBarColor =
            ColorResolver.getColor(activity.applicationContext, ColorResources.statusBarColor)
    }

    fun setLightStatusBar(activity: Activity) {
        val window = activity.window
        // This replaces any other visibility flags with just the light-status-bar flag, so icons
        // are drawn dark on the white bar.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.statusBarColor = Color.WHITE
    }

    fun toggleKeyboard(view: View, context: Context) {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.toggleSoftInput(
            InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY
        )
    }

}
