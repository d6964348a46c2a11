/*
 * Holds the one value render needs: the source's media type.
 */
package com.gardatix.phoenix.uncontrolledsource.ui

import com.gardatix.phoenix.mediacompositelib.model.MediaType

class UncontrolledSourceViewState(
    val mediaType: MediaType
)
