/*
 * Does nothing when run, for callers that must supply an action.
 */
package com.gardatix.phoenix.roommedia.ui

import io.reactivex.functions.Action

private object RoomMediaPresenterNoOpAction : Action {

    override fun run() {
    }

}
