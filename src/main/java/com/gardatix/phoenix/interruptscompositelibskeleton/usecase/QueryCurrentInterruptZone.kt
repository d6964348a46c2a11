/*
 * Interface for a query use case whose stream emits single InterruptableZone values.
 */
package com.gardatix.phoenix.interruptscompositelibskeleton.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.interruptscompositelibskeleton.model.InterruptableZone

interface QueryCurrentInterruptZone : QueryUseCase<InterruptableZone>
