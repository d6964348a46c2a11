package com.gardatix.phoenix.changecolormode

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.viewpager.widget.ViewPager
import com.gardatix.phoenix.app.PhoenixMobileApplication
import com.gardatix.phoenix.app.R
import com.gardatix.phoenix.phoenixnavigation.model.MainScreenType
import com.gardatix.phoenix.testing.AppHarness
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * From the More tab: the theme chosen in the advanced settings becomes the app's night mode;
 * the activity that the change recreates shows the More tab and the bottom bar on a dark background for
 * Dark (the theme screen, opened again, with Dark chosen) and on a light one for Light.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhoenixMobileApplication::class)
class ChangeColorModeTest {

    @get:Rule
    val app = AppHarness()

    @After
    fun resetNightMode() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    @Test
    fun darkAndLightRecreateTheActivityWithTheirBackgrounds() {
        app.addHome()
        app.click("More")
        app.click("Advanced settings")
        app.click("Change theme")
        val before = app.activity
        app.click("Dark")

        app.await { app.activity.takeIf { it !== before } }
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // The recreated activity shows the More tab, on a dark background; the theme screen shows Dark chosen.
        assertEquals(MainScreenType.MORE.ordinal, app.activity.findViewById<ViewPager>(R.id.main_viewPager).currentItem)
        assertTrue(hex(background(R.id.mobilemore_scrollView)), luminance(background(R.id.mobilemore_scrollView)) < 0.2)
        assertTrue(hex(background(R.id.main_bottomNavigationView)), luminance(background(R.id.main_bottomNavigationView)) < 0.2)
        // The Rooms tab, not chosen since the change, shows its icon light on the dark bar.
        assertTrue("Rooms tab icon", luminance((app.view<ViewGroup>(R.id.main_bottomNavigationView).getChildAt(1).findViewById<ImageView>(R.id.itemBottomNavigationIcon).drawable as GradientDrawable).color!!.defaultColor) > 0.5)
        app.click("Advanced settings")
        app.click("Change theme")
        assertEquals(listOf("Dark"), app.await { checkedModes().takeIf { it.isNotEmpty() } })
        assertTrue(hex(background(R.id.changecolormode_selectionRecyclerView)), luminance(background(R.id.changecolormode_selectionRecyclerView)) < 0.2)

        // Light again: a light background.
        val dark = app.activity
        app.click("Light")
        app.await { app.activity.takeIf { it !== dark } }
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        assertTrue(hex(background(R.id.mobilemore_scrollView)), luminance(background(R.id.mobilemore_scrollView)) > 0.8)
        assertTrue(hex(background(R.id.main_bottomNavigationView)), luminance(background(R.id.main_bottomNavigationView)) > 0.8)
    }

    /** The background colour of the view with this id or, where it has none, of its nearest parent with one (a screen's root: the theme's ?android:attr/colorBackground). */
    private fun background(id: Int): Int {
        var view = app.view<View>(id)
        while (view.background !is ColorDrawable) view = view.parent as View
        return (view.background as ColorDrawable).color
    }

    private fun hex(color: Int) = "screen background ${Integer.toHexString(color)}"

    private fun luminance(color: Int): Double = (0.2126 * Color.red(color) + 0.7152 * Color.green(color) + 0.0722 * Color.blue(color)) / 255

    /** The titles of the checked rows of the shown theme screen. */
    private fun checkedModes(): List<String> {
        val list = app.activity.findViewById<View>(R.id.changecolormode_selectionRecyclerView)?.takeIf { it.isShown } as? android.view.ViewGroup
            ?: return emptyList()
        return (0 until list.childCount).map { list.getChildAt(it) }
            .filter { it.findViewById<RadioButton>(R.id.changecolormode_selectionElement_radioButton).isChecked }
            .map { it.findViewById<TextView>(R.id.changecolormode_selectionElement_title).text.toString() }
    }
}
