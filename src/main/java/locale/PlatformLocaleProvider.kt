package locale

/**
 * Interface that provides the platform locales
 */
interface PlatformLocaleProvider {

    /**
     * To get the list of locales
     * @return list of PlatformLocale objects
     */
    fun getLocales(): List<PlatformLocale>
}
