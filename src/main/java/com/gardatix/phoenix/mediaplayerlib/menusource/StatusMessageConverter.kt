/*
 * Converts a status message received from a menu into the library's StatusMessage model by
 * delegating to toStatusMessage. It can be passed directly as a map function.
 */
package com.gardatix.phoenix.mediaplayerlib.menusource

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model.RpcStatusMsgMenu
import com.gardatix.phoenix.mediaplayerlib.model.StatusMessage
import com.gardatix.phoenix.mediaplayerlib.model.toStatusMessage

internal object StatusMessageConverter : (RpcStatusMsgMenu) -> StatusMessage {
    override fun invoke(statusMsg: RpcStatusMsgMenu): StatusMessage = toStatusMessage(statusMsg)
}
