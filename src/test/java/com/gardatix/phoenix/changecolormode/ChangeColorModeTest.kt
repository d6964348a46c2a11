package com.gardatix.phoenix.changecolormode

import android.view.View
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
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Job 73 from the More tab: the theme chosen in the advanced settings becomes the app's night mode,
 * and the activity that the change recreates shows the theme screen again with that theme chosen.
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
    fun choosingDarkRecreatesTheActivityOnTheThemeScreen() {
        app.addHome()
        app.navigate { showHomeScreens() }
        app.click("More")
        app.click("Advanced settings")
        app.click("Change theme")
        val before = app.activity
        app.click("Dark")

        app.await { app.activity.takeIf { it !== before } }
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // The More tab is the one shown, with the theme screen on top and Dark chosen.
        assertEquals(MainScreenType.MORE.ordinal, app.activity.findViewById<ViewPager>(R.id.main_viewPager).currentItem)
        assertEquals(listOf("Dark"), app.await { checkedModes().takeIf { it.isNotEmpty() } })
    }

    /** The titles of the checked rows of the shown theme screen. */
    private fun checkedModes(): List<String> {
        val list = app.activity.findViewById<View>(R.id.changecolormode_selectionRecyclerView)?.takeIf { it.isShown } as? android.view.ViewGroup
            ?: return emptyList()
        return (0 until list.childCount).map { list.getChildAt(it) }
            .filter { it.findViewById<RadioButton>(R.id.changecolormode_selectionElement_radioButton).isChecked }
            .map { it.findViewById<TextView>(R.id.changecolormode_selectionElement_title).text.toString() }
    }
}
