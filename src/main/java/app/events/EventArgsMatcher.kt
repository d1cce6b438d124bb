/*
 * Checks whether a flat JSON object carries every expected name/value pair, comparing values as
 * strings. It streams the object with Moshi and removes each expected name from a working copy
 * once it is checked. It stops at the first mismatch or as soon as the copy is empty. Arrays,
 * nested objects and nulls are skipped, so they never satisfy an expectation.
 */
package app.events

import androidx.annotation.AnyThread
import com.squareup.moshi.JsonReader
import okio.Buffer
import java.io.IOException

object EventArgsMatcher {

  private fun matchesArg(name: String, value: String, args: MutableMap<String, String>): Boolean {
    // A name that is not expected, or that was already removed, counts as a match. A repeated key
    // is therefore only checked the first time it appears.
    val expectedValue = args.remove(name) ?: return true
    return expectedValue == value
  }

  @AnyThread
  @Throws(IOException::class)
  fun matches(json: String, args: Map<String, String>): Boolean {
    // With no expectations the JSON is never parsed, so even malformed input returns true.
    if(args.isEmpty()) {
      return true
    }

    val expectedArgs = args.toMutableMap()
    val buffer = Buffer().writeUtf8(json)
    JsonReader.of(buffer).use {
      try {
        it.beginObject()
        while(it.hasNext()) {
          val name = it.nextName()
          when(it.peek()) {
            JsonReader.Token.BEGIN_ARRAY -> {
              it.skipValue()
            }

            JsonReader.Token.END_ARRAY -> {
              it.skipValue()
            }

            JsonReader.Token.BEGIN_OBJECT -> {
              it.skipValue()
            }

            JsonReader.Token.END_OBJECT -> {
              it.skipValue()
            }

            JsonReader.Token.BOOLEAN  -> {
              // Booleans are compared as "true" or "false".
              if (!matchesArg(name, it.nextBoolean().toString(), expectedArgs)) {
                return false
              }
            }

            JsonReader.Token.NULL -> {
              it.skipValue()
            }

            JsonReader.Token.STRING, JsonReader.Token.NUMBER -> {
              // Numbers are compared by their text, so an expected "1" does not match 1.0 in the
              // JSON.
              if (!matchesArg(name, it.nextString(), expectedArgs)) {
                return false
              }
            }

            JsonReader.Token.NAME -> {
              it.skipValue()
            }

            JsonReader.Token.END_DOCUMENT -> {
              it.skipValue()
            }
          }

          if(expectedArgs.isEmpty()) {
            return true
          }
        }
        it.endObject()
      } finally {
        // The buffer is cleared on early returns and on thrown parse errors alike.
        buffer.clear()
      }
    }

    // This is reached only after the whole object is read. It is true only if every expected name
    // appeared.
    return expectedArgs.isEmpty()
  }
}
