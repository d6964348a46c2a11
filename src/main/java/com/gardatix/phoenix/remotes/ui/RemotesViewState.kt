/*
 * Holds what a remote-control screen shows: button view models grouped by screen region, with the
 * arrow buttons held as plain commands, plus one flag for merging primary into secondary commands
 * in landscape and one for showing an empty screen.
 */
package com.gardatix.phoenix.remotes.ui

import com.gardatix.phoenix.mediacompositelib.model.RemoteButtonViewModel
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSourceCommand

/**
 * Every property is var, so a state object can be changed in place after construction.
 */
data class RemotesViewState(
    var primaryViewModels: List<RemoteButtonViewModel>,
    var arrowsLeftStackViewModels: List<RemoteButtonViewModel>,
    var arrowViewModels: List<MediaSourceCommand>,
    var arrowsRightStackViewModels: List<RemoteButtonViewModel>,
    var secondaryViewModels: List<RemoteButtonViewModel>,
    var numpadViewModels: List<RemoteButtonViewModel>,
    var colorViewModels: List<RemoteButtonViewModel.ColorViewModel>,
    var shouldPrimaryCommandsMergeWithSecondaryInLandscape: Boolean,
    var isEmptyScreenShown: Boolean
)
