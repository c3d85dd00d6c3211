package app.regex

/**
 * Example: i = 2 with addGroup gives pattern "(raw)" and index 3.
 */
private class RegexGroup(regexRaw: String, i: Int = 0, addGroup: Boolean = false) {
    // Wrapping the expression in parentheses adds a capture group, which shifts the index by one
    val pattern = if (addGroup) "($regexRaw)" else regexRaw
    val index = if (addGroup) i + 1 else i
}
