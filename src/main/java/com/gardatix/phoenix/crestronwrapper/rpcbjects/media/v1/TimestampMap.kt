package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1

/**
 * A map of timestamps with synchronized access to it.
 */
class TimestampMap {
    /**
     * The map starts as a copy of INITIAL_VALUE, so it holds the single key 0 entry until
     * replaced.
     */
    private val map = HashMap<Int, String>(INITIAL_VALUE)

    /**
     * Replaces the current map by the map provided if their content is different, comparing their entries.
     * @param other The new map to compare with the current one and use as replacement.
     * @return true if the provided map was used as replacement, false if not.
     */
    @Synchronized
    fun replaceIfDifferent(other: Map<Int, String>): Boolean =
            (map != other)
                .also { if (it) clearAndPutAll(other) }

    /** Clears the current map and puts all entries from the [newMap] provided. */
    @Synchronized
    fun clearAndPutAll(newMap: Map<Int, String>) {
        // Clearing first drops keys missing from newMap. replaceIfDifferent calls this while
        // holding the same reentrant lock.
        map.clear()
        // Both steps run under the lock, so no other synchronized call sees the map half replaced.
        map.putAll(newMap)
    }

    /** Puts a [key] and [value] pair on the current map. */
    @Synchronized
    fun put(key: Int, value: String) {
        map[key] = value
    }

    /** Removes a [key] and the associated value from the current map. */
    @Synchronized
    fun remove(key: Int) {
        map.remove(key)
    }

    /** Clears the current map and assigns it to the initial value. */
    @Synchronized
    fun clearAndInit() = clearAndPutAll(INITIAL_VALUE)
}
