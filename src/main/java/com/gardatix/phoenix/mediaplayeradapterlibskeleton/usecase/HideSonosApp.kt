/*
 * A parameterless command use case; implementers supply what invoke does.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCase

interface HideSonosApp : CommandUseCase
