/*
 * Contract for a command that applies a chosen TimeoutSelectionValue as the display timeout.
 */
package com.gardatix.phoenix.touchpanelsettingslib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.touchpanelsettingslib.model.TimeoutSelectionValue

interface SetDisplayTimeout : CommandUseCaseWithParam<TimeoutSelectionValue>
