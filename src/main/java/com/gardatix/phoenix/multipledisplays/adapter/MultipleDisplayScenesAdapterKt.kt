/*
 * Shared text setup for scene tiles. A non-null room name gives a one-line title with an
 * upper-cased room subtitle; a null room name gives a two-line title and no subtitle.
 */
@file:JvmName("MultipleDisplayScenesAdapterKt")

package com.gardatix.phoenix.multipledisplays.adapter

import com.gardatix.phoenix.SceneTileView
import com.gardatix.phoenix.translations.CommonTranslations

fun SceneTileView.setTextBehavior(commonTranslations: CommonTranslations,
                                  roomName: String?,
                                  title: String,
                                  imageKey: Int) {
    if (roomName != null) {
        setTitleToOneLine()
        subtitle = commonTranslations.toUpperCase(roomName)
    } else {
        setTitleToTwoLines()
        subtitle = null
    }
    this.title = title
    this.icon = imageKey
}
