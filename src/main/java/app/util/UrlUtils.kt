package app.util

import android.util.Patterns
import java.util.Scanner

object UrlUtils {
    fun compareVersions(version1: String?, version2: String?): Int {
        return Scanner(version1).use { v1 ->
            Scanner(version2).use { v2 ->
                v1.useDelimiter("\\.")
                v2.useDelimiter("\\.")
                // Compares numeric segments left to right; the first differing pair decides, and a
                // non-numeric segment stops the loop.
                while (v1.hasNextInt() && v2.hasNextInt()) {
                    val num1 = v1.nextInt()
                    val num2 = v2.nextInt()
                    if (num1 < num2)
                        return -1
                    if (num1 > num2)
                        return 1
                }
                // Extra trailing segments count only when one of them is nonzero: "1.2" equals "1.2.0",
                // "1.2.1" is greater.
                while (v1.hasNextInt())
                    if (v1.nextInt() != 0)
                        return 1 //version1 has an additional lower-level version number
                //version2 has an additional lower-level version number
                while (v2.hasNextInt())
                    if (v2.nextInt() != 0)
                        return -1
                return 0
            }
        }
    }

    fun isValidUrl(url: String) = Patterns.WEB_URL.matcher(url).matches()
}
