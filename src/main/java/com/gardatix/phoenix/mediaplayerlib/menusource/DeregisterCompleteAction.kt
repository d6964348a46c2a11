/*
 * An action that does nothing, for places that require a completion callback.
 */
package com.gardatix.phoenix.mediaplayerlib.menusource

import io.reactivex.functions.Action

object DeregisterCompleteAction : Action {

    override fun run() {
        // no op
    }
}
