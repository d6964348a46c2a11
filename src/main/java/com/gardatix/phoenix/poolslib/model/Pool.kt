package com.gardatix.phoenix.poolslib.model

/**
 * A pool (spa) system is a collection of parts in one or more sections.
 * @param id the ID of this pool
 * @param roomId the ID of the room to which this pool system belongs
 * @param name the name of this pool
 * @param type the pool type
 * @param sections the sections of this pool
 * @param parts the parts of this pool
 * @param presets the presets of this pool
 * @param minimumResponseTime the minimum response time
 * @param maximumResponseTime the maximum response time
 */
data class Pool(
    val id: Int,
    val roomId: Int,
    val name: String,
    val type: PoolType,
    val sections: List<PoolSection>,
    val parts: List<PoolPart>,
    val presets: List<PoolPreset>,
    val minimumResponseTime: Long?,
    val maximumResponseTime: Long?
) {
    companion object {
        /**
         * Placeholder pool with id and roomId of -1 and UNKNOWN type. Its response times are 0,
         * not null, so a null check on either time will not mark EMPTY as lacking them.
         */
        val EMPTY = Pool(
            id = -1,
            roomId = -1,
            name = "",
            type = PoolType.UNKNOWN,
            sections = emptyList(),
            parts = emptyList(),
            presets = emptyList(),
            minimumResponseTime = 0,
            maximumResponseTime = 0
        )
    }
}
