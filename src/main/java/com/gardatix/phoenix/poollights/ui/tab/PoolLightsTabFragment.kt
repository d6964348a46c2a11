/*
 * Shows one pool's light colours as a selectable list. newInstance puts pool and property
 * identifiers and an interaction timeout into the arguments, and the scoped presenter is built
 * from those arguments. The adapter's listener forwards each row selection to the presenter. Each
 * state the presenter renders has its category colour list submitted to the adapter.
 */
package com.gardatix.phoenix.poollights.ui.tab

import android.os.Bundle

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.coreui.base.scopedInject
import com.gardatix.phoenix.extensions.getIntOrThrow
import com.gardatix.phoenix.poollights.R

import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

private const val KEY_INTERACTION_TIMEOUT_ID = "key_interaction_timeout"

private const val POOL_PART_ID = "pool_part_id"

private const val DEVICE_PROPERTY_KEY = "device_property_key"

private const val DEVICE_PROPERTY_CATEGORY = "device_property_category"

private const val POOL_ID = "pool_id"

class PoolLightsTabFragment : BaseFragment<PoolLightsTabViewState>(),
    PoolLightsTabContract.View {

    /**
     * Rows report a chosen value through this listener, which passes the interaction id and new
     * value straight to the presenter.
     */
    private val poolLightsTabAdapter: PoolLightsTabAdapter by inject {
        parametersOf(
            layoutInflater,
            object : PoolLightsTabListener {
                override fun setValue(interactionId: Int, newValue: String) {
                    presenter.setDevicePropertyValue(interactionId, newValue)
                }
            }
        )
    }

    val presenter: PoolLightsTabContract.Presenter by scopedInject {
        // Arguments must already be set, as newInstance does. Values are passed in the order pool
        // id, pool part id, property key, category, timeout. A string key missing from the bundle
        // arrives as null, and a missing timeout arrives as 0L.
        parametersOf(arguments!!.getIntOrThrow(POOL_ID),
            arguments!!.getString(POOL_PART_ID),
            arguments!!.getString(DEVICE_PROPERTY_KEY),
            arguments!!.getString(DEVICE_PROPERTY_CATEGORY),
            arguments!!.getLong(KEY_INTERACTION_TIMEOUT_ID))
    }

    override fun getLayoutResource(): Int = LAYOUT_RESOURCE

    override fun getViewPresenter(): PoolLightsTabContract.Presenter = presenter

    override fun initialiseView(view: android.view.View, savedInstanceState: Bundle?) {
        val recyclerView = this.view!!.findViewById<RecyclerView>(R.id.poollights_recyclerView)

        // The styled divider built here is attached when its drawable resolves; otherwise the plain divider below is added.
        val styledDivider = ContextCompat.getDrawable(recyclerView.context, R.drawable.horizontal_divider)
            ?.let { dividerDrawable ->
                DividerItemDecoration(recyclerView.context, getKoin().get<LinearLayoutManager> { parametersOf(recyclerView.context!!) }.orientation).apply {
                    setDrawable(dividerDrawable)
                }
            }

        with(recyclerView) {
            // The divider orientation is read from a LinearLayoutManager fetched with the same
            // context parameter as the one installed on the next line, so the lines follow the
            // list's direction.
            addItemDecoration(styledDivider ?: DividerItemDecoration(recyclerView.context, getKoin().get<LinearLayoutManager> { parametersOf(recyclerView.context!!) }.orientation))
            layoutManager = getKoin().get<LinearLayoutManager> { parametersOf(recyclerView.context!!) }
            adapter = poolLightsTabAdapter
        }
    }

    override fun render(viewState: PoolLightsTabViewState) {
        // ListAdapter diffs the new list against the current one and updates only the rows that
        // changed, so each new state can be passed in whole.
        poolLightsTabAdapter.submitList(viewState.categoryColorList)
    }

    override fun getScopeName(): String = "Pool lights Tab Scope"

    companion object {
        val LAYOUT_RESOURCE = R.layout.fragment_pool_lights_tab
        const val TAG = "PoolLightsTabFragment"

        /**
         * All five values go into the arguments bundle under the keys the presenter injection
         * reads. A fragment recreated by the system therefore keeps those arguments and can
         * rebuild the same presenter.
         */
        fun newInstance(
            poolId: Int, poolPartId: String, devicePropertyKey: String, category: String,
            interactionTimeout: Long
        ): Fragment =
            PoolLightsTabFragment().apply {
                arguments = Bundle().apply {
                    putInt(POOL_ID, poolId)
                    putString(POOL_PART_ID, poolPartId)
                    putString(DEVICE_PROPERTY_KEY, devicePropertyKey)
                    putString(DEVICE_PROPERTY_CATEGORY, category)
                    putLong(KEY_INTERACTION_TIMEOUT_ID, interactionTimeout)
                }
            }
    }
}
