/*
 * Runs the speaker-app launch use case twice: first with no matching package installed, then after
 * a launcher activity for it is registered in Robolectric's package manager. Each run checks the
 * activity the router starts. The use case comes from the app's Koin graph, so the app's own
 * routing handles both cases, and idle() lets queued main-thread work run before the started
 * intent is read.
 */
package com.gardatix.phoenix.mobilemediaplayeradapterlib

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import com.gardatix.phoenix.app.PhoenixMobileApplication
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.LaunchSonosAppWithUri
import com.gardatix.phoenix.testing.AppHarness
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Through the started app: the player's "open in the speaker app" goes through the app's
 * LaunchSonosAppWithUri and the mobile router. Without the app installed the store listing opens;
 * with it installed the app opens on the player's link.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhoenixMobileApplication::class)
class SpeakerAppTest {

    @get:Rule
    val app = AppHarness()

    @Test
    fun openTheSpeakerAppOrItsStoreListing() {
        val launch = app.koin.get<LaunchSonosAppWithUri>()

        // blockingAwait returns false if the Completable has not finished within ten seconds, so a
        // hang fails here rather than at the intent check.
        assertTrue(launch(LINK).blockingAwait(10, TimeUnit.SECONDS))
        app.idle()
        val store = shadowOf(app.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=com.sonos.acr2", store.dataString)

        val speakerApp = ComponentName("com.sonos.acr2", "com.sonos.acr2.MainActivity")
        // A MAIN/LAUNCHER filter makes the package resolve as installed, which switches the second
        // launch from the store listing to the app.
        shadowOf(app.activity.packageManager).apply {
            addActivityIfNotPresent(speakerApp)
            addIntentFilterForActivity(speakerApp, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        assertTrue(launch(LINK).blockingAwait(10, TimeUnit.SECONDS))
        app.idle()
        val opened = shadowOf(app.activity).nextStartedActivity
        // Accepts either an explicit component or a package-only intent, whichever the router
        // builds.
        assertEquals("com.sonos.acr2", opened.component?.packageName ?: opened.`package`)
        assertEquals(LINK, opened.dataString)
    }

    private companion object {
        const val LINK = "sonos://x-rincon-queue/1"
    }
}
