/*
 * Marker interface that narrows Tag further without declaring any members.
 */
package app.marker

interface Tagged : Tag
