/*
 * Reads the device's default LocaleList on API 24 and above and wraps each entry in a
 * JavaLocaleWrapper. The list keeps its index order.
 */
package locale

import android.os.Build
import android.os.LocaleList
import androidx.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.N)
internal class Api24LocaleProvider : PlatformLocaleProvider {

  override fun getLocales(): List<PlatformLocale> {
    val localeList = LocaleList.getDefault()
    val result = mutableListOf<PlatformLocale>()
    for (i in 0 until localeList.size()) {
      result.add(JavaLocaleWrapper(localeList[i]))
    }
    return result
  }
}
