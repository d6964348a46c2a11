/*
 * Describes one change to a string-keyed list: items added or updated, or ids removed, each with a
 * revstamp.
 */
package com.gardatix.phoenix.crestronwrapper.utils

sealed class ListObjectChangedEventForStringId<Item> {
    data class AddedOrUpdated<Item>(val addedOrUpdated: List<Item>, val revstamp: Long) :
        ListObjectChangedEventForStringId<Item>()

    data class Removed<Item>(val removedIds: List<String>, val revstamp: Long) :
        ListObjectChangedEventForStringId<Item>()
}
