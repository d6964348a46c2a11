/*
 * Assigns one preset group to a user through the RPC presets interface and returns a Completable.
 * Each invocation maps the raw RPC result to the library's group operation result, then hands it
 * to the validation shared through MediaPresetSourceImpl.
 */
package com.gardatix.phoenix.tvguidelib.source

import com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.IRpcMediaPresets
import com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.model.RpcMediaPresetGroupOperationResult
import com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.model.RpcMediaPresetGroupOperationResultCode
import com.gardatix.phoenix.tvguidelib.mapper.toMediaPresetGroupOperationResult
import io.reactivex.Completable

internal class PresetGroupUserCall(
	private val impl: MediaPresetSourceImpl,
	private val presetGroupId: Int,
	private val userId: Int,
) : (IRpcMediaPresets) -> Completable {
	override fun invoke(rpc: IRpcMediaPresets): Completable {
		return rpc.setPresetGroupUser(presetGroupId, userId)
				// Any failure is reported as an unexpected error for this group
				.onErrorReturn {
					RpcMediaPresetGroupOperationResult(
							presetGroupId,
							RpcMediaPresetGroupOperationResultCode.UNEXPECTED_ERROR
					)
				}
				.map { rpcResult ->
					rpcResult.toMediaPresetGroupOperationResult()
				}.flatMapCompletable {
					// Success or failure of the returned Completable comes only from this
					// validation, since onErrorReturn has already turned any upstream error into a
					// result.
					impl.validateMediaPresetGroupOperationResult("SetPresetGroupUser", it)
				}
	}
}
