/*
 * Adapts the shared landing screen fragment for mobile by restyling the add-home button, replacing
 * the logo and label, and adding a sign-in button. initialiseView sets up these views once, and
 * render updates the sign-in button's visibility from each view state. The presenter is looked up
 * lazily from the retained Koin scope, on the first sign-in click or getViewPresenter call. Views
 * are fetched from the current view on every access, so each step does nothing when there is no
 * view.
 */
package com.gardatix.phoenix.mobilelandingscreen.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.gardatix.phoenix.extensions.capitalizeFirstLetter
import com.gardatix.phoenix.extensions.setTextAppearanceCompat
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.landingscreenskeleton.ui.LandingScreenFragment
import com.gardatix.phoenix.mobilelandingscreen.R

class MobileLandingScreenFragment : LandingScreenFragment<MobileLandingScreenViewState>(), MobileLandingScreenContract.View {

    companion object {
        fun newInstance(): Fragment = MobileLandingScreenFragment()

        /**
         * The layout returned by getLayoutResource, holding both the landingScreen_ views and the
         * mobile sign-in button.
         */
        val LAYOUT_RESOURCE = R.layout.fragment_landing_screen
    }

    override fun getScopeName() = "MOBILE_LANDING_SCREEN_SCOPE"

    override fun getLayoutResource(): Int = LAYOUT_RESOURCE

    // Resolved lazily from the fragment's retained Koin scope
    private val presenter: MobileLandingScreenContract.Presenter by lazy { scopeRetainer.scope.get<MobileLandingScreenContract.Presenter>() }

    /**
     * Each view is looked up on every access from the current view; the result is null when
     * there is no view.
     */
    private val addHome get() = view?.findViewById<TextView>(R.id.landingScreen_addHome)
    private val signIn: TextView? get() = view?.findViewById<TextView>(R.id.mobileLandingScreen_signIn)
    private val logoLabel: TextView? get() = view?.findViewById<TextView>(R.id.landingScreen_label)
    private val logo: ImageView? get() = view?.findViewById<ImageView>(R.id.landingScreen_gardatixLogo)

    override fun initialiseView(view: android.view.View, savedInstanceState: Bundle?) {
        // The base setup runs first, so the styling below overrides anything it applied to the
        // same views.
        super.initialiseView(view, savedInstanceState)
        // Restyles the add-home button as an elevated, white, rounded button with black text.
        addHome?.let {
            it.setTextAppearanceCompat(R.style.BlackFlatButton)
            it.setBackgroundResource(R.drawable.bg_white_rounded)
            it.setTextColor(ContextCompat.getColor(it.context, R.color.black))
            it.elevation = it.resources.getDimension(R.dimen.landing_screen_add_home_elevation)
        }
        signIn?.let {
            it.show(false)
            // Shown by render while no cloud account is configured.
            it.setOnClickListener { presenter.signIn() }
        }
        logo?.setImageResource(R.drawable.ic_cloudrelay_gardatix_logo)
        logoLabel?.let {
            // toString turns the resource text into a plain String before capitalising it, so any
            // styling spans in the string resource are dropped.
            it.text = it.resources.getText(R.string.commonui_seamless_home_experience).toString().capitalizeFirstLetter()
            it.setTextColor(it.resources.getColor(R.color.dark_gray))
        }
    }

    /**
     * Hands the base fragment the same lazily resolved presenter that the sign-in click uses.
     */
    override fun getViewPresenter(): MobileLandingScreenContract.Presenter = presenter

    override fun render(viewState: MobileLandingScreenViewState) {
        // Sign-in shows while no cloud account is configured, before the base rendering runs.
        signIn?.show(!viewState.isCloudAccountConfigured)
        super.render(viewState)
    }

}
