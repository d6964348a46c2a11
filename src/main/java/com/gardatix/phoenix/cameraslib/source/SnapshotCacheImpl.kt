package com.gardatix.phoenix.cameraslib.source

import java.util.concurrent.ConcurrentHashMap

/**
 * Cache for storing snapshots of all current cameras.
 * Implemented as thread-safe hash map, to allow accessing from multiple threads.
 */
class SnapshotCacheImpl : SnapshotCache {

    private val idToSnapshotMap = ConcurrentHashMap<Int, Pair<ByteArray, Long>>()

    override fun putSnapshot(cameraId: Int, snapshot: ByteArray) {
        // Each put replaces any earlier entry for the camera and stamps it with the wall-clock
        // time it was stored.
        idToSnapshotMap[cameraId] = Pair(snapshot, System.currentTimeMillis())
    }

    override fun getSnapshot(cameraId: Int): Pair<ByteArray, Long>? {
        return idToSnapshotMap[cameraId]
    }

    override fun removeSnapshot(cameraId: Int) {
        idToSnapshotMap.remove(cameraId)
    }
}
