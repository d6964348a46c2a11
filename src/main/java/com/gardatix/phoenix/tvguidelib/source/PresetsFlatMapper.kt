package com.gardatix.phoenix.tvguidelib.source

import com.gardatix.phoenix.tvguidelib.model.MediaPresetList
import io.reactivex.Flowable
import io.reactivex.functions.Function

/**
 * Flat change events from the SDK onto the initial state of [MediaPresetList].
 */
internal class PresetsFlatMapper(private val impl: MediaPresetSourceImpl) :
            Function<MediaPresetList, Flowable<MediaPresetList>> {

    /**
     * The change stream comes straight from impl; scan emits initialState before any reduced list.
     */
    override fun apply(initialState: MediaPresetList): Flowable<MediaPresetList> =
        impl.presetsChangedEvent.scan(initialState, PresetsReducer)
}
