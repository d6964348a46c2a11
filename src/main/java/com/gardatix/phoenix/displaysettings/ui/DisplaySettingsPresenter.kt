/*
 * Drives the display settings screen for one endpoint. It turns the endpoint's command list into
 * row models in the view state, keeps each row's edit flag matching the screen's edit mode, and
 * passes send and reorder requests to the media use cases with the stored endpoint id. Both the
 * command-list stream and toggleEditMode rebuild displayList, each copying in the current edit
 * flag. A second subscription to the same command query routes to closing once the list is empty.
 */
package com.gardatix.phoenix.displaysettings.ui

import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaCommandTriggerType
import com.gardatix.phoenix.mediasubsystemlib.usecase.MoveEndpointCommandToIndex
import com.gardatix.phoenix.mediasubsystemlib.usecase.QueryEndpointCommands
import com.gardatix.phoenix.mediasubsystemlib.usecase.SendCommandToEndpoint
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter

internal class DisplaySettingsPresenter(
  private val endpointId: Int,
  private val queryEndpointCommands: QueryEndpointCommands,
  private val moveEndpointCommandToIndex: MoveEndpointCommandToIndex,
  private val sendCommandToEndpoint: SendCommandToEndpoint
) : BasePresenter<DisplaySettingsContract.View, DisplaySettingsViewState, MainRouter>(),
  DisplaySettingsContract.Presenter {

  override fun initialViewState() = DisplaySettingsViewState(displayList = arrayListOf(), isEditModeOn = false)

  override fun onStart() {

    // Each emitted command list becomes a state change that rebuilds displayList and copies the
    // current isEditModeOn into every row. For example, three commands arriving while editing give
    // three rows with the flag true.
    query(queryEndpointCommands(endpointId).map { mediaCommandList ->
      { viewState: DisplaySettingsViewState ->
        viewState.displayList = mediaCommandList
            .map { mediaCommand -> DisplaySettingsViewModel(mediaCommand.id, mediaCommand.name, viewState.isEditModeOn) }
            .toMutableList()
      }
    })

    // Close the display settings once the endpoint has no commands left
    queryEndpointCommands(endpointId)
        .filter { it.isEmpty() }
        .subscribeOn(backgroundScheduler)
        .subscribe({ dispatchRoutingAction(markDisplaySettingsForClosing()) }, this::logError)
        .let { addDisposable(it) }
  }

  override fun toggleEditMode(isEditModeOn: Boolean) {
    backgroundScheduler.scheduleDirect {
      mutateViewState {
        it.isEditModeOn = isEditModeOn
        // Rows are rebuilt rather than changed in place because the row class has only read-only
        // properties.
        it.displayList =
            it.displayList.map { displayListItem -> DisplaySettingsViewModel(displayListItem.commandId, displayListItem.displayName, isEditModeOn) }
                .toMutableList()

      }
    }
  }

  override fun sendCommandToEndpoint(commandId: Int, mediaCommandTriggerType: MediaCommandTriggerType) {
    sendCommandToEndpoint(SendCommandToEndpoint.Request(endpointId, commandId, mediaCommandTriggerType))
        .also { runCommand(it) }
  }

  override fun moveEndpointCommandToIndex(commandId: Int, newIndex: Int) {
    moveEndpointCommandToIndex(MoveEndpointCommandToIndex.Request(endpointId, commandId, newIndex))
        .also { runCommand(it) }

  }

  fun markDisplaySettingsForClosing(): (MainRouter) -> Unit {
    return { router: MainRouter -> router.markForClosing("DisplaySettingsBackStackTag") }
  }
}
