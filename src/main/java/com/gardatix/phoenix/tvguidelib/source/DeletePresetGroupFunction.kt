/*
 * Deletes one preset group by id through an RPC presets object and converts the operation result
 * into a Completable using MediaPresetSourceImpl's validation. The RPC result is mapped to the
 * domain type first, and validation is labelled "DeletePresetGroup".
 */
package com.gardatix.phoenix.tvguidelib.source

import com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.IRpcMediaPresets
import com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.model.RpcMediaPresetGroupOperationResult
import com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.model.RpcMediaPresetGroupOperationResultCode
import com.gardatix.phoenix.tvguidelib.mapper.toMediaPresetGroupOperationResult

import io.reactivex.Completable

class DeletePresetGroupFunction(
    private val impl: MediaPresetSourceImpl,
    private val presetGroupId: Int)
    : (IRpcMediaPresets) -> Completable {
    override fun invoke(iRpcMediaPresets: IRpcMediaPresets): Completable = iRpcMediaPresets
        .deletePresetGroup(presetGroupId)
        .onErrorReturn {
            // An RPC error is replaced by a result carrying presetGroupId and UNEXPECTED_ERROR, so
            // the validator, not the error path, decides how the Completable ends.
            RpcMediaPresetGroupOperationResult(presetGroupId,
                RpcMediaPresetGroupOperationResultCode.UNEXPECTED_ERROR)
        }
        .map { it.toMediaPresetGroupOperationResult() }
        .flatMapCompletable { impl.validateMediaPresetGroupOperationResult("DeletePresetGroup", it) }
}
