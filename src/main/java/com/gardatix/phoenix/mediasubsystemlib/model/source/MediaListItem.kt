/*
 * One entry of a media list, with its text and an icon given both as a URL and as an id.
 */
package com.gardatix.phoenix.mediasubsystemlib.model.source

data class MediaListItem(
    val name: String,
    val description: String,
    val iconUrl: String,
    val iconId: Int
)
