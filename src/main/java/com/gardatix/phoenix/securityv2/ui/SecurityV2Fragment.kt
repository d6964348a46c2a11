/*
 * Shows one security system area as a pulley sheet, with its name, its status text or a spinner,
 * and three tile grids for indicators, primary actions and secondary actions. The presenter comes
 * from the fragment's retained scope, keyed by the security and area ids stored in the arguments,
 * and pushes SecurityV2ViewState objects into render, which rewrites the texts and resubmits all
 * three lists. Tapping a primary or secondary action sends its id, command name and value back to
 * presenter.onSecurityActionActuation. Collapsing the pulley calls presenter.back.
 */
package com.gardatix.phoenix.securityv2.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.gardatix.phoenix.GridItemSpacingDecoration
import com.gardatix.phoenix.PulleyLayout
import com.gardatix.phoenix.UnscrollableGridLayoutManager
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.extensions.getIntOrThrow
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.nonmediapulley.connection.PulleyOfflineHandler
import com.gardatix.phoenix.securityv2.R
import com.gardatix.phoenix.securitylib.ui.SecurityPrimaryActionsAdapter
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class SecurityV2Fragment : BaseFragment<SecurityV2ViewState>(), SecurityV2Contract.View {
    companion object {
        const val TAG = "SecurityV2Fragment"
        const val KEY_SECURITY_ID = "key_security_id"
        const val KEY_AREA_ID = "key_area_id"
        val LAYOUT_RESOURCE = R.layout.fragment_security_v2

        fun newInstance(securityId: Int, areaId: Int?): Fragment =
            SecurityV2Fragment().apply {
                arguments = Bundle().apply {
                    putInt(KEY_SECURITY_ID, securityId)
                    // A Bundle cannot hold a null Int, so a missing area is stored as -1 and
                    // reaches the presenter as -1.
                    putInt(KEY_AREA_ID, areaId ?: -1)
                }
            }
    }

    override val layoutResource: Int
        get() = LAYOUT_RESOURCE
    override val viewPresenter
        get() = presenter
    override val scopeName: String
        get() = "SECURITY_V2_SCOPE"

    /**
     * Resolved on first use from the scope held by scopeRetainer. The arguments must have been
     * set, as newInstance does, or the !! throws.
     */
    internal val presenter by lazy {
        scopeRetainer.scope.get<SecurityV2Contract.Presenter> {
            parametersOf(arguments!!.getIntOrThrow(KEY_SECURITY_ID), arguments!!.getIntOrThrow(KEY_AREA_ID))
        }
    }

    private val indicatorsAdapter by inject<SecurityIndicatorsAdapter> {
        parametersOf(layoutInflater)
    }
    /**
     * The lambda reads presenter only when an action is actuated, so building this adapter does
     * not create the presenter.
     */
    private val primaryActionButtonsAdapter by inject<SecurityPrimaryActionsAdapter> {
        parametersOf(
            layoutInflater,
            { id: Int, commandName: String, value: Boolean ->
                presenter.onSecurityActionActuation(id, commandName, value)
            },
            context
        )
    }
    private val secondaryActionTilesAdapter by inject<SecuritySecondaryActionTilesAdapter> {
        // A bound method reference evaluates presenter when the reference is created. Injecting
        // this adapter therefore creates the presenter at that point.
        parametersOf(layoutInflater, presenter::onSecurityActionActuation)
    }
    private val pulleyOfflineHandler by inject<PulleyOfflineHandler>()

    /**
     * The grids are set up before the pulley listeners are attached. The subscription returned by
     * withPulley is passed to addDisposable rather than kept here.
     */
    override fun initialiseView(view: View, savedInstanceState: Bundle?) {
        initIndicatorsRecyclerView()
        initPrimaryActionTilesRecyclerView()
        initSecondaryActionTilesRecyclerView()
        requireView().findViewById<PulleyLayout>(R.id.security_v2_pulley).run {
            setOnCollapsedListener(presenter::back)
            findViewById<ImageView>(R.id.security_v2_closeButton)
                .setOnClickListener { close() }
        }
        addDisposable(pulleyOfflineHandler.withPulley(requireView().findViewById<PulleyLayout>(R.id.security_v2_pulley)))
    }

    private fun initIndicatorsRecyclerView() = requireView()
        .findViewById<RecyclerView>(R.id.security_v2_indicators_recyclerView)
        .apply {
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            layoutManager =
                getKoin().get<UnscrollableGridLayoutManager> {
                    // The column count is passed as an integer resource id, not as a resolved
                    // number.
                    parametersOf(context!!, R.integer.security_v2_indicator_column_count)
                }
            adapter = indicatorsAdapter
        }

    private fun initPrimaryActionTilesRecyclerView() = requireView()
        .findViewById<RecyclerView>(R.id.security_v2_primaryActionTiles_recyclerView)
        .apply {
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            layoutManager =
                getKoin().get<GridLayoutManager> {
                    parametersOf(context!!, R.integer.security_v2_primary_action_tile_column_count)
                }
            addItemDecoration(getKoin().get<GridItemSpacingDecoration> { parametersOf(context!!) })
            adapter = primaryActionButtonsAdapter
        }

    private fun initSecondaryActionTilesRecyclerView() = requireView()
        .findViewById<RecyclerView>(R.id.security_v2_secondaryActionTiles_recyclerView)
        .apply {
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            layoutManager =
                getKoin().get<GridLayoutManager> {
                    parametersOf(context!!, R.integer.security_v2_secondary_action_tile_column_count)
                }
            addItemDecoration(getKoin().get<GridItemSpacingDecoration> { parametersOf(context!!) })
            adapter = secondaryActionTilesAdapter
        }

    override fun render(viewState: SecurityV2ViewState) {
        requireView().findViewById<TextView>(R.id.security_v2_areaName).apply {
            text = viewState.securitySystemAreaName
        }

        requireView().findViewById<TextView>(R.id.security_v2_status_primary).apply {
            // The primary status text and the spinner are never visible together. When showSpinner
            // is true, only the spinner shows.
            show(!viewState.showSpinner)
            text = viewState.primaryStatusText
            // An alarm status turns the primary text red. Any other status uses black.
            setTextColor(ContextCompat.getColor(context, if (viewState.isAlarmStatus) R.color.red else R.color.black))
        }

        requireView().findViewById<TextView>(R.id.security_v2_status_secondary).apply {
            text = viewState.secondaryStatusText
            // Three conditions must all hold for this text to show. For example, with
            // isAlarmStatus false, secondaryStatusText "Exit delay" and showSpinner false, it is
            // visible. Making any one of them false hides it.
            show(!viewState.isAlarmStatus && viewState.secondaryStatusText.isNotBlank() && !viewState.showSpinner)
        }

        requireView().findViewById<ProgressBar>(R.id.security_v2_statusSpinner).apply {
            show(viewState.showSpinner)
        }

        // Runs on every render, but setViewsEnabled returns early when nothing has changed.
        setViewsEnabled(!viewState.disableSystemControls)

        indicatorsAdapter.submitList(viewState.indicators)
        primaryActionButtonsAdapter.submitList(viewState.primaryActions)
        secondaryActionTilesAdapter.submitList(viewState.secondaryActions)
        requireView().findViewById<TextView>(R.id.security_v2_actions_header_text).apply {
            // The header is hidden whenever the secondary action list is empty, so no title
            // appears above an empty grid.
            show(viewState.secondaryActions.isNotEmpty())
        }
    }

    private fun setViewsEnabled(areEnabled: Boolean) {
        // The enabled flag of the indicators grid is the only record of the current state. If it
        // already matches the requested state, all three grids are left as they are.
        if (areEnabled == requireView().findViewById<RecyclerView>(R.id.security_v2_indicators_recyclerView).isEnabled) {
            return
        }
        requireView().findViewById<RecyclerView>(R.id.security_v2_indicators_recyclerView).apply { presentAsOffline(areEnabled) }
        requireView().findViewById<RecyclerView>(R.id.security_v2_primaryActionTiles_recyclerView).apply { presentAsOffline(areEnabled) }
        requireView().findViewById<RecyclerView>(R.id.security_v2_secondaryActionTiles_recyclerView).apply { presentAsOffline(areEnabled) }
    }
}
