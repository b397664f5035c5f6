/*
 * Declares an empty interface that extends BaseMarker and adds no members.
 */
package app.markers

interface AltMarker : BaseMarker
