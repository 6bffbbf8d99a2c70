/*
 * Declares an empty class whose only member is an empty companion object.
 */
package com.ironsource.sdk.marker

class MarkerHolder {
    companion object
}
