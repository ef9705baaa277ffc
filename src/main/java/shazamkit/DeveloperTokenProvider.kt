/*
 * Supplies, on each call, the developer token that catalog requests carry.
 */
package shazamkit

fun interface DeveloperTokenProvider {
    fun provideDeveloperToken(): String
}
