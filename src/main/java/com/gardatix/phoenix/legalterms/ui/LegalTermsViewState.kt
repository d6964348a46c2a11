/*
 * Empty view state, since this screen keeps no data to render.
 */
package com.gardatix.phoenix.legalterms.ui

class LegalTermsViewState
