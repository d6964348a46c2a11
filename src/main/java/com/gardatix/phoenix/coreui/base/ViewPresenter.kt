package com.gardatix.phoenix.coreui.base

import io.reactivex.Flowable

/**
 * Presenter side of a screen. The presenter is started once ([start]), the view attaches and
 * detaches as its lifecycle goes ([viewAttached], [viewDetached]) and renders every state of
 * [viewState], and [destroy] ends the presenter with its screen.
 */
interface ViewPresenter<View : BaseView, ViewState> {

    fun start()

    fun viewAttached(view: View)

    fun viewDetached()

    /**
     * The states to render, delivered on the main thread.
     */
    fun viewState(): Flowable<ViewState>

    fun destroy()

    fun back() {}
}
