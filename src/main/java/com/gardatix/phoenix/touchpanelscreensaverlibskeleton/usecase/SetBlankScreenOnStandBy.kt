/*
 * Declares the blank-screen-on-stand-by command as a plain CommandUseCase, with no type argument.
 */
package com.gardatix.phoenix.touchpanelscreensaverlibskeleton.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCase

interface SetBlankScreenOnStandBy : CommandUseCase
