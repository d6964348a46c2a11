/*
 * Android view for a custom-device radial gauge: it inflates its layout in each constructor,
 * fetches its presenter lazily from Koin's root scope, and draws each
 * CustomDeviceRadialGaugeViewState it is given. render copies the title and three line labels into
 * their TextViews, applies the single enabled flag to all of them and to the gauge, and pushes
 * scale, value and fill color into the RadialGauge widget. Child views are looked up by id on
 * every access, so they depend on the layout the constructor inflated.
 */
package com.gardatix.phoenix.customdevice.components.radialgauge

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.gardatix.phoenix.RadialGauge
import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.customdevice.R
import com.gardatix.phoenix.customdevice.components.base.CustomDeviceComponentBaseView
import com.gardatix.phoenix.customdevice.components.base.CustomDevicePresenter
import com.gardatix.phoenix.customdeviceslib.util.resources.getRadialGaugeFillColorOrDefault
import com.gardatix.phoenix.extensions.enable
import com.gardatix.phoenix.extensions.showTextIfPresent

class CustomDeviceRadialGaugeView : CustomDeviceComponentBaseView<CustomDeviceRadialGaugeViewState>,
    CustomDeviceRadialGaugeContract.View {

    /**
     * Has no initializer, so Kotlin requires each secondary constructor to assign it; the lambda
     * does not touch Koin until presenter is first read.
     */
    private val presenterDelegate: Lazy<CustomDeviceRadialGaugeContract.Presenter>

    /**
     * Exposes the gauge presenter under the base class's BaseView-typed signature; generic erasure
     * means the cast is not checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override val viewPresenter: CustomDevicePresenter<BaseView, CustomDeviceRadialGaugeViewState>
        get() = presenter as CustomDevicePresenter<BaseView, CustomDeviceRadialGaugeViewState>

    constructor(context: Context) : super(context) {
        // Inflation runs before anything else, because the child-view getters below only find
        // their views once this layout is attached.
        inflateAndAttach(R.layout.view_custom_device_radial_gauge)
        presenterDelegate = lazy { getKoin().rootScope.get<CustomDeviceRadialGaugeContract.Presenter>() }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflateAndAttach(R.layout.view_custom_device_radial_gauge)
        presenterDelegate = lazy { getKoin().rootScope.get<CustomDeviceRadialGaugeContract.Presenter>() }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflateAndAttach(R.layout.view_custom_device_radial_gauge)
        presenterDelegate = lazy { getKoin().rootScope.get<CustomDeviceRadialGaugeContract.Presenter>() }
    }

    /**
     * Nothing to prepare here; every visible value is applied in render.
     */
    override fun initialiseView() {
    }

    override fun render(viewState: CustomDeviceRadialGaugeViewState) {
        // All four labels and the gauge share the component's enabled flag, so they are enabled or
        // disabled together.
        sequenceOf(
            Triple(titleLabelTextView, viewState.title, viewState.isComponentEnabled),
            Triple(labelOneTextView, viewState.lineOne, viewState.isComponentEnabled),
            Triple(labelTwoTextView, viewState.lineTwo, viewState.isComponentEnabled),
            Triple(labelThreeTextView, viewState.lineThree, viewState.isComponentEnabled)
        ).forEach { (view, text, componentEnabled) ->
            view.run {
                showTextIfPresent(text)
                enable(componentEnabled)
            }
        }

        radialGaugeView.let { it ->
            it.setGaugeScale(viewState.gaugeScale)
            it.setGaugeValue(viewState.radialValue)
            it.setGaugeEnabled(viewState.isComponentEnabled)
            // getRadialGaugeFillColorOrDefault yields a color resource id from the state's color
            // string, which ContextCompat resolves against the gauge's own context.
            it.setForeGroundColor(ContextCompat.getColor(it.context, getRadialGaugeFillColorOrDefault(viewState.gaugeFillColor)))
        }
    }

    /**
     * The first read triggers the Koin lookup, and later reads return the instance cached by lazy.
     */
    private val presenter get() = presenterDelegate.value

    private val titleLabelTextView: TextView
        get() = findViewById(R.id.customdevice_radialgauge_title)

    private val labelOneTextView: TextView
        get() = findViewById(R.id.customdevice_radialgauge_label_one)

    private val labelTwoTextView: TextView
        get() = findViewById(R.id.customdevice_radialgauge_label_two)

    private val labelThreeTextView: TextView
        get() = findViewById(R.id.customdevice_radialgauge_label_three)

    private val radialGaugeView: RadialGauge
        get() = findViewById(R.id.customdevice_radialgauge_gauge)
}
