package app.collections.immutable.maps

import app.collections.immutable.PersistentMap

/**
 * A persistent map held as a copy that is never changed; the builder edits a fresh copy.
 */
internal class PersistentMapImpl<K, V>(private val map: Map<K, V>) : AbstractMap<K, V>(), PersistentMap<K, V> {
    override val entries: Set<Map.Entry<K, V>> get() = map.entries

    override fun builder(): PersistentMap.PersistentMapBuilder<K, V> = Builder(LinkedHashMap(map))

    private class Builder<K, V>(private val map: MutableMap<K, V>) : PersistentMap.PersistentMapBuilder<K, V>, MutableMap<K, V> by map {
        override fun build(): PersistentMap<K, V> = PersistentMapImpl(LinkedHashMap(map))
    }

    companion object {
        fun empty(): PersistentMap<*, *> = PersistentMapImpl<Any?, Any?>(emptyMap())
    }
}
