/*
 * Adapts MenuSourceImpl.toMenuState to Kotlin's five-argument function type. Five separate remote
 * menu values can then be turned into one MenuState wherever such a function is accepted.
 */
package com.gardatix.phoenix.mediaplayerlib.menusource

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model.RpcIsMenuAvailable
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model.RpcLevel
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model.RpcListSpecificFunctions
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model.RpcSubtitle
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model.RpcTitle
import com.gardatix.phoenix.mediaplayerlib.menusource.model.MenuState

internal class ToMenuStateFunction(
        private val impl: MenuSourceImpl
) : Function5<
        RpcLevel,
        RpcTitle,
        RpcSubtitle,
        RpcListSpecificFunctions,
        RpcIsMenuAvailable,
        MenuState
        > {

    // The arguments are passed through in the same order. All five are non-null types, so every
    // value must be present before a state can be built.
    override fun invoke(
            level: RpcLevel,
            title: RpcTitle,
            subtitle: RpcSubtitle,
            listSpecificFunctions: RpcListSpecificFunctions,
            isMenuAvailable: RpcIsMenuAvailable
    ): MenuState {
        return impl.toMenuState(
                level,
                title,
                subtitle,
                listSpecificFunctions,
                isMenuAvailable
        )
    }
}
