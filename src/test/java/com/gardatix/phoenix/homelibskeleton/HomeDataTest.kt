/*
 * Checks how saved homes and hidden subsystems behave when the home and hide-subsystem use cases
 * are called directly, with no screens involved. Each test starts Koin in setUp over the
 * Robolectric application and the four modules, then takes its use cases from that container. It
 * writes through them with await and reads back with blockingFirst on the query streams. setUp and
 * tearDown pair startKoin with stopKoin so that every test gets its own container, since a second
 * start without a stop would fail.
 */
package com.gardatix.phoenix.homelibskeleton

import com.gardatix.phoenix.core.di.threadingModule
import com.gardatix.phoenix.di.commonUiModule
import com.gardatix.phoenix.hidesubsystemslib.di.hideSubsystemLibModule
import com.gardatix.phoenix.hidesubsystemslib.model.SubsystemType
import com.gardatix.phoenix.hidesubsystemslib.usecase.HideSubsystem
import com.gardatix.phoenix.hidesubsystemslib.usecase.HideSubsystemParam
import com.gardatix.phoenix.hidesubsystemslib.usecase.QueryIsSubsystemHidden
import com.gardatix.phoenix.hidesubsystemslib.usecase.QueryIsSubsystemHiddenParam
import com.gardatix.phoenix.homelibskeleton.di.homeLibSkeletonModule
import com.gardatix.phoenix.homelibskeleton.model.Home
import com.gardatix.phoenix.homelibskeleton.repo.HomeSource
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome
import com.gardatix.phoenix.homelibskeleton.usecase.QueryHomes
import com.gardatix.phoenix.homelibskeleton.usecase.UpsertHome
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The saved homes as the Home and Rooms tabs read them: the Room databases of homelibskeleton
 * (kept HomeDatabase_Impl) and hidesubsystemslib (kept SubsystemDatabase_Impl), wired by their
 * Koin modules.
 */
@RunWith(RobolectricTestRunner::class)
class HomeDataTest {

    /**
     * Set by setUp before each test, and usable only between setUp and tearDown.
     */
    private lateinit var koin: Koin

    @Before
    fun setUp() {
        koin = startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(listOf(threadingModule, commonUiModule, homeLibSkeletonModule, hideSubsystemLibModule))
        }.koin
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    // Room refuses database work on the main thread, which is the test thread here.
    private fun Completable.await() = subscribeOn(Schedulers.io()).blockingAwait()

    /**
     * Id 0 asks for a new row: after saving, the first test finds that the store assigned a
     * positive id.
     */
    private fun home(id: Int, name: String) = Home(
        id, name, "secret", "127.0.0.1", "", null, 50001,
        "Processor", "Dealer", "555", "dealer@home.example", 1f, 2f, "key", "uuid-1"
    )

    /**
     * Blocks for the first value of the active-home stream. With no home saved it still emits an
     * empty Home, as the removal test shows.
     */
    private fun activeHome() = koin.get<QueryActiveHome>()().blockingFirst()

    @Test
    fun addedHomeBecomesActiveAndEditingItKeepsOneHome() {
        koin.get<UpsertHome>()(home(0, "Beach House")).await()
        val added = activeHome()
        assertEquals("Beach House", added.friendlyNameOrLocation)
        assertTrue(added.id > 0)

        // Saving with the stored id updates that row in place.
        koin.get<UpsertHome>()(added.copy(friendlyNameOrLocation = "Lake House")).await()
        val homes = koin.get<QueryHomes>()().blockingFirst()
        // A single id means the edit updated the existing row and did not add a second one.
        assertEquals(listOf(added.id), homes.map(Home::id))
        assertEquals("Lake House", homes.single().friendlyNameOrLocation)
        assertEquals(added.id, activeHome().id)
    }

    @Test
    fun removingTheActiveHomeLeavesNoActiveHome() {
        koin.get<UpsertHome>()(home(0, "Beach House")).await()
        // Removal goes through HomeSource directly, using the id just read from the active home.
        koin.get<HomeSource>().removeHome(activeHome().id).await()

        assertTrue(activeHome().isEmpty)
        assertTrue(koin.get<QueryHomes>()().blockingFirst().isEmpty())
    }

    @Test
    fun hiddenSubsystemsFollowTheActiveHome() {
        koin.get<UpsertHome>()(home(0, "Beach House")).await()
        val first = activeHome().id
        koin.get<HideSubsystem>()(HideSubsystemParam(first, SubsystemType.LIGHTS)).await()
        // The query takes no home id, so it answers for whichever home is active when the stream
        // is read.
        val isLightsHidden = koin.get<QueryIsSubsystemHidden>()(QueryIsSubsystemHiddenParam(SubsystemType.LIGHTS))
        assertTrue(isLightsHidden.blockingFirst())

        // A second home becomes active and has its own, empty, hidden list.
        koin.get<UpsertHome>()(home(0, "Lake House")).await()
        // Reading the same stream again now reflects Lake House, the new active home, so LIGHTS
        // hidden for Beach House no longer shows.
        assertFalse(isLightsHidden.blockingFirst())
    }
}
