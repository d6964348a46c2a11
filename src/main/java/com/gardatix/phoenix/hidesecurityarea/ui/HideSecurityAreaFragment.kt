/*
 * Shows the areas of one security system as a list with a visibility switch on each row, and
 * passes user actions to a presenter. newInstance stores the security id in the arguments; the
 * presenter is later built from the retained scope with that id, so the arguments must be set
 * before the presenter is first used. Switch toggles go from the adapter's listener to
 * presenter.toggleAreaVisibility, and each new view state comes back through render, which sets
 * the toolbar label and hands the area list to the adapter.
 */
package com.gardatix.phoenix.hidesecurityarea.ui

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.extensions.getIntOrThrow
import com.gardatix.phoenix.hidesecurityarea.R

import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class HideSecurityAreaFragment : BaseFragment<HideSecurityAreaViewState>(), HideSecurityAreaContract.View {

    companion object {
        /**
         * Fragment tag
         */
        const val TAG = "HideSecurityAreaFragment"

        const val KEY_SECURITY_ID = "key_security_id"

        /**
         * This function is used to create fragment instance
         */
        fun newInstance(securityId: Int): Fragment {
            // The id is read back under KEY_SECURITY_ID when the presenter is resolved, so a
            // fragment created without this factory has no arguments, and the non-null assertion
            // there throws.
            return HideSecurityAreaFragment().apply { arguments = Bundle().apply { putInt(KEY_SECURITY_ID, securityId) } }
        }

        val LAYOUT_RESOURCE = R.layout.fragment_hide_security_area
    }

    override val scopeName = "HIDE_SECURITY_AREA_SCOPE"

    override val layoutResource: Int = LAYOUT_RESOURCE

    // Resolved from the fragment's retained scope
    internal val presenter: HideSecurityAreaContract.Presenter by lazy {
        scopeRetainer.scope.get<HideSecurityAreaContract.Presenter> { parametersOf(arguments!!.getIntOrThrow(KEY_SECURITY_ID)) }
    }

    private val hideSecurityAreaAdapter: HideSecurityAreaAdapter by inject {
        // The anonymous listener forwards each row's switch change to the presenter, which
        // resolves the lazy presenter on the first toggle if nothing has used it before.
        parametersOf(layoutInflater, object : HideSecurityAreaAdapterItemListener {
            override fun onSwitchToggle(areaId: Int, isChecked: Boolean) {
                presenter.toggleAreaVisibility(areaId, isChecked)
            }
        })
    }

    override fun getViewPresenter() = presenter

    override fun initialiseView(view: android.view.View, savedInstanceState: Bundle?) {
        requireView().findViewById<ImageView>(R.id.hideSecurityArea_toolbar_backButton).setOnClickListener { presenter.back() }
        val areaListRecyclerView = requireView().findViewById<RecyclerView>(R.id.hideSecurityArea_areaListRecyclerView)
        val linearLayoutManager = getKoin().rootScope.get<LinearLayoutManager> { parametersOf(areaListRecyclerView.context!!) }
        val dividerLine =
            DividerItemDecoration(areaListRecyclerView.context, linearLayoutManager.orientation).apply { areaListRecyclerView.context?.let { ContextCompat.getDrawable(it, R.drawable.horizontal_divider) }?.let { setDrawable(it) } }
        areaListRecyclerView.addItemDecoration(dividerLine)
        (areaListRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        areaListRecyclerView.layoutManager = linearLayoutManager
        areaListRecyclerView.adapter = hideSecurityAreaAdapter
    }

    override fun render(viewState: HideSecurityAreaViewState) {
        requireView().findViewById<TextView>(R.id.hideSecurityArea_toolbar_label).text = viewState.systemName
        hideSecurityAreaAdapter.submitList(viewState.areaList)
    }
}
