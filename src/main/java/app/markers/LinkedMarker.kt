/*
 * Declares an empty interface that extends IntermediateMarker and adds no members.
 */
package app.markers

interface LinkedMarker : IntermediateMarker
