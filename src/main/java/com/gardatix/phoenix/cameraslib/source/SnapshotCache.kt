package com.gardatix.phoenix.cameraslib.source

interface SnapshotCache {
    /**
     * Both parts of the pair are nullable, so callers must handle a missing entry.
     */
    fun getSnapshot(cameraId: Int): Pair<ByteArray?, Long?>
    fun putSnapshot(cameraId: Int, snapshot: ByteArray)
    fun removeSnapshot(cameraId: Int)
}
