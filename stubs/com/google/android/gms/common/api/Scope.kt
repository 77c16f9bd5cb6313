// Stand-in for Play services' sign-in scope; the app builds it from a name and a version, a form
// that play-services-basement's public constructor doesn't take.
package com.google.android.gms.common.api

/**
 * Play services' Scope rejects an empty scopeUri; this one takes it.
 */
class Scope(val scopeUri: String, val version: Int)
