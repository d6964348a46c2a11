package com.gardatix.phoenix.poolslib.model

/**
 * PoolState here is a type parameter that shadows the model class, not that class.
 */
sealed class PoolStateListObjectChangedEvent<PoolState> {
    data class AddedOrUpdated<PoolState>(val addedOrUpdated: List<PoolState>, val revstamp: Long) :
        PoolStateListObjectChangedEvent<PoolState>()

    data class Removed<PoolState>(val removedIds: IntArray, val revstamp: Long) :
        PoolStateListObjectChangedEvent<PoolState>()
}
