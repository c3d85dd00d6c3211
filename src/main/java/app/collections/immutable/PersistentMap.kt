package app.collections.immutable

/**
 * A strict read-only `Map` that is built through a mutable builder.
 *
 * @param K the type of keys contained in the map. The map is invariant on its key type.
 * @param V the type of values contained in the map. The map is invariant on its value type.
 */
public interface PersistentMap<K, V> : kotlin.collections.Map<K, V> {

    /**
     * The only way to change contents: edit the builder, then build() a new map.
     */
    public fun builder(): PersistentMapBuilder<K, V>

    /**
     * A mutable map builder. Returns a persistent map.
     */
    public interface PersistentMapBuilder<K, V> : kotlin.collections.MutableMap<K, V> {
        public fun build(): PersistentMap<K, V>
    }
}
