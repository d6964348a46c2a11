/*
 * Metadata for one media list. As a data class, its equality and copy cover all nine fields,
 * including revstamp and unavailableCommands. It holds a count of items, not the items themselves.
 */
package com.gardatix.phoenix.mediasubsystemlib.model.source

data class MediaList(
    val listType: MediaListType,
    val revstamp: Long,
    val level: Int,
    val title: String,
    val subtitle: String,
    val itemCount: Int,
    val showIcon: Boolean,
    val unavailableCommands: List<MediaSourceCommand>,
    val busy: Boolean
)
