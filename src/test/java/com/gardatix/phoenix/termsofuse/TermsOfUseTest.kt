/*
 * Drives the terms screen that AppHarness waits for before each test: a tap on the checkbox and a
 * click on the agree button, then checks that the back stack, the shown texts and the stored
 * acceptance all reflect the agreement.
 */
package com.gardatix.phoenix.termsofuse

import android.widget.CheckBox
import com.gardatix.phoenix.app.PhoenixMobileApplication
import com.gardatix.phoenix.app.R
import com.gardatix.phoenix.termsofuselib.usecase.QueryIsAgreementAccepted
import com.gardatix.phoenix.testing.AppHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Accepting the terms of use on first launch, by taps on the screen a new install opens on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhoenixMobileApplication::class)
class TermsOfUseTest {

    @get:Rule
    val app = AppHarness()

    @Test
    fun agreeingStoresTheAcceptanceAndTheLandingScreenTakesThePlaceOfTheTerms() {
        app.tap(app.view<CheckBox>(R.id.termsofuse_checkbox))
        app.click("Agree and continue")

        app.awaitText("Add home manually")
        val fragments = app.activity.supportFragmentManager
        // Names run from the oldest entry to the newest, so last() is the screen on top.
        val backStack = (0 until fragments.backStackEntryCount).map { fragments.getBackStackEntryAt(it).name }
        assertEquals("LandingScreenBackStackTag", backStack.last())
        // The stack's text is the failure message, showing what remained.
        assertTrue(backStack.toString(), "TermsOfUseBackStackTag" !in backStack)
        assertTrue("Agree and continue" !in app.texts())
        assertTrue(app.koin.get<QueryIsAgreementAccepted>()().blockingFirst())
    }
}
