/*
 * Joins and normalizes slash-style paths with a configurable separator. join drops empty parts and
 * hands the joined text to normalize. normalize folds the parts into a stack, keeps a leading
 * separator for absolute paths and a trailing one if present.
 */
package com.yandex.xplat.common

open class PathNormalizer(open val separator: String = "/") : PathJoiner {

    /**
     * With no non-empty parts, the result is ".".
     */
    override fun join(paths: List<String>): String {
        return paths.filter { item -> item.isNotEmpty() }.joinToString(separator).let {
            if (it.isNotEmpty()) {
                normalize(it)
            } else {
                "."
            }
        }
    }

    open fun normalize(p: String): String {
        val absolute = isAbsolute(p)
        val trailingSeparator = p.endsWith(separator)

        // Empty and "." parts are skipped; e.g. "/a/./b/../c/" folds to [a, c] and returns
        // "/a/c/".
        val components = p.split(separator).reduce({ pathComponents, component ->
            when (component) {
                "" -> {
                    pathComponents
                }
                "." -> {
                    pathComponents
                }
                ".." -> {
                    // In an absolute path, ".." at the root pops nothing, since pop on empty
                    // returns null, so "/.." becomes "/".
                    if (absolute) {
                        pathComponents.pop()
                    } else if (pathComponents.isNotEmpty() && pathComponents[pathComponents.size - 1] != "..") {
                        pathComponents.pop()
                    } else {
                        pathComponents.add("..")
                    }
                    pathComponents
                }
                else -> {
                    pathComponents.add(component)
                    pathComponents
                }
            }
        }, mutableListOf<String>())
        if (components.isEmpty()) {
            if (absolute) {
                return separator
            } else {
                // "a/.." gives "." and "a/../" gives "./".
                return "." + if (trailingSeparator) separator else ""
            }
        }

        var result = components.joinToString(separator)
        if (trailingSeparator) {
            result += separator
        }

        if (absolute) {
            result = separator + result
        }

        return result
    }

    open fun isAbsolute(p: String): Boolean {
        return p.startsWith(separator)
    }
}
