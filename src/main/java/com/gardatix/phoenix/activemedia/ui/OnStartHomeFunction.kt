/*
 * Maps each emitted Home to a stream of view-state updaters, ignoring the Home value itself. It
 * queries the presenter for multiple-display support and switch-maps that flag through
 * OnStartSwitchMapFunction.
 */
package com.gardatix.phoenix.activemedia.ui

import com.gardatix.phoenix.homelibskeleton.model.Home
import io.reactivex.Flowable
import io.reactivex.functions.Function

internal class OnStartHomeFunction(private val presenter: ActiveMediaPresenter) :
        Function<Home, Flowable<(ActiveMediaViewState) -> Unit>> {

    override fun apply(it: Home): Flowable<(ActiveMediaViewState) -> Unit> {
        // switchMap drops the previously combined stream whenever the support flag emits a new
        // value.
        return presenter.queryIsMultipleDisplaysSupported()
                .switchMap(OnStartSwitchMapFunction(presenter))
    }
}
