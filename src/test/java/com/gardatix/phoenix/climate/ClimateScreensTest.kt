package com.gardatix.phoenix.climate

import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageSwitcher
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.gardatix.phoenix.AnimatedEditText
import com.gardatix.phoenix.app.PhoenixMobileApplication
import com.gardatix.phoenix.climate.R
import com.gardatix.phoenix.testing.AppHarness
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The climate screens, opened from the Home tab's Climate tile, by taps, against the processor stand-in: thermostat 121 (Living Room: heat 68.0°F, cool 76.0°F, single auto 72.0°F, mode Heat, fan Auto, humidity,
 * schedule 1 with the event "Wake") and 122 (Bedroom: floor warming off, an empty schedule).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhoenixMobileApplication::class)
class ClimateScreensTest {

    @get:Rule
    val app = AppHarness()

    private val state get() = app.processor.state()

    private fun thermostat(id: Int): JsonObject = state.snapshot("Thermostats", "Id", id)

    private fun thermostatState(id: Int): JsonObject = state.snapshot("ThermostatStates", "ThermostatId", id)

    private fun extraControl(id: Int): JsonObject =
        thermostatState(id).getAsJsonArray("CurrentExtraControlStates")[0].asJsonObject

    private fun events(id: Int): List<String> =
        thermostat(id).getAsJsonArray("Schedule")[0].asJsonObject.getAsJsonArray("Events").map { it.asJsonObject["Name"].asString }

    @Test
    fun climateListShowsTheThermostatsAndItsTileNudgesTheSetpoint() {
        openClimates()
        app.awaitText("Bedroom Thermostat")

        app.tap(livingRoomPlus("68°"))
        app.await { state.thermostatSetpoint(121, "Heat").takeIf { it == 690 } }
    }

    @Test
    fun thermostatScreenSetsSetpointModeFanHumidityAndFloorWarming() {
        openThermostat("Living Room Thermostat")
        // The plus button moves the gauge's heating indicator: it needs the thermostat's setpoint first.
        app.await { find(app.view(R.id.climate_heatingSetpoint)) { it is TextView && it.text.toString() == "68°F" } }

        app.tap(app.view(R.id.climate_heatingPlus))
        app.await { state.thermostatSetpoint(121, "Heat").takeIf { it == 690 } }

        app.tap(app.view(R.id.climate_humidityPlus))
        app.await { extraControl(121)["CurrentSetpoint"].asInt.takeIf { it == 45 } }
        app.tap(app.view(R.id.climate_humiditySwitch))
        app.await { extraControl(121)["CurrentMode"].asString.takeIf { it == "Off" } }

        // The modal closes itself once a mode is chosen, through the router's back (which it drops
        // within 500 ms of the last screen change); the next modal opens once it is gone.
        app.tap(app.view(R.id.climate_modeStatusLabel))
        app.clickWithin(app.view(R.id.climateModal_recyclerView), "Cool")
        app.await { state.thermostatMode(121).takeIf { it == "Cool" } }
        awaitModalClosed()
        // Each mode shows its own setpoints only: in Cool the cooling row, whose plus moves the cool setpoint.
        app.await { find(app.view(R.id.climate_coolingSetpoint)) { it is TextView && it.text.toString() == "76°F" } }
        assertTrue(app.activity.findViewById<View>(R.id.climate_heatingSetpoint)?.isShown != true)
        app.tap(app.view(R.id.climate_coolingPlus))
        app.await { state.thermostatSetpoint(121, "Cool").takeIf { it == 770 } }

        app.tap(app.view(R.id.climate_fanStatusLabel))
        app.clickWithin(app.view(R.id.climateModal_recyclerView), "On")
        app.await { state.thermostatFan(121).takeIf { it == "On" } }
        awaitModalClosed()

        app.tap(app.view(R.id.climate_modeStatusLabel))
        app.clickWithin(app.view(R.id.climateModal_recyclerView), "Single Auto")
        app.await { state.thermostatMode(121).takeIf { it == "SingleAuto" } }
        awaitModalClosed()

        // Back to the list (whose tile nudges the setpoint of the mode), then the other thermostat.
        app.tap(app.view(R.id.climate_backButton))
        app.await { Unit.takeIf { app.activity.findViewById<View>(R.id.climate_title)?.isShown != true } }
        app.tap(livingRoomPlus("72°"))
        app.await { state.thermostatSetpoint(121, "SingleAuto").takeIf { it == 730 } }
        openThermostat("Bedroom Thermostat", home = false)
        app.tap(app.view(R.id.climate_floorHeatingSwitch))
        app.await { extraControl(122)["CurrentMode"].asString.takeIf { it == "On" } }
    }

    @Test
    fun aTileTurnedOffAndBackToHeatNudgesTheSetpointAgain() {
        // The list stays under the thermostat screen, so its tile shows Off and then Heat.
        openThermostat("Living Room Thermostat")
        for (mode in listOf("Off", "Heat")) {
            app.tap(app.view(R.id.climate_modeStatusLabel))
            app.clickWithin(app.view(R.id.climateModal_recyclerView), mode)
            app.await { state.thermostatMode(121).takeIf { it == mode } }
            awaitModalClosed()
        }
        app.tap(app.view(R.id.climate_backButton))
        app.await { Unit.takeIf { app.activity.findViewById<View>(R.id.climate_title)?.isShown != true } }
        app.tap(livingRoomPlus("68°"))
        app.await { state.thermostatSetpoint(121, "Heat").takeIf { it == 690 } }
    }

    @Test
    fun schedulesOpenBehindTheAdvancedPasswordAndAreCreatedEditedAndDeleted() {
        app.processor.advancedUserPassword("1234")
        openThermostat("Living Room Thermostat")
        openSchedules()

        enterPassword("0000")
        app.awaitText("The password does not match the one set on the home. Try again.")
        app.click("OK")
        enterPassword("1234")

        // The list of schedule events, then a new one.
        app.awaitText("06:30 AM")
        app.tap(app.view(R.id.climateSchedules_createNew))
        app.view<AnimatedEditText>(R.id.climateschedule_scheduleNameEditText).setText("Weekend")
        app.tap(app.view(R.id.climateschedule_save))
        app.await { events(121).takeIf { "Weekend" in it } }

        // Edit: rename it and enable it.
        awaitEditorClosed()
        app.click("Weekend")
        val name = app.await { app.view<AnimatedEditText>(R.id.climateschedule_scheduleNameEditText).takeIf { it.text == "Weekend" } }
        name.setText("Saturday")
        app.tap(app.view(R.id.climateschedule_isEnabledLayout))
        app.tap(app.view(R.id.climateschedule_save))
        app.await { events(121).takeIf { "Saturday" in it && "Weekend" !in it } }

        // Delete it from the edit screen's menu.
        awaitEditorClosed()
        app.click("Saturday")
        app.tap(app.view(R.id.climateschedule_toolbarMore))
        app.click("Delete event")
        app.click("Delete event")
        app.await { events(121).takeIf { "Saturday" !in it } }
        assertEquals(listOf("Wake"), events(121))
        // The confirmation and the editor close on the app's reply: the test ends once they have.
        app.await { Unit.takeIf { app.activity.supportFragmentManager.findFragmentByTag("PopupMessage") == null } }
        awaitEditorClosed()
    }

    @Test
    fun aScheduleEventIsCopiedToTheOtherThermostat() {
        val list = openCopyList()
        // Only the other thermostat is offered, under its room.
        assertTrue(all(list).none { it is TextView && it.text.toString() == "Living Room Thermostat" })

        app.click("Bedroom Thermostat")
        app.tap(app.view(R.id.climateschedulethermostats_applyToSelected))
        app.await { events(122).takeIf { it == listOf("Wake") } }
    }

    @Test
    fun theCopyListChecksOnlyTheThermostatsThatArePicked() {
        val list = openCopyList()
        // The Bedroom's schedule is on, but the thermostat is not picked until it is tapped.
        assertTrue(checkmarkIs(list, R.drawable.ic_checkmark_off))
        app.click("Bedroom Thermostat")
        app.await { checkmarkIs(list, R.drawable.ic_checkmark_on).takeIf { it } }
    }

    private fun checkmarkIs(list: View, drawable: Int): Boolean {
        val shown = (find(list) { it.id == R.id.scheduleThermostat_checkmark } as ImageSwitcher).currentView as ImageView
        return shown.drawable?.constantState == ContextCompat.getDrawable(app.activity, drawable)?.constantState
    }

    /** Home tab → Climate tile → the list of thermostats. */
    private fun openClimates() {
        app.addHome()
        app.click("Climate")
        app.awaitText("Living Room Thermostat")
    }

    /** The thermostat's tile in the list opens its screen. */
    private fun openThermostat(name: String, home: Boolean = true) {
        if (home) openClimates()
        app.click(name)
        app.await { app.view<TextView>(R.id.climate_title).text.toString().takeIf { it.startsWith(name) } }
    }

    /** The plus of the Living Room thermostat's tile in the list, once the tile shows [setpoint]. */
    private fun livingRoomPlus(setpoint: String): View {
        val tile = app.await { shown(R.id.thermostatTile_thermostatLabel).firstOrNull { (it as TextView).text == "Living Room Thermostat" } }.parent as View
        app.await { find(tile.findViewById(R.id.thermostatTile_singlePointActionView)) { it is TextView && it.text.toString() == setpoint } }
        return tile.findViewById<View>(R.id.thermostatTile_plusActionView).findViewById(R.id.climateAction_button)
    }

    private fun openSchedules() {
        app.tap(app.view(R.id.climate_more))
        app.click("Scheduled Events")
    }

    /** The Living Room's "Wake" event, copied: the list of thermostats, once the Bedroom's shows. */
    private fun openCopyList(): View {
        openThermostat("Living Room Thermostat")
        openSchedules()
        // The thermostat screen below shows "Wake" too: tap the list's row once it has loaded.
        app.awaitText("06:30 AM")
        app.click("Wake")
        app.tap(app.view(R.id.climateschedule_toolbarMore))
        app.click("Copy to another thermostat")
        val list = app.view<View>(R.id.climateschedulethermostats_recyclerView)
        app.await { find(list) { it is TextView && it.text.toString() == "Bedroom Thermostat" } }
        return list
    }

    /** The schedule editor closes after a save (its name field holds the name the list shows too). */
    private fun awaitEditorClosed() =
        app.await { Unit.takeIf { app.activity.findViewById<View>(R.id.climateschedule_save)?.isShown != true } }

    private fun awaitModalClosed() =
        app.await { Unit.takeIf { app.activity.findViewById<View>(R.id.climateModal_recyclerView)?.isShown != true } }

    private fun enterPassword(password: String) {
        val field = app.view<AnimatedEditText>(R.id.advancedPassword_password_editText)
        field.setText(password)
        field.editText.onEditorAction(EditorInfo.IME_ACTION_DONE)
        app.idle()
    }

    private fun shown(id: Int): List<View> = all(app.activity.window.decorView).filter { it.id == id && it.isShown }

    private fun all(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else emptyList()

    private fun find(view: View, predicate: (View) -> Boolean): View? = all(view).firstOrNull { it.isShown && predicate(it) }
}
