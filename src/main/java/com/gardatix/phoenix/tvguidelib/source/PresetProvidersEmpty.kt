/*
 * Maps a Unit input to the shared empty provider list, for use as an RxJava Function.
 */
package com.gardatix.phoenix.tvguidelib.source

import com.gardatix.phoenix.tvguidelib.model.MediaPresetProviderList
import io.reactivex.functions.Function

/**
 * Creates an empty [MediaPresetProviderList] object
 */
internal object PresetProvidersEmpty : Function<Unit, MediaPresetProviderList> {
    override fun apply(it: Unit): MediaPresetProviderList =
        MediaPresetProviderList.EMPTY
}
