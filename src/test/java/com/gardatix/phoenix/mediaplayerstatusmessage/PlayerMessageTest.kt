package com.gardatix.phoenix.mediaplayerstatusmessage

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
 * While the kitchen's room media screen is open, its source (Music Server) asks the user
 * something at the processor stand-in; the screen shows the message and the answer reaches the processor.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhoenixMobileApplication::class)
class PlayerMessageTest {

    @get:Rule
    val app = AppHarness()

    @Test
    fun answerAPlayerMessage() {
        app.openRoomMedia(KITCHEN, MUSIC_SERVER, MediaType.AUDIO)
        // The screen's message query has registered for the source's changes.
        app.await { app.processor.subscribed("IRpcMedia").takeIf { it } }
        app.processor.promptUser(MUSIC_SERVER, "Sign in to the service?", "Sign in", "Later")
        app.screen("MediaPlayerStatusMessageFragment")
        app.awaitText("Sign in to the service?")
        app.click("Later")
        app.await { app.processor.state().userMessageResponses(MUSIC_SERVER).takeIf { it == listOf("2:") } }
        app.closed("MediaPlayerStatusMessageFragment")
    }

    private companion object {
        const val KITCHEN = 2
        const val MUSIC_SERVER = 1
    }
}
