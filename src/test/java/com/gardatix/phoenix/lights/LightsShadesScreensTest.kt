package com.gardatix.phoenix.lights

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.gardatix.phoenix.GhostSliderView
import com.gardatix.phoenix.TitleSubtitleView
import com.gardatix.phoenix.app.PhoenixMobileApplication
import com.gardatix.phoenix.lightslib.usecase.QueryRoomLightSubsystem
import com.gardatix.phoenix.testing.AppHarness
import com.gardatix.stubs.processor.HomeState.FULL
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import android.os.Looper
import java.time.Duration
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Jobs 39-46 from the lighting, shades, shade group and light scene screens, each opened by taps
 * from the Rooms tab (the Living Room's Lights or Shades tile), against the processor stand-in: the
 * stand-in's state changes and the screen shows what the stand-in pushes back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhoenixMobileApplication::class, qualifiers = "h1600dp") // every tile of the room in the window
class LightsShadesScreensTest {

    @get:Rule val app = AppHarness()
    private val state get() = app.processor.state()

    @Before
    fun addHome() {
        // Declared by the room screen's module (roomskeleton, part P17), which is not in the build
        // yet; the lighting screen needs it.
        if (runCatching { app.koin.get<QueryRoomLightSubsystem>() }.isFailure) {
            loadKoinModules(module { single { QueryRoomLightSubsystem(queryRoomLightLoadStates = get()) } })
        }
        app.addHome()
    }

    @Test
    fun lightsSwitchDimAndTheWholeRoomRaises() {
        openTile("Lights")

        app.tap(row("Floor Lamp").findViewById<Switch>(R.id.lightLoad_switch))
        app.await { state.lightLevel(102).takeIf { it == FULL } }
        app.await { subtitle("Floor Lamp").takeIf { it == "On" } }

        row("Ceiling").findViewById<GhostSliderView>(R.id.lightLoad_seekbar).userInteractionFlowable().onNext(32768)
        app.await { state.lightLevel(101).takeIf { it == 32768 } }
        app.await { subtitle("Ceiling").takeIf { it == "50%" } }

        app.tap(onTop(R.id.lighting_masterControl_moreLight))
        app.await { state.lightLevel(101).takeIf { it > 32768 } }
    }

    @Test
    fun recallingARoomLightingSceneAppliesItAndTheScreenFollows() {
        openTile("Lights")

        app.click("Bright")

        app.await { state.sceneState(141).takeIf { it == "Active" } }
        assertEquals(FULL, state.lightLevel(101))
        app.await { subtitle("Floor Lamp").takeIf { it == "On" } }
    }

    @Test
    fun createALightSceneWithIconFadeTimeVisibilityAndLightsOfAnotherRoom() {
        openLightSceneMore("Create New")

        // Loads: every load of a room starts selected; Floor Lamp is taken out, the kitchen's
        // Pendants stay in.
        open(R.id.lightSceneCreate_addLights)
        onTop<View>(R.id.lightSceneAddLights_backButton) // the create screen below lists the loads too
        app.tap(row("Floor Lamp").findViewById<View>(R.id.lightLoad_checkbox))
        open(R.id.lightSceneAddLights_moreLights)
        app.tap(row("Kitchen"))
        row("Pendants")
        back(R.id.lightSceneAddLights_backButton)
        back(R.id.addMoreLights_backButton)
        back(R.id.lightSceneAddLights_backButton)

        open(R.id.option_fadeTime)
        app.click("2 seconds")
        back(R.id.lightSceneFadeTime_backButton)

        open(R.id.option_visibility)
        // The create screen below lists the kitchen's loads under "Kitchen" too: the row is taken
        // once the visibility screen is on top, and left once it shows the room checked.
        onTop<View>(R.id.lightSceneVisibility_backButton)
        app.tap(row("Kitchen"))
        app.await { row("Kitchen").findViewById<CheckBox>(R.id.lightSceneVisibility_roomCheckbox)?.takeIf { it.isChecked } }
        back(R.id.lightSceneVisibility_backButton)

        // A blank name is refused with its message; the scene is saved once it has a name.
        rename("   ")
        app.tap(onTop<View>(R.id.lightSceneCreate_saveButton))
        app.awaitText("The name is not valid.")
        app.click("OK")
        rename("Reading")
        app.tap(onTop<View>(R.id.lightSceneCreate_saveButton))

        val scene = app.await { state.snapshot("Scenes").map { it.asJsonObject }.firstOrNull { it["SceneName"].asString == "Reading" } }
        assertEquals(2000, scene["RampTime"].asInt)
        assertEquals(setOf(1, 2), scene["VisibleInRooms"].asJsonArray.map { it.asInt }.toSet())
        assertEquals(setOf(101, 201), state.sceneLoads(scene["Id"].asInt))

        // The create screen closes once the processor has answered; the next route waits for that.
        app.await { true.takeIf { app.activity.supportFragmentManager.findFragmentByTag("LightingCreateSceneFragment") == null } }
        app.awaitText("Reading")
    }

    @Test
    fun editAndReorderScreensOpenFromTheLightingMoreMenu() {
        openLightSceneMore("Edit")
        app.await { app.activity.supportFragmentManager.findFragmentByTag("LightingEditSceneFragment") }
        // Back (the phone's back key) to the lighting screen, whose menu opens the reorder screen.
        app.activity.onBackPressed()
        app.await { true.takeIf { app.activity.supportFragmentManager.findFragmentByTag("LightingEditSceneFragment") == null } }
        openScenesMenu()
        app.click("Reorder")
        app.await { app.activity.supportFragmentManager.findFragmentByTag("LightingReorderSceneFragment") }
    }

    @Test
    fun shadesRaiseStopRecallAndTheGroupMovesItsMembers() {
        openTile("Shades")

        val windowShade = row("Window Shade")
        app.tap(windowShade.findViewById(R.id.shade_positionUpButton))
        app.await { state.shadePosition(111).takeIf { it == FULL } }
        app.tap(windowShade.findViewById<View>(R.id.shade_stopRampButton))
        app.await { state.shadePosition(111).takeIf { it < FULL } }

        app.click("Open Shades")
        app.await { state.sceneState(143).takeIf { it == "Active" } }
        app.await { subtitleText(row("Window Shade"), R.id.shade_subtitlePosition).takeIf { it.startsWith("Open") } }

        // The group row moves both its members, and opens the group's screen.
        val group = row("All Shades")
        app.tap(group.findViewById(R.id.shade_positionDownButton))
        app.await { state.shadePosition(111).takeIf { it == 0 } }
        app.tap(group.findViewById<View>(R.id.shade_shadePositionIcon))
        val groupScreen = app.await { app.activity.supportFragmentManager.findFragmentByTag("ShadeGroupFragment") }
        // Its member, on the group's own screen (the room's shades screen below lists it too).
        app.await { groupScreen.view?.let { find(it) { v -> v is TextView && v.isShown && v.text.toString() == "Side Shade" } } }
    }

    /** The Rooms tab, the Living Room, then its tile with this title. */
    private fun openTile(title: String) {
        app.click("Rooms")
        app.click("Living Room")
        app.click(title)
    }

    /** The lighting screen's scenes "more" menu, then its entry with this title. */
    private fun openLightSceneMore(entry: String) {
        openTile("Lights")
        openScenesMenu()
        app.click(entry)
    }

    private fun rename(name: String) {
        open(R.id.lightSceneCreate_sceneTile)
        onTop<EditText>(R.id.scene_tileNameInput).setText(name)
        back(R.id.lightSceneNameAndIcon_backButton)
    }

    private fun back(backButtonId: Int) = open(backButtonId)

    /** Taps the view that opens (or closes) a screen. */
    private fun open(id: Int) = app.tap(onTop<View>(id))

    /**
     * The lighting screen's scenes "More". Left as a click on the view: the finger-like tap finds it
     * outside the window (cause not found), while the rest of the screen takes taps.
     */
    private fun openScenesMenu() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        onTop<View>(R.id.lighting_scenesMore).performClick()
        app.idle()
    }

    /** The view with this id on the screen added last (the screens below stay in the hierarchy). */
    private fun <T : View> onTop(id: Int): T = app.await {
        screens().firstNotNullOfOrNull { it.view?.findViewById<T>(id) }
    }

    /** The screens opened over the tabs, last added first (the tabs' own lists show room names too). */
    private fun screens() = app.activity.supportFragmentManager.fragments.reversed().filter { it.view?.parent !is ViewPager }

    /** The list row of the top-most screen that shows this title. */
    private fun row(title: String): View = app.await {
        screens().firstNotNullOfOrNull { fragment ->
            fragment.view?.let { find(it) { v -> v is TextView && v.text.toString() == title } }
        }?.let { label ->
            var view: View = label
            while (view.parent !is RecyclerView && view.parent is View) view = view.parent as View
            view.takeIf { it.parent is RecyclerView }
        }
    }

    private fun subtitle(title: String): String? =
        (row(title).let { find(it) { v -> v is TitleSubtitleView } } as TitleSubtitleView?)
            ?.findViewById<TextView>(R.id.titleSubtitle_subtitle)?.text?.toString()

    private fun subtitleText(row: View, id: Int): String = row.findViewById<TextView>(id).text.toString()

    private fun find(view: View, predicate: (View) -> Boolean): View? = when {
        predicate(view) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), predicate) }
        else -> null
    }
}
