/*
 * Custom Android view for the climate tile that inflates its layout on creation and hands the base
 * view a presenter injected through Koin.
 */
package com.gardatix.phoenix.homeskeleton.ui.subsystems.subsystem.climate

import android.content.Context
import android.util.AttributeSet
import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter
import com.gardatix.phoenix.homeskeleton.ui.subsystems.subsystem.base.HomeSubsystemBaseView
import com.gardatix.phoenix.homeskeleton.ui.subsystems.subsystem.base.HomeSubsystemViewState
import org.koin.core.inject

class ClimateSubsystemView : HomeSubsystemBaseView<HomeSubsystemViewState>,
    ClimateSubsystemContract.View  {

    /**
     * Runs after the superclass constructor, whichever of the three constructors below is used.
     */
    init {
        inflateAndAttach()
    }

    private val presenter: ClimateSubsystemContract.Presenter by inject()

    /**
     * Casts the injected presenter to the BaseView-typed form the base class asks for.
     */
    override fun getViewPresenter(): ViewPresenter<BaseView, HomeSubsystemViewState> =
        presenter as ViewPresenter<BaseView, HomeSubsystemViewState>

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )
}
