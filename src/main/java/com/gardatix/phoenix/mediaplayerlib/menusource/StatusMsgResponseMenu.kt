/*
 * Menu action that sends a status-message response carrying its id, the user's input text, a state
 * value and the local-exit flag.
 */
package com.gardatix.phoenix.mediaplayerlib.menusource

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.IMenu
import io.reactivex.Completable

internal class StatusMsgResponseMenu(
    private val id: Int,
    private val userInput: String,
    private val state: Int,
    private val localExit: Boolean
) : (IMenu) -> Completable {
    override fun invoke(menu: IMenu): Completable = menu.statusMsgResponseMenu(id, userInput, state, localExit)
}
