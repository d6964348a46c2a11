/*
 * Declares the stand-by mode command as a CommandUseCaseWithParam with Boolean as its type
 * argument.
 */
package com.gardatix.phoenix.touchpanelscreensaverlibskeleton.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam

interface SetStandByMode : CommandUseCaseWithParam<Boolean>
