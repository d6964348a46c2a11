/*
 * Declares the proximity sensor query as a QueryUseCase with Boolean as its type argument.
 */
package com.gardatix.phoenix.touchpanelscreensaverlibskeleton.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCase

interface QueryProximitySensorState: QueryUseCase<Boolean>
