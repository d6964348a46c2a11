/*
 * Hosts a pulley panel that holds a tab strip over a non-swipeable pager of door screens. The
 * presenter comes from the fragment's retained scope, while the adapter and the offline handler
 * come from the Koin root scope. Each rendered state toggles the tabs and pushes the door type
 * list to the adapter. The back button and system back both close the pulley, and the presenter's
 * back() runs from the collapse listener.
 */
package com.gardatix.phoenix.homeaccess.ui

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.fragment.app.Fragment

import com.gardatix.phoenix.NonSwipeableViewPager
import com.gardatix.phoenix.PulleyLayout
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.homeaccess.R
import com.gardatix.phoenix.nonmediapulley.connection.PulleyOfflineHandler
import com.google.android.material.tabs.TabLayout

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf

class HomeAccessFragment : BaseFragment<HomeAccessViewState>(), HomeAccessContract.View {

  override fun getLayoutResource(): Int = LAYOUT_RESOURCE

  override val viewPresenter: HomeAccessContract.Presenter by lazy {
    scopeRetainer.scope.get<HomeAccessContract.Presenter>()
  }

  override fun getScopeName(): String = "Home Access Scope"

  private val homeAccessAdapter: HomeAccessAdapter by lazy {
    // The child fragment manager is passed so the door fragments are nested in this fragment, and
    // lazy creation keeps one adapter for every later render.
    getKoin().rootScope.get<HomeAccessAdapter> { parametersOf(childFragmentManager) }
  }

  private val pulleyOfflineHandler: PulleyOfflineHandler by lazy {
    getKoin().rootScope.get<PulleyOfflineHandler>()
  }

  override fun initialiseView(view: View, savedInstanceState: Bundle?) {

    with(view) {
      val pulley = findViewById<PulleyLayout>(R.id.houseaccess_pulley)

      pulley.setOnCollapsedListener {
        viewPresenter.back()
      }

      findViewById<ImageView>(R.id.homeaccess_backButton).setOnClickListener {
        pulley.close()
      }

      findViewById<TabLayout>(R.id.homeaccess_tablayout)
          .setupWithViewPager(findViewById(R.id.homeaccess_viewPager))

      findViewById<NonSwipeableViewPager>(R.id.homeaccess_viewPager).apply {
        adapter = homeAccessAdapter
      }

      addDisposable(pulleyOfflineHandler.withPulley(pulley))
    }
  }

  override fun render(viewState: HomeAccessViewState) {
    with(requireView()) {
      // Shows the tabs only for more than one type: [LOCK] gives a single page with no tab strip,
      // while [LOCK, GATE] gives two tabs.
      findViewById<FrameLayout>(R.id.homeaccess_tabLayoutContainer)
          .show(viewState.distinctAccessType.size > 1)
    }
    homeAccessAdapter.updateScreens(viewState.distinctAccessType)
  }

  /**
   * Returns the pulley's close result as the flag that tells the caller whether back was handled.
   */
  override fun back(): Boolean = requireView().findViewById<PulleyLayout>(R.id.houseaccess_pulley).close()

  companion object {

    const val TAG = "HomeAccessFragment"
    val LAYOUT_RESOURCE: Int = R.layout.fragment_homeaccess

    fun newInstance(): Fragment = HomeAccessFragment()
  }
}
