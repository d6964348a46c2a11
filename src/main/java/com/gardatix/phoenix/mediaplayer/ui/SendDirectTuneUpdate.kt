/*
 * View-state lambda that tunes to the given frequency through the presenter's current source id.
 * It does so only when the view state has radio info; otherwise it returns null and sends nothing.
 */
package com.gardatix.phoenix.mediaplayer.ui

import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.SelectRadioTuneParam

internal class SendDirectTuneUpdate(
    private val presenter: MediaPlayerPresenter,
    private val frequency: String
) : (MediaPlayerViewState) -> Unit? {
    override fun invoke(viewState: MediaPlayerViewState): Unit? =
        viewState.mediaPlayerRadioInfo?.let {
            presenter.runCommand(presenter.withActiveSourceId { sourceId ->
                presenter.selectRadioTune(SelectRadioTuneParam(sourceId, frequency))
            })
        }
}
