/*
 * Stateless singleton that asks the RPC interface for change events on all presets, returning its
 * Completable unchanged.
 */
package com.gardatix.phoenix.tvguidelib.source

import com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.IRpcMediaPresets
import io.reactivex.Completable

internal object RequestAllPresetsChangedEventsCall : (IRpcMediaPresets) -> Completable {
	override fun invoke(rpc: IRpcMediaPresets): Completable {
		return rpc.requestAllPresetsChangedEvents()
	}
}
