/*
 * Pairs a system id with an area id to address one area.
 */
package com.gardatix.phoenix.securitylib.model

data class SecuritySystemAndAreaId(val systemId: SecuritySystemIdType, val areaId: SecuritySystemElementIdType)
