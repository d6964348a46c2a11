/*
 * Builds the diagnostics settings screen by wiring taps to the presenter and redrawing it from
 * each DiagnosticsViewState. Taps on the back icon and on the submit text go straight to the
 * presenter. A tap on the enable row only flips the switch, and the switch's checked-change
 * listener then reports the new value through enableLogging. render updates the switch through
 * setIsCheckedSilently and shows the submit group only while logging is enabled, so the
 * presenter's state drives what the screen shows.
 */
package com.gardatix.phoenix.diagnostics.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import com.gardatix.phoenix.BetterSwitch
import com.gardatix.phoenix.NestedScrollViewWithScrollState
import com.gardatix.phoenix.ToolbarTitleAnimator
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.diagnostics.R
import com.gardatix.phoenix.extensions.show

/**
 * This Fragment represents the screen for the diagnostics settings where the User is able to
 * enable or disable the diagnostics submission and to submit his diagnostics.
 */
class DiagnosticsFragment : BaseFragment<DiagnosticsViewState>(), DiagnosticsContract.View {

    /**
     * Looked up once, on first access, from scopeRetainer's scope, and then kept for the
     * fragment's lifetime.
     */
    private val presenter: DiagnosticsContract.Presenter by lazy {
        scopeRetainer.scope.get<DiagnosticsContract.Presenter>()
    }

    override fun getLayoutResource(): Int = LAYOUT_RESOURCE

    override fun getViewPresenter(): DiagnosticsContract.Presenter = presenter

    override fun initialiseView(view: View, savedInstanceState: Bundle?) {
        val scrollView = view.findViewById<NestedScrollViewWithScrollState>(R.id.diagnostics_scrollView)
        val titleView = view.findViewById<TextView>(R.id.diagnostics_title)
        val toolbarTitleView = view.findViewById<TextView>(R.id.diagnostics_toolbarTitle)
        scrollView.setOnScrollChangeListener(ToolbarTitleAnimator(titleView, toolbarTitleView))

        view.findViewById<ImageView>(R.id.diagnostics_back).setOnClickListener {
            presenter.back()
        }
        view.findViewById<TextView>(R.id.diagnostics_submitDiagnostics).setOnClickListener {
            presenter.showSubmitPopup()
        }

        // The row only flips the switch; the presenter learns of the change only through the
        // switch's own listener set below.
        view.findViewById<View>(R.id.diagnostics_enableSubmissionView).setOnClickListener {
            view.findViewById<BetterSwitch>(R.id.diagnostics_enableSubmissionSwitch)
                .isChecked = !view.findViewById<BetterSwitch>(R.id.diagnostics_enableSubmissionSwitch).isChecked
        }

        view.findViewById<BetterSwitch>(R.id.diagnostics_enableSubmissionSwitch)
            .setOnCheckedChangeListener { _, isChecked -> presenter.enableLogging(isChecked) }
    }

    override fun render(viewState: DiagnosticsViewState) {
        // Runs for every new state, so the switch and the submit group follow isLoggingEnabled;
        // requireView throws if this runs while the fragment has no view.
        requireView().findViewById<BetterSwitch>(R.id.diagnostics_enableSubmissionSwitch)
            .setIsCheckedSilently(viewState.isLoggingEnabled)

        // The submit option is offered only while logging is enabled.
        requireView().findViewById<Group>(R.id.diagnostics_submitDiagnosticsGroup)
            .show(viewState.isLoggingEnabled)
    }

    companion object {
        val LAYOUT_RESOURCE = R.layout.fragment_diagnostics
        const val TAG = "DiagnosticsFragment"

        fun newInstance(): Fragment = DiagnosticsFragment()
    }

    override fun getScopeName(): String = "Diagnostics scope"
}
