package com.gardatix.phoenix.uncontrolledsource

import com.gardatix.phoenix.app.PhoenixMobileApplication
import com.gardatix.phoenix.mediacompositelib.model.MediaType
import com.gardatix.phoenix.roommedia.openRoomMedia
import com.gardatix.phoenix.testing.AppHarness
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The kitchen plays the stand-in's turntable, a source with no user interface; its room
 * media screen, opened as the room's media tile opens it, says that the source can't be controlled.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhoenixMobileApplication::class)
class UncontrolledSourceTest {

    @get:Rule
    val app = AppHarness()

    @Test
    fun beToldASourceCannotBeControlled() {
        app.openRoomMedia(KITCHEN, TURNTABLE, MediaType.AUDIO)
        app.awaitText("This source can't be controlled here")
        app.awaitText("Use the source's own remote")
    }

    private companion object {
        const val KITCHEN = 2
        const val TURNTABLE = 3
    }
}
