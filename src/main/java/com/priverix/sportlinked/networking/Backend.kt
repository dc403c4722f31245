package com.priverix.sportlinked.networking

/**
 * The hosts of one environment: [rest] for the entity services, [binaries] for the binary store,
 * and the [headers] every call to them carries.
 */
data class Backend(
    val rest: String,
    val binaries: String,
    val headers: Map<String, String>
)
