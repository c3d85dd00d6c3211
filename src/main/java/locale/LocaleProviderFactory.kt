package locale

import android.os.Build

/**
 * Creates the PlatformLocaleProvider that fits the running API level
 */
internal fun createLocaleProvider(): PlatformLocaleProvider = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
    // LocaleList exists only from API 24 (N), so older releases use LegacyLocaleProvider.
    Api24LocaleProvider()
} else {
    LegacyLocaleProvider()
}
