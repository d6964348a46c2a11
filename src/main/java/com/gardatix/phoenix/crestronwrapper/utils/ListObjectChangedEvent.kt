package com.gardatix.phoenix.crestronwrapper.utils

sealed class ListObjectChangedEvent<Item> {
    /**
     * As a data class holding an IntArray, equals and hashCode compare the array by reference, not
     * by content.
     */
    data class Removed<Item>(
            val removedIds: IntArray,
            val revstamp: Long

    ) : ListObjectChangedEvent<Item>()

    data class AddedOrUpdated<Item>(
            val addedOrUpdated: List<Item>,
            val revstamp: Long

    ) : ListObjectChangedEvent<Item>()
}
