/*
 * Stateless singleton that tells the RPC interface to stop all preset change events, returning its
 * Completable unchanged.
 */
package com.gardatix.phoenix.tvguidelib.source

import com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.IRpcMediaPresets
import io.reactivex.Completable

internal object StopAllPresetChangedEventsCall : (IRpcMediaPresets) -> Completable {
	override fun invoke(rpc: IRpcMediaPresets): Completable {
		return rpc.stopAllPresetChangedEvents()
	}
}
