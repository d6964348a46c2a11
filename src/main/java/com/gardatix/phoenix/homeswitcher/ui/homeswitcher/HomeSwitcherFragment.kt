/*
 * Shows homes as pages in a view pager and moves to the matching page on each rendered state.
 * initialiseView wires the add button to the presenter and delays pager setup until the first
 * layout pass. render turns each HomeViewModel into a pager state, picks a page through
 * getCurrentItem, and then sets the page count and selection in a posted block. Back always
 * delegates to the presenter's closeApplication.
 */
package com.gardatix.phoenix.homeswitcher.ui.homeswitcher

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.fragment.app.Fragment

import com.gardatix.phoenix.core.Box
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.homeswitcher.R
import com.gardatix.phoenix.homeswitcher.ui.HomeViewModel
import com.gardatix.phoenix.homeswitcher.ui.viewpager.HomeSwitcherPageTransformer
import com.gardatix.phoenix.homeswitcher.ui.viewpager.HomeSwitcherViewPager
import com.gardatix.phoenix.homeswitcher.ui.viewpager.HomeSwitcherViewPagerAdapter
import com.gardatix.phoenix.homeswitcher.ui.viewpager.HomeSwithcerPagerViewState

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf

class HomeSwitcherFragment : BaseFragment<HomeSwitcherViewState>(), HomeSwitcherContract.View {

    private var pageTransformer: HomeSwitcherPageTransformer? = null

    /**
     * The listener fires on layout changes, but initViewPager removes it first, so pager setup
     * runs once, after the pager's first layout.
     */
    private val onLayoutChangeListener = View.OnLayoutChangeListener {
            _, _, _, _, _, _, _, _, _ -> initViewPager()
    }

    /**
     * Reads the same flag that decides whether a page transformer is installed; when it is false,
     * render selects page zero for two or fewer homes.
     */
    internal val isSingleItemLayout: Boolean by lazy {
        resources.getBoolean(R.bool.homeswitcher_hasPageTransformer)
    }

    companion object {
        const val TAG = "HomeSwitcherFragment"

        fun newInstance(): Fragment {
            return HomeSwitcherFragment()
        }

        val LAYOUT_RESOURCE = R.layout.fragment_home_switcher
    }

    private val presenter: HomeSwitcherContract.Presenter by lazy {
        scopeRetainer.scope.get<HomeSwitcherContract.Presenter>()
    }

    private val homeAdapter: HomeSwitcherViewPagerAdapter by lazy {
        getKoin().rootScope.get<HomeSwitcherViewPagerAdapter> { parametersOf(childFragmentManager, resources) }
    }

    override fun getLayoutResource() = LAYOUT_RESOURCE

    override fun getViewPresenter() = presenter

    override fun initialiseView(view: View, savedInstanceState: Bundle?) {

        requireView().findViewById<ImageView>(R.id.homeswitcher_addButton).setOnClickListener { presenter.openAddNewHome() }

        requireView().findViewById<HomeSwitcherViewPager>(R.id.homeswitcher_viewPager).addOnLayoutChangeListener(onLayoutChangeListener)

    }

    private fun initViewPager() {
        val pager = requireView().findViewById<HomeSwitcherViewPager>(R.id.homeswitcher_viewPager)
        pager.removeOnLayoutChangeListener(onLayoutChangeListener)

        pager.pageMargin = pager.resources.getDimensionPixelSize(R.dimen.homeswitcher_viewpager_distanceBetweenItems)
        // Without this flag, pageTransformer stays null and render's isFirstPageRendering
        // assignment is skipped.
        if(pager.resources.getBoolean(R.bool.homeswitcher_hasPageTransformer)) {
            pageTransformer = HomeSwitcherPageTransformer(pager, pager.resources)
            pager.setPageTransformer(false, pageTransformer)
        }
        pager.adapter = homeAdapter
    }

    override fun render(viewState: HomeSwitcherViewState) {

        // This runs before setData, because getCurrentItem compares the adapter's old count and
        // home ids with the new list.
        var currentItem = getCurrentItem(viewState.homeViewModels, viewState.activeHomePosition)

        // A value of 0 or -1 (a removed first home) marks the first page as being rendered.
        pageTransformer?.isFirstPageRendering = currentItem <= 0
        homeAdapter.setData(viewState.homeViewModels.map { HomeSwithcerPagerViewState(it.homeId, it.serialNumber) })
        val pager = requireView().findViewById<HomeSwitcherViewPager>(R.id.homeswitcher_viewPager)
        // The posted block uses viewState and currentItem as captured here, so it still sees them
        // if another render runs first.
        pager.post {
            pager.setPageCount(viewState.homeViewModels.size)
            pager.render()
            if(!isSingleItemLayout && viewState.homeViewModels.size <= 2) {
                currentItem = 0
            }
            
            requireView().findViewById<HomeSwitcherViewPager>(R.id.homeswitcher_viewPager)?.currentItem = currentItem
        }
    }

    /**
     * Page to show: the active home if known, otherwise the last page,
     * or the page before a removed home.
     */
    private fun getCurrentItem(homeViewModels: List<HomeViewModel>,
                               activeHomePosition: Box<Int>) = if (activeHomePosition.hasValue()) activeHomePosition.take()!!
    else {
        // The adapter has 3 homes and the list has 4: 4 - 1 = 3, the new last page. The adapter
        // has [a,b,c] and the list has [a,c]: b was at index 1, so 1 - 1 = 0, the page before it.
        // With equal counts, the last page is chosen.
        val currentItem =
                when {
                    homeAdapter.count < homeViewModels.size -> homeViewModels.size
                    homeAdapter.count > homeViewModels.size -> {
                        val homeId =
                                homeAdapter.homeIds().minus(homeViewModels.map { it.homeId }).first()
                        homeAdapter.homeIds().indexOf(homeId)
                    }
                    else -> homeViewModels.size
                } - 1
        currentItem
    }


    /**
     * This always returns true after asking the presenter to close.
     */
    override fun back(): Boolean {
        presenter.closeApplication()
        return true
    }


    override fun getScopeName(): String {
        return "Home switcher view scope"
    }
}
