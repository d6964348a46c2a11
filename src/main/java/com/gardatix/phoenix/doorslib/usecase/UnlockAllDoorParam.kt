/*
 * Carries an optional door type and room id, both null by default.
 */
package com.gardatix.phoenix.doorslib.usecase

import com.gardatix.phoenix.doorslib.model.DoorType

class UnlockAllDoorParam(val doorType: DoorType? = null, val roomId: Int? = null)
