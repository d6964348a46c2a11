package com.gardatix.phoenix.lights

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.gardatix.phoenix.GhostSliderView
import com.gardatix.phoenix.ProgressLineView
import com.gardatix.phoenix.TitleSubtitleView
import com.gardatix.phoenix.app.PhoenixMobileApplication
import com.gardatix.phoenix.lightslib.usecase.QueryRoomLightSubsystem
import com.gardatix.phoenix.testing.AppHarness
import com.gardatix.stubs.processor.HomeState.FULL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The lighting, shades and shade group screens, each opened by taps
 * from the Rooms tab (the Living Room's Lights or Shades tile), against the processor stand-in: the
 * stand-in's state changes and the screen shows what the stand-in pushes back. The light scene
 * screens open from the lighting screen's "More", which the app's light scene edit
 * flag (off, LightsModule) hides: no finger reaches them, so they have no test here.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhoenixMobileApplication::class)
class LightsShadesScreensTest {

    @get:Rule val app = AppHarness()
    private val state get() = app.processor.state()

    @Before
    fun addHome() {
        // Declared by the room screen's module (roomskeleton), which is not in the build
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
    fun whileTheDimmerIsDraggedItsTrackKeepsTheLightsLevelUnderTheGhost() {
        openTile("Lights")
        val slider = row("Ceiling").findViewById<GhostSliderView>(R.id.lightLoad_seekbar)
        val thumb = slider.findViewById<View>(R.id.viewSeekBar_Slider)
        val level = slider.findViewById<ProgressLineView>(R.id.viewSeekBar_ForegroundTrack)
        val ghost = slider.findViewById<ProgressLineView>(R.id.viewSeekBar_GhostTrack)

        // The finger takes the thumb of the light that is off and moves it to the middle.
        val y = slider.height / 2f
        val down = SystemClock.uptimeMillis()
        slider.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, thumb.x + thumb.width / 2f, y, 0))
        slider.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_MOVE, slider.width / 2f, y, 0))
        assertTrue(level.endX < ghost.endX)
        slider.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_UP, slider.width / 2f, y, 0))

        app.await { state.lightLevel(101).takeIf { it > 0 } }
        app.await { Unit.takeIf { level.endX == ghost.endX } }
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
