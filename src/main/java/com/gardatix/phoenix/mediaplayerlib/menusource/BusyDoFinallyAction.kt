/*
 * Runs when a busy stream ends and deregisters the menu's busy-changed event for the menu source's
 * device through that source.
 */
package com.gardatix.phoenix.mediaplayerlib.menusource

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.IMenu

import io.reactivex.functions.Action

class BusyDoFinallyAction(private val busyFunction: BusyMenuFunction, private val menu: IMenu) : Action {

    override fun run() {
        busyFunction.menuSource.deregisterEvent(menu.deregisterBusyChangedEvent(busyFunction.menuSource.deviceInfo.deviceId))
    }
}
