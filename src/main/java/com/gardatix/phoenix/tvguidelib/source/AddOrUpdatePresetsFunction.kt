/*
 * Adapts a list of domain presets into one add-or-update call on an RPC presets object and returns
 * that call's Completable.
 */
package com.gardatix.phoenix.tvguidelib.source

import com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.IRpcMediaPresets
import com.gardatix.phoenix.tvguidelib.mapper.toRpcMediaPreset
import com.gardatix.phoenix.tvguidelib.model.MediaPreset

import io.reactivex.Completable

class AddOrUpdatePresetsFunction(
        private val newOrModifiedPresets: List<MediaPreset>)
    : (IRpcMediaPresets) -> Completable {
    /**
     * Every preset is mapped to its RPC form on each invoke, and an empty list is still forwarded
     * as one call.
     */
    override fun invoke(iRpcMediaPresets: IRpcMediaPresets) =
            iRpcMediaPresets.addOrUpdatePresets(newOrModifiedPresets.map { it.toRpcMediaPreset() })
    }
