package com.gardatix.phoenix.connectivitybar

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import com.gardatix.phoenix.app.PhoenixMobileApplication
import com.gardatix.phoenix.app.R
import com.gardatix.phoenix.testing.AppHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The bar of the main screen shows the active home's connection: "Disconnected" while the
 * home processor is away, "Connected" for a few seconds once it is back; the app sent to the
 * background and back is still connected.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhoenixMobileApplication::class)
class ConnectivityBarTest {

    @get:Rule
    val app = AppHarness()

    @Test
    fun theBarShowsTheConnectionStatesAndTheAppComesBackFromTheBackground() {
        val bar = app.activity.findViewById<TextView>(R.id.connectivitybar_status)
        // The texts the bar is given, in order: the connected one shows only for a few seconds.
        val given = mutableListOf<String>()
        bar.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable) { given += s.toString() }
        })
        fun shown() = bar.takeIf { it.isShown }?.text?.toString()

        // The bar keeps hidden over the start screens: the terms of use and the landing screen
        // (which the harness goes through) and the home switcher that a first home opens.
        app.addHome(leaveSwitcherOpen = true)
        assertNull(shown())
        // A tap on the home's card brings its Home tab.
        app.tapHomeCard()
        app.await { (shown() == null).takeIf { it } }

        app.processor.stop()
        app.await { shown()?.takeIf { it == "Disconnected" } }
        app.processor.start()
        app.await(60) { given.takeIf { it.last() == "Connected" } }
        assertEquals(listOf("Disconnected", "Connected"), given.takeLast(2))

        app.controller.pause().stop()
        app.idle()
        app.controller.start().resume()
        app.await { (shown() == null && app.processor.readyClients() == 1).takeIf { it } }
        assertEquals("Connected", given.last())
    }
}
