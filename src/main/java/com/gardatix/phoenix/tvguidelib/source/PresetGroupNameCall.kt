/*
 * Sends a rename of one preset group through the RPC presets interface and returns a Completable.
 * Each invocation builds a fresh chain: the raw RPC result is mapped to the library's group
 * operation result, then passed to the validation shared through MediaPresetSourceImpl.
 */
package com.gardatix.phoenix.tvguidelib.source

import com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.IRpcMediaPresets
import com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.model.RpcMediaPresetGroupOperationResult
import com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.model.RpcMediaPresetGroupOperationResultCode
import com.gardatix.phoenix.tvguidelib.mapper.toMediaPresetGroupOperationResult
import io.reactivex.Completable

internal class PresetGroupNameCall(
	private val impl: MediaPresetSourceImpl,
	private val presetGroupId: Int,
	private val name: String,
) : (IRpcMediaPresets) -> Completable {
	override fun invoke(rpc: IRpcMediaPresets): Completable {
		return rpc.setPresetGroupName(presetGroupId, name)
				// Any failure is reported as an unexpected error for this group
				.onErrorReturn {
					RpcMediaPresetGroupOperationResult(
							presetGroupId,
							RpcMediaPresetGroupOperationResultCode.UNEXPECTED_ERROR
					)
				}
				.map { rpcResult ->
					rpcResult.toMediaPresetGroupOperationResult()
				}
				.flatMapCompletable {
					// Validation alone decides whether the Completable completes or errors; an
					// error from setPresetGroupName never reaches subscribers directly, because
					// onErrorReturn has already replaced it.
					impl.validateMediaPresetGroupOperationResult("SetPresetGroupName", it)
				}
	}
}
