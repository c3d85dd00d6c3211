package locale

import java.util.Locale

/**
 * Wrapper class that wraps java.util.Locale
 * @property javaLocale - Locale object to wrap
 */
internal class JavaLocaleWrapper(val javaLocale: Locale) : PlatformLocale {

  /**
   * This gives a BCP 47 tag, for example "en-US" for Locale.US.
   */
  override val languageTag: String
    get() = javaLocale.toLanguageTag()
}
