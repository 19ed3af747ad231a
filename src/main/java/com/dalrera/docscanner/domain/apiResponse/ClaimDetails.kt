package com.dalrera.docscanner.domain.apiResponse

data class ClaimDetails(
    val ACLID: Int,
    val ClaimID: String,
    val IsActive: Int,
    val OccupiedUHID: String,
    val InsuranceID: String,
    val IsOccupied: Int,
    val IsClaimed: Int
)
