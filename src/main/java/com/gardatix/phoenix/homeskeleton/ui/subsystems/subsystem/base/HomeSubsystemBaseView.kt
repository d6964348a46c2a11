/*
 * Base row view for a home-screen subsystem: it binds a HomeSubsystemViewState to a shared item
 * layout and forwards taps to its presenter's navigate(). The layout must be inflated
 * (inflateAndAttach) before initialiseView or render touch its child views. render draws the
 * common fields, then hands the same state to onRender for subclass extras.
 */
package com.gardatix.phoenix.homeskeleton.ui.subsystems.subsystem.base

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import com.gardatix.phoenix.coreui.base.AbstractBaseView
import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.homeskeleton.R
import com.gardatix.phoenix.resources.CommonResources
import kotlinx.android.synthetic.main.item_home_subsystem.view.*
import org.koin.core.inject

abstract class HomeSubsystemBaseView<ViewState : HomeSubsystemViewState> : AbstractBaseView<ViewState>, BaseSubsystemView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    protected override fun initialiseView() {
        setOnClickListener { onClickListenerAction() }
        home_subsystemArrow.setOnClickListener { onClickListenerAction() }
    }

    private val commonResources: CommonResources by inject()

    /**
     * The row and its arrow both land here; the cast lets navigate() be called whatever presenter
     * type the subclass supplies.
     */
    private fun onClickListenerAction() {
        (viewPresenter as HomeSubsystemBasePresenter<BaseSubsystemView, ViewState>).navigate()
    }

    companion object {
        val LAYOUT_RESOURCE = R.layout.item_home_subsystem
    }

    protected fun inflateAndAttach() {
        LayoutInflater.from(context).inflate(LAYOUT_RESOURCE, this, true)
    }

    /**
     * Returns the inflated layout's first view, or null before inflation.
     */
    fun getContentView(): View? {
        return getChildAt(0)
    }

    /**
     * Final, so the common fields are always drawn before the subclass hook runs.
     */
    final override fun render(viewState: ViewState) {
        renderHomeSubsystemViewState(viewState)
        onRender(viewState)
    }

    private fun renderHomeSubsystemViewState(viewState: ViewState) {
        with(home_subsystemTitleSubtitle) {
            setTitle(viewState.title)
            setSubtitle(viewState.status)
            // Hides the subtitle when status is null, empty or whitespace only.
            showSubtitle(!viewState.status.isNullOrBlank())
            setSubtitleTextCaps(true)
            setSubtitleStyle(if (viewState.isErrorStatus) commonResources.textSubtitleRed() else commonResources.textSubtitleGray())
        }
        home_subsystemIcon.setImageResource(viewState.icon)

        home_subsystemSecondaryIcon.show(viewState.showErrorIcon)

        // Descriptions are built from the title, e.g. title "Alarm" gives
        // "home_subsystem_icon_Alarm".
        home_subsystemIcon.contentDescription = "home_subsystem_icon_${viewState.title}"
        home_primarySpinner.contentDescription = "home_subsystem_spinner_${viewState.title}"
        home_subsystemTitleSubtitle.contentDescription = "home_subsystem_title_${viewState.title}"
    }

    protected open fun onRender(viewState: ViewState) {}
}
