/*
 * Contract for a command that enables or disables the screensaver.
 */
package com.gardatix.phoenix.touchpanelsettingslib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam

interface SetScreensaver : CommandUseCaseWithParam<Boolean>
