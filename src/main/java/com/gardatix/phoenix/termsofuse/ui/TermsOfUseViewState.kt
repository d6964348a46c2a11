/*
 * Holds no fields, so the presenter's initial view state carries no data.
 */
package com.gardatix.phoenix.termsofuse.ui

class TermsOfUseViewState
