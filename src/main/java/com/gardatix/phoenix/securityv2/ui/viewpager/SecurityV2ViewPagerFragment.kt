/*
 * Hosts the security pages in a ViewPager with a page indicator. The arguments hold the security
 * id and the area id, with a null area stored as -1. onCreate caches the security id, and Koin
 * resolves the presenter and the adapter lazily on first access. initialiseView attaches the
 * adapter and the indicator. Each render passes the keypad flag to the adapter, refreshes it, and
 * shows the indicator only when more than one page exists.
 */
package com.gardatix.phoenix.securityv2.ui.viewpager

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.extensions.getIntOrThrow
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.securityv2.R

import kotlinx.android.synthetic.main.fragment_security_v2_view_pager.view.*

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf

class SecurityV2ViewPagerFragment: BaseFragment<SecurityV2ViewPagerViewState>(), SecurityV2ViewPagerContract.View {

    companion object {
        const val TAG = "SecurityV2ViewPagerFragment"
        const val KEY_SECURITY_ID = "key_security_id"
        const val KEY_AREA_ID = "key_area_id"
        val LAYOUT_RESOURCE = R.layout.fragment_security_v2_view_pager

        fun newInstance(securityId: Int, areaId: Int?): Fragment {
            val fragment = SecurityV2ViewPagerFragment()
            val bundle = Bundle().apply {
                putInt(KEY_SECURITY_ID, securityId)
                // putInt cannot store null, so a missing area id is written as -1.
                putInt(KEY_AREA_ID, areaId ?: -1)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    val presenter: SecurityV2ViewPagerContract.Presenter by lazy {
        scopeRetainer.scope.get<SecurityV2ViewPagerContract.Presenter>{ parametersOf(arguments!!.getIntOrThrow(KEY_SECURITY_ID)) }
    }

    /**
     *  Lazily injects the view pager adapter from the root scope
     */
    val viewPagerAdapter: SecurityV2ViewPagerAdapter by lazy {
        // The pages are managed by this fragment's child fragment manager, not the activity's
        // manager.
        getKoin().rootScope.get<SecurityV2ViewPagerAdapter>{
            parametersOf(arguments!!.getIntOrThrow(KEY_SECURITY_ID), arguments!!.getIntOrThrow(KEY_AREA_ID), childFragmentManager)
        }
    }

    /**
     * Holds UNINITIALIZED until onCreate reads the arguments, and the securityId getter throws
     * while it does.
     */
    private var securitySystemId: Int = UNINITIALIZED


    override val securityId: Int
        get() = if (securitySystemId != UNINITIALIZED) securitySystemId else throw IllegalStateException("SecurityId is UNINITIALIZED")

    override fun getLayoutResource() = LAYOUT_RESOURCE

    override fun getViewPresenter() = presenter

    override fun getScopeName() = "SECURITY_V2_VIEW_PAGER_SCOPE"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before anything reads securityId, or the getter throws
        // IllegalStateException.
        securitySystemId = arguments!!.getIntOrThrow(KEY_SECURITY_ID)
    }


    override fun initialiseView(view: android.view.View, savedInstanceState: Bundle?) {
        requireView().security_v2_viewPager.adapter = viewPagerAdapter
        requireView().security_v2_pageIndicator.setupWithViewPager(requireView().security_v2_viewPager, true)
    }


    override fun render(viewState: SecurityV2ViewPagerViewState) {
        viewPagerAdapter.setSystemHasKeypad(viewState.systemHasKeypad)

        // This recomputes getCount from the flag just set, and the adapter's POSITION_NONE makes
        // existing pages be rebuilt.
        viewPagerAdapter.notifyDataSetChanged()

        // The count is above 1 only when an area id is present and the system has a keypad.
        requireView().security_v2_pageIndicator.show(viewPagerAdapter.count > 1)
    }



}
