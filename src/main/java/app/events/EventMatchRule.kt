/*
 * Describes a pair of start and end event conditions, each made of a name regex plus required
 * attributes, along with navigation, timeout, slug and single-check settings. An event is tested
 * either with an argument map or with a JSON string. Both paths first require the whole event name
 * to match the regex. Equality and hashing use the pattern text and every other field except slug,
 * so two rules that differ only by slug are equal.
 */
package app.events

import app.util.CrashLogger
import java.util.regex.Pattern

class EventMatchRule(private val startPattern: Pattern, private val startAttributes: Map<String, String>,
                     private val endPattern: Pattern, private val endAttributes: Map<String, String>,
                     val isNavigationEvent: Boolean, val timeoutSeconds: Int,
                     val slug: String, val isSingleCheck: Boolean) {

  private fun matchArgs(ePattern: Pattern, eAttributes: Map<String, String>, eventName: String, args: Map<String, Any?>): Boolean {
    // match regexp first
    if (!ePattern.matcher(eventName).matches()) {
      return false
    }
    // then match each arg
    for ((key, value) in eAttributes) {
      // A missing argument, or one whose value is null, fails the check at once.
      val actualValue = args[key] ?: return false
      // Values are compared through toString, so an Int 5 matches an expected "5".
      if (actualValue.toString() != value) {
        return false
      }
    }
    return true
  }

  private fun matchJson(ePattern: Pattern, eAttributes: Map<String, String>, eventName: String, jsonArgs: String): Boolean {
    // match regexp first
    if (!ePattern.matcher(eventName).matches()) {
      return false
    }
    // then match each arg
    return CrashLogger.catching { EventArgsMatcher.matches(jsonArgs, eAttributes) } == true
  }

  override fun equals(other: Any?): Boolean {
    if(this === other) {
      return true
    }
    if(other !is EventMatchRule) {
      return false
    }

    // yes, we don't compare patterns here but their raw text
    return startPattern.pattern() == other.startPattern.pattern()
      && startAttributes == other.startAttributes
      && endPattern.pattern() == other.endPattern.pattern()
      && endAttributes == other.endAttributes
      && isNavigationEvent == other.isNavigationEvent
      && timeoutSeconds == other.timeoutSeconds
      && isSingleCheck == other.isSingleCheck
  }

  /**
   * This combines exactly the fields that equals compares, so equal rules hash equally. Slug is
   * left out of both.
   */
  override fun hashCode(): Int {
    var result = startPattern.pattern().hashCode()
    result = 31 * result + startAttributes.hashCode()
    result = 31 * result + endPattern.pattern().hashCode()
    result = 31 * result + endAttributes.hashCode()
    result = 31 * result + isNavigationEvent.hashCode()
    result = 31 * result + timeoutSeconds
    result = 31 * result + isSingleCheck.hashCode()
    return result
  }

  fun matchesEndJson(eventName: String, jsonArgs: String): Boolean {
    // The end check reads the JSON only when the event name already matches the end pattern.
    return matchJson(endPattern, endAttributes, eventName, jsonArgs)
  }

  fun matchesEndArgs(eventName: String, args: Map<String, Any?>): Boolean {
    return matchArgs(endPattern, endAttributes, eventName, args)
  }

  fun matchesStartJson(eventName: String, jsonArgs: String): Boolean {
    return matchJson(startPattern, startAttributes, eventName, jsonArgs)
  }

  fun matchesStartArgs(eventName: String, args: Map<String, Any?>): Boolean {
    return matchArgs(startPattern, startAttributes, eventName, args)
  }
}
