/*
 * Shows the cloud relay users screen: the current user's name, role and initials, a list of other
 * accounts, and a pager of homes with tab indicators. initialiseView wires the pager, tabs,
 * buttons and list once. After that, render applies each CloudRelayUsersViewState from the
 * presenter. Taps on buttons, list rows and pager pages are all forwarded to the presenter. The
 * presenter, both adapters and the image invalidator are resolved lazily on first use. A
 * home-image invalidation event clears the stored image keys.
 */
package com.gardatix.phoenix.cloudrelayusers.ui

import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.SimpleItemAnimator

import com.gardatix.phoenix.UnscrollableVerticallyLinearLayoutManager
import com.gardatix.phoenix.cloudrelayusers.R
import com.gardatix.phoenix.cloudrelayusers.ui.viewpager.CloudRelayMultiHomeViewPagerAdapter
import com.gardatix.phoenix.cloudrelayusers.ui.viewpager.CloudRelayMultiHomeViewPagerPageChangeListener
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.extensions.acronym
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.homelibskeleton.imageloader.HomeImageInvalidator

import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

import kotlinx.android.synthetic.main.fragment_cloud_relay_users.*

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf

class CloudRelayUsersFragment : BaseFragment<CloudRelayUsersViewState>(), CloudRelayUsersContract.View {

    private var homeImageKey: String? = null
    private var houseKey: Int? = null

    /**
     * Resolved from the retained scope on first access. getViewPresenter hands this same instance
     * to the base class.
     */
    private val presenter: CloudRelayUsersContract.Presenter by lazy {
        scopeRetainer.scope.get<CloudRelayUsersContract.Presenter>()
    }

    /**
     * The anonymous listener forwards row taps for users and members straight to the presenter, so
     * the adapter needs no presenter reference of its own.
     */
    private val cloudRelayUsersAdapter: CloudRelayUsersAdapter by lazy {
        getKoin().get<CloudRelayUsersAdapter> {
            parametersOf(layoutInflater, object : CloudRelayUsersListener {
                override fun showUsersDetails(color: Int, role: String) {
                    presenter.showUsersDetails(color, role)
                }

                override fun showMemberDetails(color: Int, name: String, email: String, role: String) {
                    presenter.showMemberDetails(color, name, email, role)
                }
            })
        }
    }
    /**
     * Built with childFragmentManager, so the page fragments are children of this fragment rather
     * than of the activity.
     */
    private val cloudRelayMultiHomeViewPagerAdapter: CloudRelayMultiHomeViewPagerAdapter by lazy {
        getKoin().get<CloudRelayMultiHomeViewPagerAdapter> {
            parametersOf(childFragmentManager)
        }
    }

    private val homeImageInvalidator: HomeImageInvalidator by lazy {
        getKoin().get<HomeImageInvalidator>()
    }

    private var imageDisposable: Disposable = Disposables.disposed()

    override fun getLayoutResource() = LAYOUT_RESOURCE

    override fun getViewPresenter(): CloudRelayUsersContract.Presenter = presenter

    override fun initialiseView(view: View, savedInstanceState: Bundle?) {

        cloud_relay_users_multi_home_viewPager.adapter = cloudRelayMultiHomeViewPagerAdapter
        // Forwards each selected page position to the presenter through onPageSelected.
        cloud_relay_users_multi_home_viewPager.addOnPageChangeListener( CloudRelayMultiHomeViewPagerPageChangeListener(this::onPageSelected) )
        cloud_relay_users_multi_home_viewPager.pageMargin = resources.getDimensionPixelSize(R.dimen.common_edge_margin)
        // With autoRefresh set to true, the tabs follow later adapter changes, such as the setData
        // call in render.
        cloud_relay_users_tabLayout.setupWithViewPager(cloud_relay_users_multi_home_viewPager, true)

        cloud_relay_users_currentUser.setOnClickListener{
            // Despite its name, roles holds the resolved red colour int that is passed as the
            // detail colour.
            val roles: Int = ContextCompat.getColor(view.context, R.color.red)
            presenter.showCurrentUserDetails(roles)
        }

        cloud_relay_users_reclaim_home.setOnClickListener{
           presenter.showCloudRelayAdvancedPassword()
        }

        cloud_relay_users_new.setOnClickListener{
           presenter.showAddNewUsers()
        }

        val linearLayoutManager: UnscrollableVerticallyLinearLayoutManager = getKoin().get {
            // The !! throws if the RecyclerView has no context at this point.
            parametersOf(cloud_relay_users_recyclerView.context!!)
        }

        val dividerItemDecoration = DividerItemDecoration(cloud_relay_users_recyclerView.context,
                linearLayoutManager.orientation)
        // Replaces the default divider only when both the context and the drawable resolve;
        // otherwise the default divider stays.
        cloud_relay_users_recyclerView.context?.let {
            ContextCompat.getDrawable(it, R.drawable.horizontal_divider)?.let {
                drawable -> dividerItemDecoration.setDrawable(drawable)
            }
        }

        cloud_relay_users_recyclerView.addItemDecoration(dividerItemDecoration)
        (cloud_relay_users_recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        cloud_relay_users_recyclerView.layoutManager = linearLayoutManager
        cloud_relay_users_recyclerView.adapter = cloudRelayUsersAdapter

        // Each invalidation event disposes the image subscription and clears both the house key
        // and the home image key.
        addDisposable(homeImageInvalidator.onHomeImageInvalidated()
                .subscribe {
                    imageDisposable.dispose()
                    houseKey = null
                    homeImageKey = null
                })
    }

    override fun render(viewState: CloudRelayUsersViewState) {
        cloud_relay_users_reclaim_home.show(viewState.isConnectionLocal)
        // Shown only for the owner role, compared without case, so "Owner" and "OWNER" both match.
        cloud_relay_users_new.show(viewState.currentUserRole.equals("owner", ignoreCase = true))

        cloudRelayUsersAdapter.submitList(viewState.accountViewModels)

        cloud_relay_users_currentUserName.setTitle(viewState.currentUserName)
        cloud_relay_users_currentUserName.setSubtitle(viewState.currentUserRole)

        cloud_relay_users_currentUserIcon.text = viewState.currentUserName.acronym

        // Hides the users title when the account list is empty.
        cloud_relay_users_user_title.show(viewState.accountViewModels.isNotEmpty())
        // Only the homeId of each multi-home model reaches the pager, so pages are keyed by home
        // id alone.
        cloudRelayMultiHomeViewPagerAdapter.setData(viewState.multiHomeViewModels.map { it.homeId })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears homeImageKey but not houseKey when the view is torn down.
        imageDisposable.dispose()
        homeImageKey = null
    }

    private fun onPageSelected(position: Int) {
        presenter.onMultiHomeImageSwitched(position)
    }

    companion object {
        const val TAG = "CloudRelayUsersFragment"
        val LAYOUT_RESOURCE = R.layout.fragment_cloud_relay_users

        fun newInstance(): Fragment = CloudRelayUsersFragment()
    }

    /**
     * Name of the dependency scope used by this fragment.
     */
    override fun getScopeName(): String = "Cloud Relay Users Scope"
}
