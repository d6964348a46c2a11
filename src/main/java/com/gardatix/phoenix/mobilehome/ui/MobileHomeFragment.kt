/*
 * Specialises the shared home fragment with a drop-down home switcher and a more-actions button,
 * both forwarding taps to a presenter fetched lazily from the retained scope. Views are configured
 * in initialiseView before the base class does its own setup. Each render rebinds the more
 * button's listener so that a tap reads the latest view state.
 */
package com.gardatix.phoenix.mobilehome.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.homeskeleton.ui.HomeFragment
import com.gardatix.phoenix.homeskeleton.ui.HomeViewState
import com.gardatix.phoenix.mobilehome.R

class MobileHomeFragment : HomeFragment() {

    companion object {

        const val TAG = "MobileHomeFragment"
        val LAYOUT_RESOURCE = R.layout.fragment_home

        fun newInstance(): Fragment {
            return MobileHomeFragment()
        }
    }

    override fun getLayoutResource(): Int {
        return LAYOUT_RESOURCE
    }

    /**
     * Resolved from the retained scope on first access and reused afterwards; getViewPresenter
     * hands this same instance to the base class.
     */
    override val presenter: MobileHomeContract.Presenter by lazy {
        scopeRetainer.scope.get<MobileHomeContract.Presenter>()
    }

    /**
     * Each view is looked up in the fragment's current view on every access. If it is read
     * while the fragment has no view, the result is null.
     */
    private val homeName: TextView?
        get() = view?.findViewById<TextView>(R.id.home_name)

    private val homeToolbarTitle: TextView?
        get() = view?.findViewById<TextView>(R.id.home_toolbarTitle)

    private val homeMoreButton: ImageView?
        get() = view?.findViewById<ImageView>(R.id.home_toolbarMore)

    private val homeImage: ImageView?
        get() = view?.findViewById<ImageView>(R.id.home_image)

    override fun getViewPresenter(): MobileHomeContract.Presenter {
        return presenter
    }

    override fun initialiseView(view: View, savedInstanceState: Bundle?) {
        // The home name and the toolbar title both get a trailing drop-down arrow and open the
        // home switcher on tap.
        homeName?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_drop_down, 0)
        homeName?.compoundDrawablePadding = resources.getDimension(R.dimen.common_drawable_padding).toInt()
        homeName?.setOnClickListener { presenter.showHomeSwitcher() }

        homeToolbarTitle?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_drop_down, 0)
        homeToolbarTitle?.compoundDrawablePadding = resources.getDimension(R.dimen.common_drawable_padding).toInt()
        homeToolbarTitle?.setOnClickListener { presenter.showHomeSwitcher() }

        homeMoreButton?.show()
        homeImage?.show()

        // Local setup runs first, and the base class initialises the view afterwards.
        super.initialiseView(view, savedInstanceState)
    }

    override fun render(viewState: HomeViewState) {
        super.render(viewState)

        // The listener is replaced on each render and captures that render's state, so a tap while
        // shouldEnableMoreActions is false does nothing.
        homeMoreButton?.setOnClickListener {
            if (viewState.shouldEnableMoreActions)
                presenter.showMore()
        }
    }

    override fun getScopeName(): String {
        return "Mobile home view scope"
    }
}
