/*
 * Interface for a query use case that streams lists of InterruptableZone values.
 */
package com.gardatix.phoenix.interruptscompositelibskeleton.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.interruptscompositelibskeleton.model.InterruptableZone

interface QueryInterruptableZones : QueryUseCase<List<InterruptableZone>>
