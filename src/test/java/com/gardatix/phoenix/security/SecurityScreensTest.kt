package com.gardatix.phoenix.security

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.gardatix.phoenix.AnimatedEditText
import com.gardatix.phoenix.SceneTileView
import com.gardatix.phoenix.app.PhoenixMobileApplication
import com.gardatix.phoenix.securitycompositelib.usecase.QueryHiddenSecurityAreas
import com.gardatix.phoenix.testing.AppHarness
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Jobs 27-30 from the security screens, opened through the app's router against the processor
 * stand-in: "Home Security" (id 1) and "Guest House Security" (id 2), one area "House"/"Guest
 * House" each, passcode 1234, both disarmed at the start.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhoenixMobileApplication::class)
class SecurityScreensTest {

    @get:Rule
    val app = AppHarness()

    private val state get() = app.processor.state()

    private fun awaitArming(systemId: Int, arming: String) =
        app.await { state.armingState(systemId, 1).takeIf { it == arming } }

    private fun pastTheRouteThrottle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

    private fun addHome() {
        app.addHome()
        pastTheRouteThrottle()
    }

    @Test
    fun chooseTheSecuritySystem() {
        addHome()
        app.navigate { showSecurity() }
        // Names sort naturally, so with nothing chosen yet the guest house system is shown.
        awaitDropdown("Guest House Security")
        pastTheRouteThrottle()
        app.view<View>(R.id.security_dropdown).performClick()
        // The Home tab under this screen shows a "Home Security" tile too: pick the row of the list.
        val rows = app.view<ViewGroup>(R.id.securitySystems_recyclerView)
        app.await { (0 until rows.childCount).map(rows::getChildAt).firstOrNull { it.findViewById<TextView>(R.id.itemSecuritySystem_Name)?.text?.toString() == "Home Security" } }
            .performClick()
        awaitDropdown("Home Security")
    }

    @Test
    fun armAndDisarmWithTheKeypad() {
        addHome()
        app.navigate { showSecurity() }
        // The Home tab under the screen shows the system's name too: the screen's own dropdown
        // tells which system the keypad talks to.
        awaitDropdown("Guest House Security")
        val digits = listOf(R.id.security_keypad_first, R.id.security_keypad_second, R.id.security_keypad_third, R.id.security_keypad_fourth)

        type(digits)
        hold(tile<SceneTileView>("Away"))
        awaitArming(2, "ArmedAway")
        awaitDisplay("Armed Away")

        type(digits.reversed())
        hold(tile<SceneTileView>("Disarm"))
        awaitDisplay("Invalid code")
        assertEquals("ArmedAway", state.armingState(2, 1))

        type(digits)
        hold(tile<SceneTileView>("Disarm"))
        awaitArming(2, "Disarmed")
    }

    @Test
    fun armAndDisarmAnAreaWithAPasscode() {
        addHome()
        app.navigate { showSecurityAreas(1) }
        // The area's row ("House Access" on the Home tab contains the name too).
        awaitExactText("House")

        hold(holdableButton("Arm Away"))
        enterPasscode("0000")
        app.awaitText("Invalid passcode. Please try again.")
        assertEquals("Disarmed", state.armingState(1, 1))
        enterPasscode("1234")
        awaitArming(1, "ArmedAway")
        // The passcode screen closes; the router takes the next screen 500 ms after that.
        app.await { Unit.takeIf { app.activity.findViewById<View>(R.id.securityPasscodeEntry_password_editText)?.isShown != true } }
        pastTheRouteThrottle()

        hold(holdableButton("Disarm"))
        enterPasscode("1234")
        awaitArming(1, "Disarmed")
    }

    @Test
    fun hideAndUnhideASecurityArea() {
        addHome()
        val hiddenAreas = app.latest(app.koin.get<QueryHiddenSecurityAreas>()(1))
        app.navigate { showHomeScreens() }
        app.click("More")
        app.navigate { showHideSecurityAreas(1) }
        awaitExactText("House")

        app.view<View>(R.id.hideSecurityArea_itemToggleControl).performClick()
        app.await { hiddenAreas()?.takeIf { it == listOf(1) } }
        app.view<View>(R.id.hideSecurityArea_itemToggleControl).performClick()
        app.await { hiddenAreas()?.takeIf { it.isEmpty() } }
    }

    private fun awaitDropdown(system: String) =
        app.await { app.view<TextView>(R.id.security_dropdown).text.toString().takeIf { it == system } }

    private fun awaitExactText(text: String) = app.await { app.texts().firstOrNull { it == text } }

    /** The keypad's display shows the processor's text with non-breaking spaces. */
    private fun awaitDisplay(text: String) = app.await { app.texts().firstOrNull { it.replace('\u00a0', ' ') == text } }

    /** Presses the keypad buttons one at a time, each once the processor has echoed the last. */
    private fun type(buttons: List<Int>) = buttons.forEachIndexed { typed, id ->
        app.view<View>(id).performClick()
        app.await<String> { state.keypadStatusText(2).takeIf { it == "*".repeat(typed + 1) } }
    }

    private fun enterPasscode(passcode: String) {
        val field = app.view<AnimatedEditText>(R.id.securityPasscodeEntry_password_editText)
        field.setText(passcode)
        field.editText.onEditorAction(EditorInfo.IME_ACTION_DONE)
        app.idle()
    }

    /** The holdable button of the area action with this label. */
    private fun holdableButton(label: String): View =
        app.await { textView(label)?.let { (it.parent as ViewGroup).findViewById<View>(R.id.holdableButton_button) } }

    private inline fun <reified T : View> tile(title: String): T = app.await {
        var view: View? = textView(title)
        while (view != null && view !is T) view = view.parent as? View
        view as T?
    }

    private fun textView(text: String): View? = all(app.activity.window.decorView).firstOrNull { it.isShown && it is TextView && it.text.toString() == text }

    private fun all(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else emptyList()

    /** Presses the view for longer than its hold threshold, then releases it. */
    private fun hold(view: View) {
        val down = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1f, 1f, 0))
        app.idle()
    }
}
