/*
 * Contract for querying the do-not-disturb flag as a Boolean.
 */
package com.gardatix.phoenix.touchpanelsettingslib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCase

interface QueryDoNotDisturb : QueryUseCase<Boolean>
