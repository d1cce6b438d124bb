/*
 * Holds one persisted dev config: its name, manifest text and optional layout URL.
 */
package app.jalbenex

data class JalbeNexSavedConfig(
  val name: String,
  val manifest: String,
  val layoutUrl: String?
)
