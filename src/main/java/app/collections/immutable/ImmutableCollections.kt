/*
 * Top-level factories: the map one fills a builder from the pairs and builds it, while the list
 * and set ones return empty implementations.
 */
package app.collections.immutable

import app.collections.immutable.maps.PersistentMapImpl
import app.collections.immutable.sets.PersistentSetImpl
import app.collections.immutable.lists.PersistentListImpl

public fun <K, V> persistentMapOf(vararg pairs: Pair<K, V>): PersistentMap<K, V> {
    val persistentMap = PersistentMapImpl.empty() as PersistentMap<K, V>
    val builder = persistentMap.builder()
    builder.apply {
        // Pairs are put in order, so a later pair with a duplicate key overwrites an earlier one.
        putAll(pairs)
    }
    return builder.build()
}

public fun <E> persistentListOf(): PersistentList<E> = PersistentListImpl.empty()

public fun <E> persistentSetOf(): PersistentSet<E> = PersistentSetImpl.empty()
