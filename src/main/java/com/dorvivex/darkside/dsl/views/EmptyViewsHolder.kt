/*
 * Declares a class with no members, constructor parameters or behavior.
 */
package com.dorvivex.darkside.dsl.views

class EmptyViewsHolder
