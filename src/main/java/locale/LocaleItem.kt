package locale

/**
 * Wrapper class for a platform locale
 * @property platformLocale - platform locale to wrap
 */
public class LocaleItem internal constructor(private val platformLocale: PlatformLocale) {

    /**
     * current builds a new item on every access and throws IndexOutOfBoundsException if the
     * provider returns no locales.
     */
    public companion object {
        /**
         * Get LocaleItem object that holds the primary locale of the device
         */
        public val current: LocaleItem
            get() = LocaleItem(platformLocaleProvider.getLocales()[0])
    }

    /**
     * Get the platform locale stored in the wrapper
     */
    public val platform: PlatformLocale
        get() = platformLocale

    /**
     * Language tag of the wrapped locale
     */
    public val languageTag: String
        get() = platformLocale.languageTag

    /**
     * Equality compares language tags only, so two items wrapping different platform objects with
     * the same tag are equal. hashCode uses the same tag.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other !is LocaleItem) return false
        if (this === other) return true
        return this.languageTag == other.languageTag
    }

    override fun hashCode(): Int = languageTag.hashCode()

    override fun toString(): String = languageTag
}
