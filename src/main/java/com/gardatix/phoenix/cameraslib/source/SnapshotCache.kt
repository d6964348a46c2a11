package com.gardatix.phoenix.cameraslib.source

interface SnapshotCache {
    /**
     * The snapshot and the time it was stored, or null when the camera has none.
     */
    fun getSnapshot(cameraId: Int): Pair<ByteArray, Long>?
    fun putSnapshot(cameraId: Int, snapshot: ByteArray)
    fun removeSnapshot(cameraId: Int)
}
