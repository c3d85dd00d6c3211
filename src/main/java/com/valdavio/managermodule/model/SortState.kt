/*
 * Pairs each sort option with a string held in type; most are a field name followed by asc or
 * desc.
 */
package com.valdavio.managermodule.model

enum class SortState(val type: String) {
    /**
     * DEFAULT's "other" is not a field ordering like the entries below it.
     */
    DEFAULT("other"),
    SORT_NAME_ASCENDING("title, name asc"),
    SORT_NAME_DESCENDING("title desc, name desc"),
    SORT_DATE_VIEWED_DESCENDING("last_viewed_at desc"),
    SORT_DATE_VIEWED_ASCENDING("last_viewed_at asc"),
    SORT_CREATED_DATE_ASCENDING("created_at asc"),
    SORT_MODIFIED_DATE("modified_at asc"),
    /**
     * This entry and the two after it carry bare camelCase names with no direction suffix.
     */
    SORT_FAVORITED_DATE("favoritedDate"),
    SORT_CREATOR_NAME("creatorName"),
    SORT_DATE_FAVORITED("dateFavorited")
}
