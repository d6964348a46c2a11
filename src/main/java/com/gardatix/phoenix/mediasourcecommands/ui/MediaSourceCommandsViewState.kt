/*
 * Holds the command list that render shows, and an empty list hides the view.
 */
package com.gardatix.phoenix.mediasourcecommands.ui

data class MediaSourceCommandsViewState(var commands: List<CommandViewModel>)
