/*
 * Marker interface that adds no members beyond those inherited from Identifiable.
 */
package app.marker

interface Tag : Identifiable
