/*
 * Converts RPC status messages into StatusMessage; the menu and media player overloads unwrap
 * their data field and defer to the nullable RpcStatusMsg overload.
 */
package com.gardatix.phoenix.mediaplayerlib.model

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.RpcStatusMsg
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcStatusMsgMediaPlayer
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model.RpcStatusMsgMenu

fun toStatusMessage(rpcStatusMsgMenu: RpcStatusMsgMenu): StatusMessage {
    return toStatusMessage(rpcStatusMsgMenu.data)
}

fun toStatusMessage(rpcStatusMsgMenu: RpcStatusMsgMediaPlayer): StatusMessage {
    return toStatusMessage(rpcStatusMsgMenu.data)
}

/**
 * A null message maps to StatusMessage.EMPTY; otherwise fields carry across, userInputRequired is
 * parsed by UserInput.fromValue and a null show becomes false.
 */
fun toStatusMessage(rpcStatusMsg: RpcStatusMsg?): StatusMessage {
    return if (rpcStatusMsg != null) {
        StatusMessage(
            rpcStatusMsg.text,
            rpcStatusMsg.timeoutSec,
            StatusMessage.UserInput.fromValue(rpcStatusMsg.userInputRequired),
            rpcStatusMsg.initialUserInput,
            rpcStatusMsg.show ?: false,
            rpcStatusMsg.textForItems
        )
    } else {
        StatusMessage.EMPTY
    }
}
