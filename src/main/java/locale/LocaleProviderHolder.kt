/*
 * Created once by createLocaleProvider, then reused by LocaleItem and LocaleItemList lookups.
 */
package locale

internal val platformLocaleProvider: PlatformLocaleProvider = createLocaleProvider()
