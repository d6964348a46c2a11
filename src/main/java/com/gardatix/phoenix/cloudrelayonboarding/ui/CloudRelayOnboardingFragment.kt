/*
 * Hosts a two-page onboarding ViewPager with begin, not-now and trouble-signing-in buttons that
 * forward to a presenter. The start action is read from the arguments bundle and handed to the
 * presenter as a Koin parameter. The adapter is resolved from Koin's root scope using the child
 * fragment manager. While the spinner is visible, button taps are dropped, and render only toggles
 * that spinner from the view state. Page changes recolor two indicator dots.
 */
package com.gardatix.phoenix.cloudrelayonboarding.ui

import android.os.Bundle
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.gardatix.phoenix.cloudrelayonboarding.R
import com.gardatix.phoenix.cloudrelayonboarding.ui.tab.CloudRelayConnectAnywhereSecurely
import com.gardatix.phoenix.cloudrelayonboarding.ui.tab.CloudRelayUserRolesAccess
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.extensions.getSerializableOrThrow
import com.gardatix.phoenix.extensions.isVisible
import com.gardatix.phoenix.extensions.show
import com.renladex.paymentappintro.listener.ViewPagerListener

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf

class CloudRelayOnboardingFragment : BaseFragment<CloudRelayOnboardingViewState>(), CloudRelayOnboardingContract.View {

    /**
     * The double-bang on arguments throws if the fragment was built without a bundle, and
     * newInstance always supplies one.
     */
    private val startAction: CloudRelayOnboardingContract.StartAction by lazy {
        arguments!!.getSerializableOrThrow(
            KEY_START_ACTION
        ) as CloudRelayOnboardingContract.StartAction
    }

    /**
     * Resolved from the retained scope with startAction as a parameter, so the first access to the
     * presenter also reads the arguments.
     */
    private val presenter: CloudRelayOnboardingContract.Presenter by lazy {
        scopeRetainer.scope.get<CloudRelayOnboardingContract.Presenter> { parametersOf(startAction) }
    }

    /**
     * Passing childFragmentManager makes the pager pages children of this fragment rather than of
     * the activity.
     */
    private val cloudRelayOnboardingAdapter: CloudRelayOnboardingAdapter by lazy {
        getKoin()
            .rootScope
            .get<CloudRelayOnboardingAdapter> { parametersOf(childFragmentManager) }
    }

    override fun getLayoutResource(): Int = LAYOUT_RESOURCE

    override fun getViewPresenter(): CloudRelayOnboardingContract.Presenter = presenter

    override fun initialiseView(view: android.view.View, savedInstanceState: Bundle?) {
        // Pages are added before the adapter is attached, so getCount is already 2 when the
        // ViewPager first queries it.
        addPagerFragments()
        // With a limit of 2 and only two pages, swiping never destroys the page that is not shown.
        requireView().findViewById<ViewPager>(R.id.cloudrelay_onboarding_viewPager)
            .offscreenPageLimit = OFF_SCREEN_PAGE_LIMIT

        requireView().findViewById<ViewPager>(R.id.cloudrelay_onboarding_viewPager)
            .adapter = cloudRelayOnboardingAdapter

        requireView().findViewById<ViewPager>(R.id.cloudrelay_onboarding_viewPager)
            .addOnPageChangeListener(ViewPagerListener(::onPageSelected))

        requireView().findViewById<ImageView>(R.id.cloudrelay_onboarding_closeButton)
            .setOnClickListener {
                presenter.back()
            }

        requireView().findViewById<TextView>(R.id.cloudrelay_onboarding_begin)
            .setOnClickListener {
                // The visible spinner works as a busy flag: taps made while it shows are ignored,
                // so the same presenter action cannot start twice.
                if (!requireView().findViewById<ProgressBar>(R.id.cloudrelay_onboarding_spinner).isVisible()) {
                    presenter.launchBeginAccount()
                }
            }

        requireView().findViewById<TextView>(R.id.cloudrelay_onboarding_notNow)
            .setOnClickListener {
                if (!requireView().findViewById<ProgressBar>(R.id.cloudrelay_onboarding_spinner).isVisible()) {
                    presenter.executeNotNowAction()
                }
            }

        requireView().findViewById<TextView>(R.id.cloudrelay_onboarding_troubleSignIn)
            .setOnClickListener {
                if (!requireView().findViewById<ProgressBar>(R.id.cloudrelay_onboarding_spinner).isVisible()) {
                    presenter.executeTroubleSignIn()
                }
            }
    }

    /**
     * Only isSpinnerVisible is applied here, and homeId is not read.
     */
    override fun render(viewState: CloudRelayOnboardingViewState) {
        showSpinner(viewState.isSpinnerVisible)
    }

    // Highlights the page indicator dot matching the selected page.
    private fun onPageSelected(position: Int) {
        // Any position other than 0 highlights the second dot; with two pages, the position is
        // always 0 or 1.
        if (position == 0) {
            requireView().findViewById<ImageView>(R.id.cloudrelay_onboarding_firstDotImageView)
                .setBackgroundResource(R.drawable.bg_indicator_circle_black)
            requireView().findViewById<ImageView>(R.id.cloudrelay_onboarding_secondDotImageView)
                .setBackgroundResource(R.drawable.bg_indicator_circle_gray)
        } else {
            requireView().findViewById<ImageView>(R.id.cloudrelay_onboarding_firstDotImageView)
                .setBackgroundResource(R.drawable.bg_indicator_circle_gray)
            requireView().findViewById<ImageView>(R.id.cloudrelay_onboarding_secondDotImageView)
                .setBackgroundResource(R.drawable.bg_indicator_circle_black)
        }
    }

    private fun addPagerFragments() {
        // If the adapter already holds pages, this returns early, so a repeated initialiseView
        // leaves the count at 2 instead of 4.
        if (cloudRelayOnboardingAdapter.count > 0) return
        cloudRelayOnboardingAdapter.addFragments(CloudRelayConnectAnywhereSecurely.newInstance())
        cloudRelayOnboardingAdapter.addFragments(CloudRelayUserRolesAccess.newInstance())
    }

    private fun showSpinner(isSpinnerVisible: Boolean) {
        requireView().findViewById<ProgressBar>(R.id.cloudrelay_onboarding_spinner)
            ?.show(isSpinnerVisible)
    }

    /**
     * Returns true, marking the back press as handled, after the presenter's back runs and the
     * spinner is hidden.
     */
    override fun back(): Boolean = true.also {
        presenter.back()
        showSpinner(false)
    }

    override fun getScopeName(): String = "Cloud Relay Onboarding Scope"

    companion object {
        const val TAG = "CloudRelayOnboardingFragment"

        val LAYOUT_RESOURCE = R.layout.fragment_cloudrelay_onboarding

        /**
         * Defaults to NONE; the enum is stored as a Serializable under KEY_START_ACTION.
         */
        fun newInstance(
            startAction: CloudRelayOnboardingContract.StartAction = CloudRelayOnboardingContract.StartAction.NONE
        ): Fragment = CloudRelayOnboardingFragment().apply {
            arguments = Bundle().apply {
                putSerializable(KEY_START_ACTION, startAction)
            }
        }
    }
}

/**
 * The same key is used by newInstance to write the start action and by startAction to read it
 * back.
 */
private const val KEY_START_ACTION = "key_start_action"
private const val OFF_SCREEN_PAGE_LIMIT = 2
