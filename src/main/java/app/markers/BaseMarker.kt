/*
 * Declares BaseMarker, an empty interface that the other marker interfaces extend.
 */
package app.markers

interface BaseMarker
