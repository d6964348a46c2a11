/*
 * Displays one custom-device toggle row built from a single layout holding a title/subtitle block,
 * a switch and a "more" icon. Tapping the row flips the switch. Each checked change of the switch
 * is passed to the injected presenter's toggleComponent, and the icon calls activateDotsAction.
 * render copies a view state onto these widgets, and isComponentEnabled gates every control at
 * once.
 */
package com.gardatix.phoenix.customdevice.components.toggle

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.gardatix.phoenix.BetterSwitch
import com.gardatix.phoenix.TitleSubtitleView
import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.customdevice.R
import com.gardatix.phoenix.customdevice.components.base.CustomDeviceComponentBaseView
import com.gardatix.phoenix.customdevice.components.base.CustomDevicePresenter
import com.gardatix.phoenix.extensions.enable
import com.gardatix.phoenix.extensions.show

import org.koin.core.inject

class CustomDeviceToggleView : CustomDeviceComponentBaseView<CustomDeviceToggleViewState>,
    CustomDeviceToggleContract.View
{

    constructor(context: Context): super(context) {
        inflateAndAttach(R.layout.view_custom_device_toggle)
    }

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        inflateAndAttach(R.layout.view_custom_device_toggle)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        inflateAndAttach(R.layout.view_custom_device_toggle)
    }

    // Looked up lazily and used only in render, so the inner title and subtitle text are enabled
    // or disabled together with the row.
    private val titleTextView by lazy { findViewById<TextView>(R.id.titleSubtitle_title) }
    private val subTitleTextView by lazy { findViewById<TextView>(R.id.titleSubtitle_subtitle) }

    // Koin resolves the presenter on first access, not at construction.
    private val presenter: CustomDeviceToggleContract.Presenter by inject()

    // Casts the contract presenter to the generic presenter type that the base view works with.
    override fun getViewPresenter(): CustomDevicePresenter<BaseView, CustomDeviceToggleViewState> =
            presenter as CustomDevicePresenter<BaseView, CustomDeviceToggleViewState>

    override fun initialiseView() {
        // A tap anywhere on the row inverts the switch. That fires the checked-change listener
        // below, so row taps and switch taps reach the presenter by the same path.
        findViewById<LinearLayout>(R.id.customdevicetoggle_layout).setOnClickListener {
            findViewById<BetterSwitch>(R.id.customdevicetoggle_switch).isChecked = !findViewById<BetterSwitch>(R.id.customdevicetoggle_switch).isChecked
        }

        findViewById<BetterSwitch>(R.id.customdevicetoggle_switch).setOnCheckedChangeListener {
            // The new checked value is sent as-is, with true meaning on.
            _, value -> presenter.toggleComponent(value)
        }

        findViewById<ImageView>(R.id.customdevicetoggle_more).setOnClickListener{ presenter.activateDotsAction() }
    }

    override fun render(viewState: CustomDeviceToggleViewState) {

        findViewById<TitleSubtitleView>(R.id.customdevicetoggle_titleStatus).run {
            setTitle(viewState.label)
            setSubtitle(viewState.status)
            // The subtitle is hidden when status is empty or only whitespace, so a status of "  "
            // shows no subtitle.
            showSubtitle(viewState.status.isNotBlank())
        }

        // When isOn is null, the switch keeps its current position. Otherwise it is set through
        // setIsCheckedSilently rather than isChecked.
        viewState.isOn?.let { findViewById<BetterSwitch>(R.id.customdevicetoggle_switch).setIsCheckedSilently(it) }

        // Inside run, show and enable apply to the icon, while the title and subtitle are named
        // explicitly.
        findViewById<ImageView>(R.id.customdevicetoggle_more).run {
            show(viewState.shouldShowDots)
            titleTextView.enable(viewState.isComponentEnabled)
            subTitleTextView.enable(viewState.isComponentEnabled)
            enable(viewState.isComponentEnabled)
        }
        findViewById<BetterSwitch>(R.id.customdevicetoggle_switch).enable(viewState.isComponentEnabled)
        findViewById<LinearLayout>(R.id.customdevicetoggle_layout).run {
            isEnabled = viewState.isComponentEnabled
            // Making the row unclickable as well means a tap cannot flip the switch while the
            // component is disabled.
            isClickable = viewState.isComponentEnabled
        }
    }
}
