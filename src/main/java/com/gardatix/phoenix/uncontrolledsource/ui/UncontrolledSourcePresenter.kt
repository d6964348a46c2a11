/*
 * Supplies the view state for the uncontrolled-source screen. It simply wraps the media type given
 * at construction and adds no behaviour of its own beyond the base presenter.
 */
package com.gardatix.phoenix.uncontrolledsource.ui

import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.mediacompositelib.model.MediaType
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter

class UncontrolledSourcePresenter(
    private val mediaType: MediaType
) : BasePresenter<UncontrolledSourceContract.View, UncontrolledSourceViewState, MainRouter>(),
    UncontrolledSourceContract.Presenter {

    /**
     * The state is fixed by the constructor argument, so the screen depends only on the media
     * type.
     */
    override fun initialViewState() = UncontrolledSourceViewState(mediaType)
}
