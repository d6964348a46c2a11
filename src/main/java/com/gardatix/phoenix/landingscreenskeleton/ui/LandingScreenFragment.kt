/*
 * Abstract base fragment for landing screens that hooks the discover-home and add-home views to
 * the presenter and hands back presses to it. Subclasses fix the concrete state type and supply
 * the presenter, and this class renders nothing itself.
 */
package com.gardatix.phoenix.landingscreenskeleton.ui

import android.os.Bundle
import android.widget.TextView
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.landingscreenskeleton.R

abstract class LandingScreenFragment<StateT1 : LandingScreenViewState> : BaseFragment<StateT1>(), LandingScreenContract.View {

    override fun initialiseView(view: android.view.View, savedInstanceState: Bundle?) {
        // The cast throws unless getViewPresenter returns a LandingScreenContract.Presenter.
        val presenter = getViewPresenter() as LandingScreenContract.Presenter<*>
        // The !! throws if the fragment has no view at this point.
        this.view!!.findViewById<TextView>(R.id.landingScreen_discoverHome).setOnClickListener { presenter.showDiscoverHomes() }
        this.view!!.findViewById<TextView>(R.id.landingScreen_addHome).setOnClickListener { presenter.showAddHomeManually() }
    }

    /**
     * The boolean decides whether the back press is consumed.
     */
    override fun back(): Boolean = (getViewPresenter() as LandingScreenContract.Presenter<*>).runBackAction()

    override fun render(viewState: StateT1) {
        // No common state to render
    }

    companion object {
        const val TAG = "LandingScreenFragment"
    }

}
