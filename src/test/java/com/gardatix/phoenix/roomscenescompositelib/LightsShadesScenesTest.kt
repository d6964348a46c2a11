/*
 * Drives the lights, shades, scenes and room-scene use cases as their Koin modules build them, and
 * checks each outcome twice: through the app's query flows and through `standIn.state()`, the
 * processor's own record. Commands run as Completables that each test blocks on for up to 30 s.
 * Results are read by subscribing afresh to a query Flowable and waiting on the helper `first` for
 * a matching item.
 */
package com.gardatix.phoenix.roomscenescompositelib

import com.gardatix.phoenix.lightslib.di.lightsLibModule
import com.gardatix.phoenix.lightslib.usecase.QueryRoomLightLoadsWithState
import com.gardatix.phoenix.lightslib.usecase.SetLightLoadLevel
import com.gardatix.phoenix.lightslib.usecase.TurnLightLoadOff
import com.gardatix.phoenix.lightslib.usecase.TurnLightLoadOn
import com.gardatix.phoenix.roomscenescompositelib.di.roomScenesCompositeLibModule
import com.gardatix.phoenix.roomscenescompositelib.usecase.RecallScene
import com.gardatix.phoenix.sceneslib.di.scenesLibModule
import com.gardatix.phoenix.sceneslib.model.SceneType
import com.gardatix.phoenix.sceneslib.model.v2.SceneOperationException
import com.gardatix.phoenix.sceneslib.model.v2.SceneOperationResultCode
import com.gardatix.phoenix.sceneslib.model.v2.SceneOrder
import com.gardatix.phoenix.sceneslib.model.v2.SceneOrderingMode
import com.gardatix.phoenix.sceneslib.usecase.QueryAllScenes
import com.gardatix.phoenix.sceneslib.usecase.v2.CreateLightSceneCommand
import com.gardatix.phoenix.sceneslib.usecase.v2.DeleteSceneCommand
import com.gardatix.phoenix.sceneslib.usecase.v2.QueryAllRoomSceneOrders
import com.gardatix.phoenix.sceneslib.usecase.v2.SetSceneNameCommand
import com.gardatix.phoenix.sceneslib.usecase.v2.SetSceneOrderCommand
import com.gardatix.phoenix.shadeslib.di.shadesLibModule
import com.gardatix.phoenix.shadeslib.mapper.toShadeChannelRequest
import com.gardatix.phoenix.shadeslib.model.ShadeChannelType
import com.gardatix.phoenix.shadeslib.usecase.QueryShadesWithStatesFromGroup
import com.gardatix.phoenix.shadeslib.usecase.rooms.BeginRoomShadesRampUp
import com.gardatix.phoenix.shadeslib.usecase.rooms.StopRoomShadesRamp
import com.gardatix.phoenix.shadeslib.usecase.shades.BeginShadesRampDown
import com.gardatix.phoenix.testing.ConnectedLibs
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Lighting, shades and scenes through the lights, shades, scenes and room-scenes lib use cases as their Koin modules
 * wire them, connected to the processor stand-in on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner::class)
class LightsShadesScenesTest {

    @get:Rule
    val libs = ConnectedLibs(lightsLibModule, shadesLibModule, scenesLibModule, roomScenesCompositeLibModule)
    private val koin get() = libs.koin
    private val standIn get() = libs.standIn

    /**
     * Non-matching items are dropped before `timeout`, so the 30 s counts from subscription to the
     * first matching item. If no item matches in that time, `blockingFirst` rethrows the
     * `TimeoutException` and the test fails.
     */
    private fun <T> Flowable<T>.first(condition: (T) -> Boolean): T =
        filter(condition).timeout(30, TimeUnit.SECONDS).blockingFirst()

    /**
     * Each call builds a new room-1 query. That query maps to the destination level of the first
     * state value of the load with this id. If the load is missing, `first` throws inside `map`
     * and the flow ends in error.
     */
    private fun levelOf(loadId: Int) = koin.get<QueryRoomLightLoadsWithState>()(1)
        .map { loads -> loads.first { it.lightLoad.id == loadId }.lightLoadState.values.first().destinationLevel }

    @Test
    fun lightsTurnOnDimAndOffAndTheRoomSeesThePushedLevels() {
        // The load must read 0 before it is switched on, so each later wait can only pass on a
        // pushed change.
        levelOf(101).first { it == 0 }

        koin.get<TurnLightLoadOn>()(101).blockingAwait(30, TimeUnit.SECONDS)
        assertEquals(65535, levelOf(101).first { it == 65535 })

        // 32768 is half of full-on 65535, rounded up (65535 / 2 = 32767.5).
        koin.get<SetLightLoadLevel>()(SetLightLoadLevel.Request(101, 32768)).blockingAwait(30, TimeUnit.SECONDS)
        levelOf(101).first { it == 32768 }

        koin.get<TurnLightLoadOff>()(101).blockingAwait(30, TimeUnit.SECONDS)
        levelOf(101).first { it == 0 }
        // Checks the processor's own level, not only the app's view of it.
        assertEquals(0, standIn.state().lightLevel(101))
    }

    @Test
    fun recallingARoomSceneAppliesItsLevels() {
        // Recalling scene 141 should raise load 102 to 65535 and mark the scene "Active".
        koin.get<RecallScene>()(RecallScene.Params(141, false)).blockingAwait(30, TimeUnit.SECONDS)

        levelOf(102).first { it == 65535 }
        assertEquals("Active", standIn.state().sceneState(141))
    }

    @Test
    fun lightScenesAreCreatedRenamedReorderedAndDeleted() {
        // Held and reused: each `first` below subscribes again and waits for its own condition.
        val scenes = koin.get<QueryAllScenes>()()
        koin.get<CreateLightSceneCommand>()(CreateLightSceneCommand.Param(
            "Reading", "Book", 1, intArrayOf(101), intArrayOf(1), 2000L
        )).blockingAwait(30, TimeUnit.SECONDS)
        // `single` also fails if the name appears more than once.
        val created = scenes.first { list -> list.scenes.any { it.sceneName == "Reading" } }
            .scenes.single { it.sceneName == "Reading" }
        assertEquals(SceneType.LIGHTS to 1, created.sceneType to created.roomId)

        // The processor refuses a second scene of the same name in the room: the use case fails
        // with the processor's code and its message.
        val duplicate = koin.get<CreateLightSceneCommand>()(CreateLightSceneCommand.Param(
            "Reading", "Book", 1, intArrayOf(102), intArrayOf(1)
        )).blockingGet(30, TimeUnit.SECONDS) as SceneOperationException
        // `blockingGet` on a Completable returns the error it ended with instead of throwing. If
        // the create had succeeded, it would return null and the cast would fail the test.
        assertEquals(SceneOperationResultCode.DUPLICATE_NAME, duplicate.sceneOperationResultCode)
        assertTrue(duplicate.message.isNotEmpty())

        koin.get<SetSceneNameCommand>()(SetSceneNameCommand.Param(created.id, "Study")).blockingAwait(30, TimeUnit.SECONDS)
        scenes.first { list -> list.scenes.any { it.id == created.id && it.sceneName == "Study" } }

        // Sets room 1's light scenes in this order, with the new scene first.
        val order = SceneOrder(1, SceneType.LIGHTS, SceneOrderingMode.values().last(), listOf(created.id, 142, 141))
        koin.get<SetSceneOrderCommand>()(order).blockingAwait(30, TimeUnit.SECONDS)
        // Waits only until an order for room 1's light scenes exists. The assertion below then
        // checks its exact ids.
        val orders = koin.get<QueryAllRoomSceneOrders>()(0L).first { list ->
            list.sceneOrderList.any { it.roomId == 1 && it.sceneType == SceneType.LIGHTS }
        }
        assertEquals(listOf(created.id, 142, 141),
            orders.sceneOrderList.single { it.roomId == 1 && it.sceneType == SceneType.LIGHTS }.sceneIds)

        koin.get<DeleteSceneCommand>()(created.id).blockingAwait(30, TimeUnit.SECONDS)
        // Passes once the deleted id no longer appears in a pushed list.
        scenes.first { list -> list.scenes.none { it.id == created.id } }
    }

    @Test
    fun roomShadesRampAndStopAndAGroupMovesItsMembers() {
        koin.get<BeginRoomShadesRampUp>()(1).blockingAwait(30, TimeUnit.SECONDS)
        // The ramp-up is awaited first, so shade 111 is already at the top when read.
        assertEquals(65535, standIn.state().shadePosition(111))
        koin.get<StopRoomShadesRamp>()(1).blockingAwait(30, TimeUnit.SECONDS)
        assertTrue(standIn.state().shadePosition(111) < 65535)

        // Waits for a non-empty member list of group 113. An empty list would make the set check
        // meaningless.
        val group = koin.get<QueryShadesWithStatesFromGroup>()(113).first { it.isNotEmpty() }
        assertEquals(setOf(111, 114), group.map { it.shade.id }.toSet())
        // Ramping the group's position channel down must move member 114 to 0.
        koin.get<BeginShadesRampDown>()(toShadeChannelRequest(113, ShadeChannelType.POSITION)).blockingAwait(30, TimeUnit.SECONDS)
        assertEquals(0, standIn.state().shadePosition(114))
    }
}
