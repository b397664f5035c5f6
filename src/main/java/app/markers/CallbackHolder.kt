/*
 * Declares an empty BaseMarker subtype with a nested Callback interface, also extending
 * BaseMarker.
 */
package app.markers

interface CallbackHolder : BaseMarker {
    interface Callback : BaseMarker
}
