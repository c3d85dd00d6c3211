package com.valdavio.managermodule.bottom_tab

import com.valdavio.managermodule.model.LookerItemContainer
import java.util.function.Predicate

// Matches items that have an id but no user id yet.
private class UnownedItemFilter<T> : Predicate<LookerItemContainer> {

    companion object {
        val instance = UnownedItemFilter<LookerItemContainer>()
    }

    /**
     * A null userId stringifies to "null", not empty, so the separate null check catches it.
     */
    override fun test(it: LookerItemContainer) =
        it.itemId != null && (it.userId.toString().isEmpty() || it.userId == null)
}
