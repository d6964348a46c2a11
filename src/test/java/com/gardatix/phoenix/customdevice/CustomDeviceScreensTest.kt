package com.gardatix.phoenix.customdevice

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.BetterSwitch
import com.gardatix.phoenix.app.PhoenixMobileApplication
import com.gardatix.phoenix.customdevice.components.textentry.CustomDeviceTextEntryContract
import com.gardatix.phoenix.customdevice.components.textentry.CustomDeviceTextEntryPresenter
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceField
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceKey
import com.gardatix.phoenix.customdeviceslib.model.devicedefinition.controls.CustomDeviceControl
import com.gardatix.phoenix.homeskeleton.ui.subsystems.subsystem.customdevice.CustomDeviceSubsystemView
import com.gardatix.phoenix.testing.AppHarness
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The custom-device screens and alerts, opened by the Home tab's tile against the
 * processor stand-in's Coffee Maker (device 192: power on, beverage Coffee, auto off on, status
 * "Ready"; Custom Devices API 2).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhoenixMobileApplication::class)
class CustomDeviceScreensTest {

    @get:Rule
    val app = AppHarness()

    private fun value(key: String) = app.processor.state().deviceValue(COFFEE_MAKER, key)

    @Test
    fun theAlertsSendTheCommandChosen() {
        openDevicePage()
        touchButton("Descale")
        app.awaitText("Descale the coffee maker now?")
        app.click("Descale")
        app.await { value("Status").takeIf { it == "Descaling" } }
        app.await { app.texts().takeIf { "Descale the coffee maker now?" !in it } }

        afterThrottle()
        touchButton("More")
        app.click("Rinse")
        app.await { value("Status").takeIf { it == "Rinsing" } }

        // A list button's row opens its page.
        afterThrottle()
        app.tap(onPage { it.id == R.id.customdevice_listButton_root })
        app.click("Latte")
        app.await { app.shown { it.id == R.id.customdevices_toolbarTitle && "Latte" in texts(it) } }
    }

    @Test
    fun theFullPageSetsValuesAndOpensItsSelectionAndChildPages() {
        openDevicePage()
        touchButton("Brew")
        app.await { value("Status").takeIf { it == "Brewing Coffee" } }
        // A tap on a toggle's row flips what its switch shows.
        tapToggle("Power", shownOn = true)
        app.await { value("Power").takeIf { it == "false" } }
        // A command the device refuses shows the processor's reason.
        touchButton("Brew")
        val refused = app.awaitText("The device did not run the command: the coffee maker is off")
        // The message lies over the bottom of the page until it times out.
        app.await { app.texts().takeIf { refused !in it } }

        afterThrottle()
        app.tap(onPage { it.id == R.id.customdevice_selectorButton_root })
        app.click("Chocolate")
        app.await { value("Beverage").takeIf { it == "3" } }
        app.await { app.texts().takeIf { "Mocha" !in it } } // the selection list closed

        // A key's tap sends its command, a hold its start and release; Enter confirms the entry.
        val three = onPage { it.id == R.id.customdevice_keypad_three && it.isEnabled }
        app.tap(three)
        app.tap(three, holdFor = Duration.ofMillis(500))
        val key = "Key[\"3\"]:"
        val sent = { app.processor.state().deviceCommandsSent(COFFEE_MAKER).filter { it.startsWith(key) }.sorted() }
        app.await { sent().takeIf { it == listOf("${key}High", "${key}Low", "${key}Pulse") } }
        app.tap(onPage { it.id == R.id.customdevice_keypad_secondFunction && "Enter" in texts(it) && it.getGlobalVisibleRect(Rect()) })
        app.await { value("Status").takeIf { it == "Code 33" } }

        // The thermostat shows its heat and cool setpoints; heat's + raises it at the processor.
        app.tap(onPage { it.id == R.id.customdevice_thermostat_heatPlus && texts(it.parent as View).any { t -> t.startsWith("60") } && it.getGlobalVisibleRect(Rect()) })
        app.await { value("HeatSetpoint").takeIf { it.toDouble() == 61.0 } }

        // The power toggle's "more" opens its settings page.
        afterThrottle()
        app.tap(onPage { it.id == R.id.customdevicetoggle_more && it.isEnabled && it.getGlobalVisibleRect(Rect()) })
        tapToggle("Auto off", shownOn = true)
        app.await { value("AutoOff").takeIf { it == "false" } }
    }

    @Test
    fun aBoundedNumberEntryChecksAMinusSignAndAnExactFractionalMaximumWithoutFailing() {
        // The text entry's check of a typed value (run after typing pauses) on a bounded field.
        val presenter = app.koin.get<CustomDeviceTextEntryContract.Presenter>() as CustomDeviceTextEntryPresenter
        fun entry(value: CustomDeviceField) = CustomDeviceControl.TextEntry("count", CustomDeviceField.NoValue("visible"),
            CustomDeviceField.NoValue("label"), value, CustomDeviceField.NoValue("errortext"),
            CustomDeviceField.NoValue("obscureinput"), CustomDeviceField.NoValue("numericinputonly"), CustomDeviceField.NoValue("enabled"))
        val count = entry(CustomDeviceField.IntegerValue(CustomDeviceKey.None, "value", 5, minValue = 0, maxValue = 10, stepSize = 1))
        val dose = entry(CustomDeviceField.DecimalValue(CustomDeviceKey.None, "value", 0.0, minValue = 0.0, maxValue = 0.1, stepSize = 0.1))

        assertEquals("The value must be a multiple of 1", presenter.validate(count, "-"))
        assertEquals("", presenter.validate(count, "7"))
        assertEquals("", presenter.validate(dose, "0.1"))
        assertEquals("The value must be at most 0.1", presenter.validate(dose, "0.2"))
        // A value on a grid of tenths, three steps up.
        val strength = entry(CustomDeviceField.DecimalValue(CustomDeviceKey.None, "value", 0.0, minValue = 0.0, maxValue = 1.0, stepSize = 0.1))
        assertEquals("", presenter.validate(strength, "0.3"))
    }

    @Test
    fun aSegmentedSliderReleasedOnAnInnerSegmentPublishesThatSegment() {
        // The slider as the device page inflates it (default track padding), in a 320 px wide row
        // with eight segments, dragged from the first to the fourth and released there.
        val row = android.view.LayoutInflater.from(app.activity).inflate(R.layout.view_custom_device_segmented_slider, null)
        app.activity.addContentView(row, android.view.ViewGroup.LayoutParams(320, android.view.ViewGroup.LayoutParams.WRAP_CONTENT))
        val slider = row.findViewById<com.gardatix.phoenix.SegmentedSliderView>(R.id.customdevice_segmentedSlider)
        app.idle()
        slider.setIndicatorTexts((1..8).map { "S$it" })
        app.idle()
        val published = mutableListOf<Int>()
        val subscription = slider.sliderFlowable.subscribe { published.add(it) }
        val minX = 2 * slider.resources.getDimension(R.dimen.segmentedslider_track_padding).toInt()
        val fourthX = minX + 3 * ((slider.width - 2 * minX) / 7f).toInt()
        val thumbX = slider.findViewById<View>(R.id.viewSegmentedSlider_Thumb).x + 1f
        val y = slider.height / 2f
        val time = android.os.SystemClock.uptimeMillis()
        listOf(android.view.MotionEvent.ACTION_DOWN to thumbX, android.view.MotionEvent.ACTION_MOVE to fourthX.toFloat(),
            android.view.MotionEvent.ACTION_UP to fourthX.toFloat()).forEach { (action, x) ->
            slider.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, action, x, y, 0))
        }
        subscription.dispose()
        assertEquals(3, published.last())
    }

    @Test
    fun aToggleSlidersSliderReleasedOnAStepPublishesThatStep() {
        // The slider of a toggle slider, 200 x 48 px with six steps, dragged to the fifth step and
        // released there.
        val row = android.view.LayoutInflater.from(app.activity).inflate(R.layout.view_custom_device_toggle_slider, null)
        val slider = row.findViewById<com.gardatix.phoenix.FatSlider>(R.id.customdevice_toggleSlider_slider)
        slider.layoutParams = android.widget.LinearLayout.LayoutParams(200, 48)
        app.activity.addContentView(row, android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT))
        app.idle()
        // As the toggle slider's render does: enabled, six steps, then its value.
        slider.setSliderEnabled(true)
        slider.setSliderMax(6)
        app.idle()
        slider.setValueAnimated(0)
        val published = mutableListOf<Int>()
        val subscription = slider.sliderValueFlowable().subscribe { published.add(it) }
        val minX = slider.height * 0.5f
        val fifthX = minX + (5f / 6) * (slider.width - minX - minX)
        val thumbX = slider.findViewById<View>(R.id.view_fatslider_thumb).x + 1f
        val y = slider.height / 2f
        val time = android.os.SystemClock.uptimeMillis()
        listOf(android.view.MotionEvent.ACTION_DOWN to thumbX, android.view.MotionEvent.ACTION_MOVE to fifthX,
            android.view.MotionEvent.ACTION_UP to fifthX).forEach { (action, x) ->
            slider.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, action, x, y, 0))
        }
        subscription.dispose()
        assertEquals(5, published.last())
    }

    private fun openDevicePage() {
        app.addHome()
        app.tap(app.await { app.shown { it is CustomDeviceSubsystemView && "Coffee Maker" in texts(it) } })
        app.awaitText("Brewmaster 2")
        afterThrottle()
    }

    /** Taps the page's button with this label: a button shows its label before its state, and takes no touch until enabled. */
    private fun touchButton(label: String) {
        app.tap(onPage { it.id == R.id.customdevice_button_layout && label in texts(it) && it.isEnabled })
    }

    /**
     * The shown view of the device's page that [predicate] accepts; the page's list is scrolled on
     * (from its top again at its end) until there is one, as a user scrolls to a control.
     */
    private fun onPage(predicate: (View) -> Boolean): View = app.await {
        app.shown(predicate) ?: null.also {
            (app.shown { it.id == R.id.customdevices_componentRecyclerView } as RecyclerView?)
                ?.run { if (canScrollVertically(1)) scrollBy(0, height / 2) else scrollToPosition(0) }
        }
    }

    /**
     * Taps the row of the shown toggle with this label once its switch shows [shownOn] and the row
     * takes taps (a toggle shows its label before its state, off and disabled until then), as the
     * tap asks for the opposite of what the switch shows.
     */
    private fun tapToggle(label: String, shownOn: Boolean) {
        val row = onPage {
            it.id == R.id.customdevicetoggle_layout && label in texts(it) &&
                it.isClickable && it.findViewById<BetterSwitch>(R.id.customdevicetoggle_switch).isChecked == shownOn
        }
        app.tap(row)
    }

    private companion object {
        const val COFFEE_MAKER = 192
    }
}
