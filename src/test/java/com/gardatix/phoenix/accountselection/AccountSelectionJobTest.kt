package com.gardatix.phoenix.accountselection

import com.gardatix.phoenix.app.PhoenixMobileApplication
import com.gardatix.phoenix.mediacompositelib.model.MediaType
import com.gardatix.phoenix.roommedia.closed
import com.gardatix.phoenix.roommedia.openRoomMedia
import com.gardatix.phoenix.roommedia.screen
import com.gardatix.phoenix.testing.AppHarness
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * By taps: the music server playing in the living room streams from one of
 * its accounts (processor stand-in, Media API 6); the account row of the room media opens the
 * account list, and picking another account selects it at the processor.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhoenixMobileApplication::class)
class AccountSelectionJobTest {

    @get:Rule
    val app = AppHarness()

    @Test
    fun chooseTheSourcesStreamingAccount() {
        app.processor.mediaApiVersion(6)
        app.openRoomMedia(LIVING_ROOM, MUSIC_SERVER, MediaType.AUDIO)
        app.tap(app.view(R.id.roommedia_account_identifier_container))
        val accounts = app.screen("AccountSelectionFragment").requireView()
        app.clickWithin(accounts, "Ben")
        app.await { app.processor.state().snapshot("SourceStates", "Id", MUSIC_SERVER)["SelectedAccountId"]?.takeIf { !it.isJsonNull && it.asString == "acc-ben" } }
        // The screen closes once the app has the reply.
        app.closed("AccountSelectionFragment")
    }

    private companion object {
        const val LIVING_ROOM = 1
        const val MUSIC_SERVER = 1
    }
}
