package com.gardatix.phoenix.tvguidelib.source

import com.gardatix.phoenix.tvguidelib.model.MediaPresetProviderList
import io.reactivex.Flowable
import io.reactivex.functions.Function

/**
 * Flat change events from the SDK onto the initial state of [MediaPresetProviderList].
 */
internal class PresetProvidersFlatMapper(private val factory: PresetProvidersFactory)
    : Function<MediaPresetProviderList, Flowable<MediaPresetProviderList>> {

    /**
     * scan emits initialState first, then one reduced list per change event, so subscribers always
     * receive a starting value.
     */
    override fun apply(initialState: MediaPresetProviderList): Flowable<MediaPresetProviderList> =
        factory.impl.presetProviderChangedEvent.scan(initialState, PresetProvidersReducer)
}
