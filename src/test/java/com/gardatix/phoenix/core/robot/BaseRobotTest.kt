/*
 * Drives an anonymous BaseRobot through bootUp and initiateSelfDestruction with owner keys,
 * counting calls to its hooks. It also watches the subscription that onBootUp adds to
 * compositeDisposable. The robot boots once for its first owner and stays up while any key
 * remains. When the last key leaves, it calls onDestroy and disposes what it held.
 */
package com.gardatix.phoenix.core.robot

import io.reactivex.processors.PublishProcessor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class BaseRobotTest {

    private val events = PublishProcessor.create<Int>()
    private var boots = 0
    private var destroys = 0

    private val robot = object : BaseRobot() {
        override fun onBootUp() {
            boots++
            compositeDisposable.add(events.subscribe())
        }

        override fun onDestroy() {
            destroys++
        }
    }

    @Test
    fun runsWhileAnyOwnerKeyHoldsItAndStartsAfreshAfterTheLastLeaves() {
        robot.bootUp(1)
        robot.bootUp(2)
        // Key 1 given twice needs only one release, because releasing keys 1 and 2 once each is
        // enough to destroy the robot.
        robot.bootUp(1)
        assertEquals(1, boots)

        robot.initiateSelfDestruction(1)
        assertEquals(0, destroys)
        assertTrue(events.hasSubscribers())

        robot.initiateSelfDestruction(2)
        assertEquals(1, destroys)
        assertFalse(events.hasSubscribers())

        // A new key after destruction boots the robot afresh and adds a new subscription.
        robot.bootUp(3)
        assertEquals(2, boots)
        assertTrue(events.hasSubscribers())
    }
}
