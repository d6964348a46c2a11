/*
 * Callbacks for a click, a hold and a hold release on a RemoteCommand.
 */
package com.gardatix.phoenix

interface OnRemoteControlTouchListener {
    fun onClick(command: RemoteCommand)
    fun onHold(command: RemoteCommand)
    fun onHoldRelease(command: RemoteCommand)
}
