package com.gardatix.phoenix.tvguidelib.events

sealed class StringListObjectChangedEvent<Item>{
    /**
     * Item is unused here except to match the parent's type.
     */
    data class Removed<Item>(val removedIds: List<String>) : StringListObjectChangedEvent<Item>()
    data class AddedOrUpdated<Item>(val addedOrUpdated: List<Item>) : StringListObjectChangedEvent<Item>()
}
