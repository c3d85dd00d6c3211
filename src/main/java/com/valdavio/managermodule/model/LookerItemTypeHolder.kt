/*
 * Pairs any item with an optional id and type, and bases equality and hashing on all three values,
 * nulls included.
 */
package com.valdavio.managermodule.model

/**
 * Holds an item together with its id and its [LookerItemType]
 *
 */
data class LookerItemTypeHolder(val item: Any? = null, val itemId: String? = null, val lookerItemType: LookerItemType? = null) {
    /**
     * Enum constants are singletons, so the identity check on lookerItemType gives the same result
     * as plain equality.
     */
    override fun equals(other: Any?) =
        (this === other) or
                ((other is LookerItemTypeHolder) && (item == other.item) && (itemId == other.itemId) && (lookerItemType === other.lookerItemType))

    override fun hashCode(): Int {
        var result = item?.hashCode() ?: 0
        result = 31 * result + (itemId?.hashCode() ?: 0)
        result = 31 * result + (lookerItemType?.hashCode() ?: 0)
        return result
    }
}
