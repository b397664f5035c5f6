/*
 * Declares an empty interface that extends LinkedMarker and adds no members.
 */
package app.markers

interface ExtendedLinkedMarker : LinkedMarker
