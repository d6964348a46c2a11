/*
 * Moves one preset to a new position by forwarding the preset id, provider id list and target
 * index to setPresetIndex. The Completable is returned without error mapping or checks on
 * moveToIndex.
 */
package com.gardatix.phoenix.tvguidelib.source

import com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.IRpcMediaPresets
import io.reactivex.Completable

internal class SetPresetIndexCall(
	private val presetId: Int,
	private val setOfProviderIds: List<String>,
	private val moveToIndex: Int,
) : (IRpcMediaPresets) -> Completable {
	override fun invoke(rpc: IRpcMediaPresets): Completable {
		return rpc.setPresetIndex(presetId, setOfProviderIds, moveToIndex)
	}
}
