/*
 * Maps a Unit input to the shared empty preset list, for use as an RxJava Function.
 */
package com.gardatix.phoenix.tvguidelib.source

import com.gardatix.phoenix.tvguidelib.model.MediaPresetList
import io.reactivex.functions.Function

/**
 * Creates an empty [MediaPresetList] object
 */
internal object PresetsEmpty : Function<Unit, MediaPresetList> {
    override fun apply(it: Unit): MediaPresetList =
        MediaPresetList.EMPTY
}
