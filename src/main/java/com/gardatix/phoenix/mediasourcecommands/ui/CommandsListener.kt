/*
 * Receives button gestures from the adapter: high when a hold starts, low when it is released, and
 * pulse on a plain click.
 */
package com.gardatix.phoenix.mediasourcecommands.ui

import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSourceCommand

interface CommandsListener {

    fun sendLowCommand(command: MediaSourceCommand)

    fun sendHighCommand(command: MediaSourceCommand)

    fun sendPulseCommand(command: MediaSourceCommand)
}
