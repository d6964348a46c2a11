/*
 * Builds the mobile More screen on top of MoreFragment by supplying its layout, scope name and
 * presenter. Clicks on the section rows are forwarded to the presenter. Each MoreViewState the
 * presenter produces is drawn in render. The presenter is pulled lazily from the retained scope,
 * so it exists only once the fragment first touches it.
 */
package com.gardatix.phoenix.mobilemore.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.gardatix.phoenix.TitleSubtitleView
import com.gardatix.phoenix.extensions.scrollToTop
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.mobilemore.R
import com.gardatix.phoenix.moreskeleton.ui.MoreFragment
import com.gardatix.phoenix.moreskeleton.ui.MoreViewState
import kotlinx.android.synthetic.main.fragment_mobile_more.view.*

class MobileMoreFragment : MoreFragment() {

    companion object {

        const val TAG = "MobileMoreFragment"
        val LAYOUT_RESOURCE = R.layout.fragment_mobile_more

        fun newInstance(): Fragment {
            return MobileMoreFragment()
        }
    }

    override val scopeName = "Mobile more view scope"

    // Resolved on first access from the scope held by scopeRetainer, and viewPresenter hands back
    // this same instance to the base fragment.
    override val presenter: MobileMoreContract.Presenter by lazy {
        scopeRetainer.scope.get<MobileMoreContract.Presenter>()
    }
    override val layoutResource: Int
        get() = LAYOUT_RESOURCE
    override val viewPresenter: MobileMoreContract.Presenter
        get() = presenter

    override fun initialiseView(view: View, savedInstanceState: Bundle?) {
        // The base setup runs first, and the row listeners below are attached to the view that
        // requireView then returns.
        super.initialiseView(view, savedInstanceState)
        requireView().mobilemore_sectionElement_diagnostics.setOnClickListener { presenter.showDiagnostics() }
        requireView().mobilemore_sectionElement_advancedSettings.setOnClickListener { presenter.showAdvancedSettings() }
        // showHelp is not declared in MobileMoreContract, so this row uses the action inherited
        // from MoreContract.Presenter.
        requireView().mobilemore_SectionElement_help.setOnClickListener { presenter.showHelp() }
        requireView().mobilemore_sectionElement_music_services.setOnClickListener { presenter.showMusicServices() }
        requireView().mobilemore_sectionElement_users.setOnClickListener { presenter.showUsers() }
    }

    override fun render(viewState: MoreViewState) {
        // The scroll happens only when take() yields a non-null value, so a render without that
        // value leaves the scroll position alone.
        if (viewState.scrollToTop.take() != null) {
            requireView().mobilemore_scrollView.scrollToTop()
        }

        val usersItemTitle: TitleSubtitleView =
            requireView().mobilemore_sectionElement_users.mobilemore_item_title
        val alertIcon: ImageView =
            requireView().mobilemore_sectionElement_users.mobilemore_alert_icon

        // The users row shows the alert icon and role title from the same state that the
        // presenter's toViewStateAction fills in, and the music services row is hidden whenever
        // shouldShowMusicServices is false.
        alertIcon.show(viewState.isShowAlert)
        requireView().mobilemore_sectionElement_music_services.show(viewState.shouldShowMusicServices)
        usersItemTitle.title = viewState.roleName
    }
}
