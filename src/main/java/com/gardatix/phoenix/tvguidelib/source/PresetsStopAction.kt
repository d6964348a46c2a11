/*
 * Wraps the request to stop all preset change events as an RxJava Action.
 */
package com.gardatix.phoenix.tvguidelib.source

import com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.IRpcMediaPresets
import io.reactivex.functions.Action

/** Encapsulates the call to [IRpcMediaPresets.stopAllPresetChangedEvents] as an [Action]
 */
internal class PresetsStopAction(private val iRpcMediaPresets: IRpcMediaPresets) : Action {

    override fun run() {
        // Errors signalled by the stop call become completion, so the bare subscribe receives
        // none.
        iRpcMediaPresets.stopAllPresetChangedEvents().onErrorComplete().subscribe()
    }

}
