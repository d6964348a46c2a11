/*
 * Contract for a command that turns do-not-disturb on or off.
 */
package com.gardatix.phoenix.touchpanelsettingslib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam

interface SetDoNotDisturb : CommandUseCaseWithParam<Boolean>
