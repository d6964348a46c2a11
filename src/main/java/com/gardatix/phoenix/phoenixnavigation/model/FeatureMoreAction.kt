/*
 * Describes action entries as a sealed set of variants, each holding a title, an optional icon
 * resource id and a no-argument callback. Variants with equal data differ only by type, so an
 * exhaustive `when` over the base class can handle each one separately.
 */
package com.gardatix.phoenix.phoenixnavigation.model

sealed class FeatureMoreAction(
    open val title: String,
    open val iconRes: Int?,
    open val action: () -> Unit,
) {

    /**
     * Text-only variants pass null as iconRes to the base, so code reading iconRes through the
     * base type must handle null.
     */
    data class LeftFeatureMoreAction(
        override val title: String,
        override val action: () -> Unit,
    ) : FeatureMoreAction(title, null, action)

    data class CenterFeatureMoreAction(
        override val title: String,
        override val action: () -> Unit,
    ) : FeatureMoreAction(title, null, action)

    data class CenterBoldFeatureMoreAction(
        override val title: String,
        override val action: () -> Unit,
    ) : FeatureMoreAction(title, null, action)

    data class DisabledLeftFeatureMoreAction(
        override val title: String,
        override val action: () -> Unit,
    ) : FeatureMoreAction(title, null, action)

    /**
     * Icon variants narrow iconRes to a non-null Int, so reading it through these subtypes needs
     * no null check.
     */
    data class IconFeatureMoreAction(
        override val title: String,
        override val iconRes: Int,
        override val action: () -> Unit,
    ) : FeatureMoreAction(title, iconRes, action)

    data class RightIconFeatureMoreAction(
        override val title: String,
        override val iconRes: Int,
        override val action: () -> Unit,
    ) : FeatureMoreAction(title, iconRes, action)

    data class DisabledRightIconFeatureMoreAction(
        override val title: String,
        override val iconRes: Int,
        override val action: () -> Unit,
    ) : FeatureMoreAction(title, iconRes, action)
}
