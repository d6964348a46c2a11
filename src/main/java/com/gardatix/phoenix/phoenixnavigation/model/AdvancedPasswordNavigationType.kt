/*
 * Lists the three destinations an AdvancedPasswordNavigationId can resolve to.
 */
package com.gardatix.phoenix.phoenixnavigation.model

enum class AdvancedPasswordNavigationType {
  CLIMATE,
  MEDIA,
  SETTINGS
}
