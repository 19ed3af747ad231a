/*
 * Claim record model; isActive, isOccupied and isClaimed are held as Int, not Boolean.
 */
package com.dalrera.docscanner.domain.apiResponse

data class ClaimDetails(
    val ACLID: Int,
    val claimID: String,
    val isActive: Int,
    val occupiedUHID: String,
    val insuranceID: String,
    val isOccupied: Int,
    val isClaimed: Int
)
