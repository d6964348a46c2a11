/*
 * Forwards a fixed list of preset ids to the RPC delete-presets call and returns its result
 * unchanged.
 */
package com.gardatix.phoenix.tvguidelib.source

import com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.IRpcMediaPresets

import io.reactivex.Completable

class DeletePresetsFunction(
        private val presetIds: List<Int>)
    : (IRpcMediaPresets) -> Completable {
    override fun invoke(iRpcMediaPresets: IRpcMediaPresets) = iRpcMediaPresets.deletePresets(presetIds)
}
