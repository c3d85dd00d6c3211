package locale

import java.util.Locale

/**
 * Before API 24 the platform has a single locale: the default one.
 */
internal class LegacyLocaleProvider : PlatformLocaleProvider {

  override fun getLocales(): List<PlatformLocale> = listOf(JavaLocaleWrapper(Locale.getDefault()))
}
