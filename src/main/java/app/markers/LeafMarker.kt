/*
 * Declares an empty interface that extends AltMarker and adds no members.
 */
package app.markers

interface LeafMarker : AltMarker
