/*
 * Recalls one preset on one source by passing both ids straight to the RPC interface, returning
 * its Completable unchanged, with no error mapping.
 */
package com.gardatix.phoenix.tvguidelib.source

import com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.IRpcMediaPresets
import io.reactivex.Completable

internal class RecallPresetCall(
	private val sourceId: Int,
	private val presetId: Int,
) : (IRpcMediaPresets) -> Completable {
	override fun invoke(rpc: IRpcMediaPresets): Completable {
		return rpc.recallPreset(sourceId, presetId)
	}
}
