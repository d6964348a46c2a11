package com.gardatix.phoenix.tvguidelib.source

import com.gardatix.phoenix.core.extension.resubscribeWhen
import com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.IRpcMediaPresets
import com.gardatix.phoenix.tvguidelib.mapper.toMediaPresetGroupHeaderList
import com.gardatix.phoenix.tvguidelib.model.MediaPresetGroupHeaderList
import io.reactivex.Flowable

/**
 * Creates a stream of [MediaPresetGroupHeaderList] from the preset group headers of [IRpcMediaPresets],
 * resubscribing whenever Pyng becomes ready.
 */
internal class PresetGroupHeadersFactory(private val impl: MediaPresetSourceImpl)
    : Function1<IRpcMediaPresets, Flowable<MediaPresetGroupHeaderList>> {

    /**
     * The SDK result is mapped once into an initial list, which PresetGroupHeadersFlatMapper then
     * updates from change events; each isPyngReady signal restarts the whole chain, so headers are
     * fetched again rather than reused.
     */
    override fun invoke(iRpcMediaPresets: IRpcMediaPresets): Flowable<MediaPresetGroupHeaderList> =
        iRpcMediaPresets.getPresetGroupHeaders()
            // Convert media preset group header list object coming from the SDK into a Kotlin data model object
            .map { it.toMediaPresetGroupHeaderList() }
            // Flat any changes received from SDK onto the Kotlin data model object
            .flatMapPublisher(PresetGroupHeadersScan(impl))
            .resubscribeWhen(impl.pyngReadyPublisher.isPyngReady())
}
