/*
 * Merges four separately fetched menu properties into one state event: it starts from a given base
 * event and overwrites its title, subtitle, list-specific functions and menu availability with the
 * fetched values.
 */
package com.gardatix.phoenix.mediaplayerlib.menusource

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model.RpcIsMenuAvailable
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model.RpcListSpecificFunctions
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model.RpcMenuStateChangedEvent
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model.RpcSubtitle
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model.RpcTitle

import io.reactivex.functions.Function4

class MenuStateCombiner(private val stateChanged: RpcMenuStateChangedEvent) :
        Function4<RpcTitle, RpcSubtitle, RpcListSpecificFunctions, RpcIsMenuAvailable,
                RpcMenuStateChangedEvent> {

    override fun apply(rpcTitle: RpcTitle,
                       rpcSubtitle: RpcSubtitle,
                       rpcListSpecificFunctions: RpcListSpecificFunctions,
                       rpcIsMenuAvailable: RpcIsMenuAvailable): RpcMenuStateChangedEvent {

        // copy leaves every other field of the base event as it was, and the base event is not
        // modified. Each value is taken from its wrapper as is, so a wrapper holding null replaces
        // the base value with null.
        return stateChanged.copy(title = rpcTitle.title,
                                 subtitle = rpcSubtitle.subtitle,
                                 listSpecificFunctions = rpcListSpecificFunctions.listSpecificFunctions,
                                 isMenuAvailable = rpcIsMenuAvailable.isMenuAvailable)
    }
}
