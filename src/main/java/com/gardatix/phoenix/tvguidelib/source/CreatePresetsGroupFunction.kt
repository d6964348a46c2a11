/*
 * Creates a named preset group for a user through an RPC presets object and turns the returned
 * operation result into a Completable using MediaPresetSourceImpl's validation. The RPC result is
 * mapped to the domain result type before it is validated.
 */
package com.gardatix.phoenix.tvguidelib.source

import com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.IRpcMediaPresets
import com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.model.RpcMediaPresetGroupOperationResult
import com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.model.RpcMediaPresetGroupOperationResultCode
import com.gardatix.phoenix.tvguidelib.mapper.toMediaPresetGroupOperationResult

import io.reactivex.Completable

class CreatePresetsGroupFunction(
    private val impl: MediaPresetSourceImpl,
    private val userId: Int,
    private val name: String)
    : (IRpcMediaPresets) -> Completable {
    override fun invoke(iRpcMediaPresets: IRpcMediaPresets): Completable = iRpcMediaPresets
        .createPresetsGroup(userId, name)
        .onErrorReturn {
            // Any RPC error becomes a result built from userId with the UNEXPECTED_ERROR code, so
            // failures reach the validator under the "CreatePresetGroup" label instead of
            // propagating as raw errors.
            RpcMediaPresetGroupOperationResult(userId, RpcMediaPresetGroupOperationResultCode.UNEXPECTED_ERROR)
        }
        .map { it.toMediaPresetGroupOperationResult() }
        .flatMapCompletable { impl.validateMediaPresetGroupOperationResult("CreatePresetGroup", it) }
}
