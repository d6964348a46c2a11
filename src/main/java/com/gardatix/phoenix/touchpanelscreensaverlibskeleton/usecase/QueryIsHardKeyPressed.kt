/*
 * Declares the hard-key query as a QueryUseCase typed with Unit, unlike the Boolean-typed sibling
 * queries.
 */
package com.gardatix.phoenix.touchpanelscreensaverlibskeleton.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCase

interface QueryIsHardKeyPressed: QueryUseCase<Unit>
