/*
 * Hosts the pool lights screen. It reads the pool id, part id, property key and timeout from its
 * arguments, takes a presenter from its retained scope and gets an injected adapter. It wires that
 * adapter into a tab layout and pager. Each view state sets the title and subtitle, shows tabs
 * only for more than one category, and passes the categories to the adapter. The close button asks
 * the presenter to go back.
 */
package com.gardatix.phoenix.poollights.ui

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.gardatix.phoenix.NonSwipeableViewPager
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.extensions.getIntOrThrow
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.poollights.R
import com.google.android.material.tabs.TabLayout

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class PoolLightsFragment : BaseFragment<PoolLightsViewState>(),
    PoolLightsContract.View {
    override fun getLayoutResource() = LAYOUT_RESOURCE

    override fun getViewPresenter() = presenter

    override fun initialiseView(
        view: android.view.View,
        savedInstanceState: Bundle?
    ) {
        // The tab layout is linked before the pager has an adapter; it follows the adapter set on
        // the next line and takes its titles from getPageTitle.
        requireView().findViewById<TabLayout>(R.id.poollights_tablayout).setupWithViewPager(
            requireView().findViewById(
                R.id.poollights_viewPager
            )
        )

        requireView().findViewById<NonSwipeableViewPager>(R.id.poollights_viewPager).adapter = poolLightsAdapter

        requireView().findViewById<ImageView>(R.id.poollights_closeButton).setOnClickListener {
            presenter.back()
        }
    }

    override fun render(viewState: PoolLightsViewState) {
        // Zero or one category hides the tab strip, so a single category shows its page alone.
        requireView().findViewById<FrameLayout>(R.id.poollights_tabLayoutContainer).show(viewState.poolLightsCategory.size > 1)

        requireView().findViewById<TextView>(R.id.poollights_title).text = viewState.poolLightsTitle

        requireView().findViewById<TextView>(R.id.poollights_subtitle).text = viewState.poolLightsSubtitle

        // An empty subtitle hides the view instead of leaving a blank line.
        requireView().findViewById<TextView>(R.id.poollights_subtitle).show(viewState.poolLightsSubtitle.isNotEmpty())

        // This runs on every render, and the adapter rebuilds pages only when the category list
        // differs.
        poolLightsAdapter.updateColorsScreen(viewState.poolLightsCategory)
    }

    override fun getScopeName() = "Pool lights Scope"

    // Resolved from the fragment's retained scope rather than the root scope
    private val presenter: PoolLightsContract.Presenter by lazy {
        // The presenter is created on first use and receives the part id and property key as read
        // from arguments, which may be null.
        scopeRetainer.scope.get<PoolLightsContract.Presenter>(null) {
            parametersOf(
                poolId,
                poolPartId,
                devicePropertyKey
            )
        }
    }

    /**
     * childFragmentManager is passed so the tab pages are nested inside this fragment.
     */
    private val poolLightsAdapter by inject<PoolLightsAdapter> {
        parametersOf(
            childFragmentManager,
            poolId,
            poolPartId,
            devicePropertyKey,
            interactionTimeout
        )
    }

    /**
     * The !! requires arguments to be set, as newInstance does; the values are read once, on first
     * access.
     */
    private val poolId: Int by lazy { arguments!!.getIntOrThrow(POOL_ID) }
    private val poolPartId: String? by lazy { arguments!!.getString(POOL_PART_ID) }
    private val devicePropertyKey: String? by lazy { arguments!!.getString(DEVICE_PROPERTY_KEY) }
    /**
     * Bundle.getLong gives 0 when the key is absent.
     */
    private val interactionTimeout : Long by lazy { arguments!!.getLong(INTERACTION_TIMEOUT_ID_KEY) }

    companion object {
        const val TAG = "PoolLightsFragment"
        val LAYOUT_RESOURCE = R.layout.fragment_pool_lights

        /**
         * Stores each value under the keys in PoolLightsFragmentKt, which the lazy properties
         * above read back.
         */
        fun newInstance(
            poolId: Int,
            poolPartId: String,
            devicePropertyKey: String,
            interactionTimeout: Long
        ): Fragment =
            PoolLightsFragment().apply {
                arguments = Bundle().apply {
                    putInt(
                        POOL_ID, poolId
                    )
                    putString(POOL_PART_ID, poolPartId)
                    putString(DEVICE_PROPERTY_KEY, devicePropertyKey)
                    putLong(INTERACTION_TIMEOUT_ID_KEY, interactionTimeout)
                }
            }
    }
}
