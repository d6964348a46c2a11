package com.gardatix.phoenix.tvguidelib.source

import com.gardatix.phoenix.core.extension.resubscribeWhen
import com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.IRpcMediaPresets
import com.gardatix.phoenix.tvguidelib.mapper.toMediaPresetProviderList
import com.gardatix.phoenix.tvguidelib.model.MediaPresetProviderList
import io.reactivex.Flowable

/**
 * Creates a [Flowable] of [MediaPresetProviderList]
 */
internal class PresetProvidersFactory(val impl: MediaPresetSourceImpl) :
        Function1<IRpcMediaPresets, Flowable<MediaPresetProviderList>> {

    /**
     * The fetched provider list seeds PresetProvidersFlatMapper, which reads
     * presetProviderChangedEvent through this factory's impl, so impl cannot be private. Pyng
     * readiness restarts the chain.
     */
    override fun invoke(iRpcMediaPresets: IRpcMediaPresets): Flowable<MediaPresetProviderList> =
        iRpcMediaPresets.getProviders()
            // Convert media preset provider list object coming from the SDK into a Kotlin data model object
            .map { it.toMediaPresetProviderList() }
            // Flat any changes received from SDK onto the Kotlin data model object
            .flatMapPublisher(PresetProvidersFlatMapper(this))
            .resubscribeWhen(impl.pyngReadyPublisher.isPyngReady())
}
