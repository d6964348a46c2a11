/*
 * Ties the settings source's broadcast receivers to the robot lifecycle: registered when the robot
 * boots up, unregistered when it is destroyed.
 */
package com.gardatix.phoenix.mercuryminigstreamlib.robot

import com.gardatix.phoenix.core.robot.BaseRobot
import com.gardatix.phoenix.mercuryminigstreamlib.source.MercuryMiniGstreamSettingsSource

class MercuryMiniGstreamSettingsRobot(
        private val mercurySettingsProvider: MercuryMiniGstreamSettingsSource
): BaseRobot() {

    override fun onBootUp() {
        mercurySettingsProvider.registerEvents()
    }

    override fun onDestroy() {
        mercurySettingsProvider.unregisterEvents()
    }
}
