package locale

/**
 * An interface to get abstract interface for platform locale implementation
 */
public interface PlatformLocale {
    /**
     * Language tag of this locale
     */
    public val languageTag: String
}
