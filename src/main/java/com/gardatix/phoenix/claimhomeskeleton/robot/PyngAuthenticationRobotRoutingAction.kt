/*
 * Called with the home whose Pyng authentication failed, after disconnecting.
 */
package com.gardatix.phoenix.claimhomeskeleton.robot

import com.gardatix.phoenix.homelibskeleton.model.Home

interface PyngAuthenticationRobotRoutingAction {
    operator fun invoke(home: Home)
}
