/*
 * Console message levels declared from Verbose through Error, with Off last.
 */
package com.zennolix.platform

enum class WebAppConsoleMessageLevel { Verbose, Info, Warning, Error, Off }
