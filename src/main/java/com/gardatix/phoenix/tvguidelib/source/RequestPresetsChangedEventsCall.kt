/*
 * Registers for preset change events on the given group ids only, forwarding the list as is;
 * unlike PresetsForGroup, it fetches no presets.
 */
package com.gardatix.phoenix.tvguidelib.source

import com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.IRpcMediaPresets
import io.reactivex.Completable

internal class RequestPresetsChangedEventsCall(
	private val presetGroupIds: List<Int>,
) : (IRpcMediaPresets) -> Completable {
	override fun invoke(rpc: IRpcMediaPresets): Completable {
		return rpc.requestPresetsChangedEvents(presetGroupIds)
	}
}
