package com.gardatix.phoenix.security

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.gardatix.phoenix.ActionTileView
import com.gardatix.phoenix.AnimatedEditText
import com.gardatix.phoenix.app.PhoenixMobileApplication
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
 * The security screens, reached by taps from the Home tab's security tiles
 * (Security API 2, one visible area: the tile opens that area's screen and its keypad page) or, for
 * the system choice, from an alert's OK (Security API 1) against
 * the processor stand-in: "Home Security" (id 1) and "Guest House Security" (id 2), one area "House"/"Guest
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

    /** From the start to the Home tab as a user goes (the harness accepts the terms, adds the home and taps its card). */
    private fun addHome() = app.addHome()

    @Test
    fun chooseTheSecuritySystem() {
        // Below Security API 2 an alert's OK opens the keypad screen with the system choice (the tiles open the area screens).
        app.processor.securityApiVersion(1)
        addHome()
        app.processor.triggerInterrupt(181)
        // The alert's message bar lies over the popup's buttons until it is closed.
        app.click("×")
        app.click("OK")
        // Names sort naturally, so with nothing chosen yet the guest house system is shown.
        awaitDropdown("Guest House Security")
        pastTheRouteThrottle()
        app.tap(app.view(R.id.security_dropdown))
        app.clickWithin(app.view(R.id.securitySystems_recyclerView), "Home Security")
        awaitDropdown("Home Security")
        // The guest house keypad's extra buttons ("*", "#") go, and "0" then opens the last row.
        assertEquals(app.view<View>(R.id.security_keypad_seventh).left, app.view<View>(R.id.security_keypad_eleventh).left)
    }

    @Test
    fun armAndDisarmWithTheKeypad() {
        openArea("Guest House Security", "Guest House")
        // The page indicator's second dot turns to the keypad page.
        val dots = app.view<ViewGroup>(R.id.security_v2_pageIndicator).getChildAt(0) as ViewGroup
        app.tap(app.await { dots.takeIf { it.childCount == 2 } }.getChildAt(1))
        // The keypad's buttons answer once the page has drawn the processor's keypad.
        keypadAction("Away")
        val digits = listOf(R.id.security_v2_keypad_first, R.id.security_v2_keypad_second, R.id.security_v2_keypad_third, R.id.security_v2_keypad_fourth)

        type(digits)
        app.tap(keypadAction("Away"), HOLD)
        awaitArming(2, "ArmedAway")
        awaitDisplay("Armed Away")

        type(digits.reversed())
        app.tap(keypadAction("Disarm"), HOLD)
        awaitDisplay("Invalid code")
        assertEquals("ArmedAway", state.armingState(2, 1))

        type(digits)
        app.tap(keypadAction("Disarm"), HOLD)
        awaitArming(2, "Disarmed")
    }

    @Test
    fun armAndDisarmAnAreaWithAPasscode() {
        openArea("Home Security", "House")

        app.tap(holdableButton("Arm Away"), HOLD)
        enterPasscode("0000")
        app.awaitText("Invalid passcode. Please try again.")
        assertEquals("Disarmed", state.armingState(1, 1))
        enterPasscode("1234")
        awaitArming(1, "ArmedAway")
        // The passcode screen closes; the router takes the next screen 500 ms after that.
        app.await { Unit.takeIf { app.activity.findViewById<View>(R.id.securityPasscodeEntry_password_editText)?.isShown != true } }
        pastTheRouteThrottle()

        app.tap(holdableButton("Disarm"), HOLD)
        enterPasscode("1234")
        awaitArming(1, "Disarmed")
    }

    @Test
    fun hideAndUnhideASecurityArea() {
        addHome()
        app.click("More")
        app.click("Advanced settings")
        // The Home tab's tile has the name too: the click takes the last one, once the row is there.
        val homeSecurityShown = { app.texts().count { it == "Home Security" } }
        app.await { homeSecurityShown().takeIf { it == 2 } }
        app.click("Home Security")
        awaitExactText("House")

        // Its one area hidden, the system's tile leaves the Home tab; shown again, it comes back.
        val withTile = homeSecurityShown()
        app.tap(app.view(R.id.hideSecurityArea_itemToggleControl))
        app.await { homeSecurityShown().takeIf { it == withTile - 1 } }
        app.tap(app.view(R.id.hideSecurityArea_itemToggleControl))
        app.await { homeSecurityShown().takeIf { it == withTile } }
    }

    /** Home tab → the system's tile → its one area's screen. */
    private fun openArea(system: String, area: String) {
        addHome()
        app.click(system)
        app.await { app.view<TextView>(R.id.security_v2_areaName).text.toString().takeIf { it == area } }
    }

    /** The keypad page's function button with this label (held, as the keypad asks). */
    private fun keypadAction(label: String): View = app.await {
        all(app.view(R.id.security_v2_panicActionTiles_recyclerView)).firstOrNull { it is ActionTileView && all(it).any { v -> v is TextView && v.text.toString() == label } }
    }

    private fun awaitDropdown(system: String) =
        app.await { app.view<TextView>(R.id.security_dropdown).text.toString().takeIf { it == system } }

    private fun awaitExactText(text: String) = app.await { app.texts().firstOrNull { it == text } }

    /** The keypad's display shows the processor's text with non-breaking spaces. */
    private fun awaitDisplay(text: String) = app.await { app.texts().firstOrNull { it.replace('\u00a0', ' ') == text } }

    /** Presses the keypad buttons one at a time, each once the processor has echoed the last. */
    private fun type(buttons: List<Int>) = buttons.forEachIndexed { typed, id ->
        app.tap(app.view(id))
        app.await<String> { state.keypadStatusText(2).takeIf { it == "*".repeat(typed + 1) } }
    }

    private fun enterPasscode(passcode: String) {
        val field = app.view<AnimatedEditText>(R.id.securityPasscodeEntry_password_editText)
        field.setText(passcode)
        field.editText.onEditorAction(EditorInfo.IME_ACTION_DONE)
        app.idle()
    }

    /** The holdable button of the area action with this label. */
    private fun holdableButton(label: String): View = app.await {
        all(app.activity.window.decorView).filter { it.isShown && it is TextView && it.text.toString() == label }
            .firstNotNullOfOrNull { (it.parent as ViewGroup).findViewById<View>(R.id.holdableButton_button) }
    }

    private fun all(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else emptyList()

    private companion object {
        /** Longer than the hold the keypad's function buttons and the area actions ask for. */
        val HOLD: Duration = Duration.ofMillis(1500)
    }
}
