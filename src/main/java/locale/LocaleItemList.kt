package locale

/**
 * Wrapper class for Platform Locale List
 * @param localeList - list of LocaleItem objects
 */
public class LocaleItemList internal constructor(
    private val localeList: List<LocaleItem>
) : Collection<LocaleItem> {

    /**
     * current is a snapshot taken at the time of access and does not follow later changes to the
     * device locales.
     */
    public companion object {
        /**
         * Returns a [LocaleItemList] holding the current localeList of the device
         * @return [LocaleItemList] of LocaleItem objects
         */
        public val current: LocaleItemList
            get() = LocaleItemList(
                platformLocaleProvider.getLocales().map { LocaleItem(it) }
            )
    }

    override val size: Int
        get() = localeList.size

    override fun isEmpty(): Boolean = localeList.isEmpty()

    /**
     * This throws IndexOutOfBoundsException for an index outside 0 until size.
     */
    public operator fun get(index: Int): LocaleItem = localeList[index]

    override fun containsAll(elements: Collection<LocaleItem>): Boolean =
        localeList.containsAll(elements)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocaleItemList) return false
        // Lists are compared element by element in order, so the same locales in a different order
        // are not equal.
        if (localeList != other.localeList) return false
        return true
    }

    override fun contains(element: LocaleItem): Boolean = localeList.contains(element)

    override fun hashCode(): Int = localeList.hashCode()

    override fun iterator(): Iterator<LocaleItem> = localeList.iterator()

    /**
     * For example, this prints "LocaleList(localeList=[en-US, fr-FR])", since LocaleItem prints
     * its tag.
     */
    override fun toString(): String = "LocaleList(localeList=$localeList)"
}
