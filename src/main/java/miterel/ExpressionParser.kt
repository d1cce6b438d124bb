/*
 * Turns a condition string into an Expression tree by recursive descent. parseBinary walks the
 * priorities registered in OperationRegistry, folding each level's operators into left-associative
 * BinaryExpression nodes. Past the highest priority it reads primaries: parenthesised groups,
 * bracketed string lists, quoted strings, numbers, version literals or names. All methods share
 * the position cursor, which only moves forward, and skipToken drops spaces and newlines after
 * each token.
 */
package miterel

import com.yandex.xplat.common.includes
import com.yandex.xplat.common.parseDouble
import com.yandex.xplat.common.parseInt
import com.yandex.xplat.common.substr
import com.yandex.xplat.common.substring

class ExpressionParser(exprString: String) {

    private val expression: String = exprString

    private var position = 0

    companion object {

        fun parseExpression(expression: String): Expression {
            // Only this outermost call runs at level 0, the one level that reports unread input.
            return ExpressionParser(expression).parseBinary(0, 0)
        }

        /**
         * Returns str.length, not a negative index, when substr is absent, so an unclosed quote or
         * parenthesis runs to the end of the input.
         */
        private fun indexOfFrom(str: String, substr: String, position: Int): Int {
            for (index in position until str.length step 1) {
                if (regionMatches(str, substr, index)) {
                    return index
                }
            }
            return str.length
        }

        /**
         * Accepts ASCII digits, letters, underscore, hyphen and dot, the characters that make up
         * number, version and variable tokens.
         */
        private fun isNameCharacter(character: String): Boolean {
            return character.compareTo("0") >= 0 && character.compareTo("9") <= 0
                    || character.compareTo("a") >= 0 && character.compareTo("z") <= 0
                    || character.compareTo("A") >= 0 && character.compareTo("Z") <= 0
                    || character == "_" || character == "-" || character == "."
        }

        /**
         * Lookahead only: compares the prefix.length characters at position without moving the
         * cursor.
         */
        private fun regionMatches(str: String, prefix: String, position: Int): Boolean {
            return str.substr(position, prefix.length) == prefix
        }
    }

    /**
     * Levels 0, 1, 3 and 4 use registry operators, and level 2 handles only a leading "!". For "a
     * or b and c", priority 0 reads a, then parses "b and c" at priority 1, giving a or (b and c).
     */
    private fun parseBinary(priority: Int, level: Int): Expression {
        val priorityLevel: Int = OperationRegistry.getInstance().priorityLevel
        // Above priorityLevel nothing binds tighter, so a primary is read, and parentheses restart
        // at priority 0.
        if (priority > priorityLevel) {
            run {
                return when {
                    regionMatches(expression, "(", position) -> {
                        skipToken("(")
                        parseBinary(0, level + 1).also {
                            skipToken(")")
                        }
                    }

                    regionMatches(expression, "[", position) -> {
                        skipToken("[")
                        parseList().also {
                            skipToken("]")
                        }
                    }

                    else -> parseOperand()
                }
            }
        }
        // The "!" covers the whole operand parsed from priority 3, so "!a == b" negates a == b.
        var negate = false
        // priority 2 is the level of the unary "!" operator
        if (priority == 2 && regionMatches(expression, "!", position)) {
            negate = true
        }
        if (negate) {
            skipToken("!")
        }
        var expr: Expression = parseBinary(priority + 1, level + 1)
        if (negate) {
            expr = NotExpression(expr)
        }
        var op: Operator? = parseOperation(priority)
        while (op != null) {
            val right: Expression = parseBinary(priority + 1, level + 1)
            expr = BinaryExpression(expr, right, op.createEvaluator())
            op = parseOperation(priority)
        }

        // Leftover input discards the tree, so "a ~ b" returns an UnknownOperationExpression for
        // "~".
        if (level == 0 && this.position < this.expression.length) {
            return UnknownOperationExpression(
                this.expression.substr(
                    this.position,
                    1
                )
            )
        }

        return expr
    }

    /**
     * Loops until a pass finds neither quote style: ['a', "b"] takes a, then b, then stops, and []
     * gives an empty list.
     */
    private fun parseList(): Expression {
        val list: MutableList<String> = mutableListOf()

        var singleQuoted: String?
        var doubleQuoted: String?
        do {
            singleQuoted = parseQuoted("'")
            if (singleQuoted != null) {
                list.add(singleQuoted)
            }
            doubleQuoted = parseQuoted("\"")
            if (doubleQuoted != null) {
                list.add(doubleQuoted)
            }

            skipToken(",")

        } while (singleQuoted != null || doubleQuoted != null)

        return StringListExpression(list)
    }

    /**
     * Registry order puts longer symbols first; at priority 2 the list is empty, so this returns
     * null.
     */
    private fun parseOperation(priority: Int): Operator? {

        for (operation in OperationRegistry.getInstance().getOperationsByPriority(priority)) {

            if (regionMatches(this.expression, operation.symbol, this.position)) {
                skipToken(operation.symbol)
                return operation
            }
        }

        return null
    }

    private fun parseOperand(): Expression {
        val singleQuoted: Expression? = parseQuotedOperand("'")
        if (singleQuoted != null) {
            return singleQuoted
        }
        val doubleQuoted: Expression? = parseQuotedOperand("\"")
        if (doubleQuoted != null) {
            return doubleQuoted
        }
        val start = position
        while (position < expression.length && isNameCharacter(
                expression.substr(
                    position,
                    1
                )
            )
        ) {
            ++position
        }
        val token: String = substring(expression, start, position)
        skipToken(" ")
        val doubleValue: Double? = parseDouble(token)
        // Only dotted tokens that parse become a DoubleLiteral: "1.5" does, while "15" falls
        // through to the integer check.
        if (token.includes(".") && doubleValue != null) {

            return DoubleLiteral(doubleValue)
        } else {
            val intValue: Int? = parseInt(token)
            if (intValue != null) {
                return IntLiteral(intValue)
            } else {
                // A v followed by "(" is a version literal; other non-numeric tokens become
                // variables.
                if (token == "v") {
                    val variable: Expression? = parseVariable()
                    if (variable != null) {
                        return variable
                    }
                }
                return VariableExpression(token)
            }
        }

    }

    /**
     * Takes the text up to the next identical quote, with no escaping, and returns null without
     * moving if no quote is at the cursor.
     */
    private fun parseQuoted(quote: String): String? {

        val start = position;

        if (regionMatches(this.expression, quote, start)) {
            val end: Int = indexOfFrom(this.expression, quote, this.position + 1)
            this.position = end
            val content: String =
                substring(this.expression, start + 1, end)
            this.skipToken(quote)
            return content
        } else {
            return null
        }


    }

    private fun parseQuotedOperand(quote: String): Expression? {
        val content: String? = parseQuoted(quote)
        if (content != null) {
            return StringLiteralExpression(content)
        } else {
            return null
        }
    }

    /**
     * For v('1.2.3') start sits on "(", so start + 2 skips the opening quote and end - 1 drops the
     * closing one, giving 1.2.3.
     */
    private fun parseVariable(): Expression? {
        val start = position;
        if (regionMatches(this.expression, "(", this.position)) {
            val end: Int = indexOfFrom(this.expression, ")", this.position + 1)
            this.position = end
            val version: VersionLiteral =
                VersionLiteral(
                    VersionValue(
                        substring(
                            this.expression,
                            start + 2,
                            end - 1
                        )
                    )
                )
            this.skipToken(")")
            return version
        } else {
            return null
        }
    }

    /**
     * The token is optional: if it is absent nothing is consumed, but blanks are still skipped.
     */
    private fun skipToken(token: String) {
        if (regionMatches(this.expression, token, this.position)) {
            this.position = this.position + token.length
        }
        while (this.position < this.expression.length) {
            if (!(this.expression.substr(
                    this.position,
                    1
                ) == " " || this.expression.substr(
                    this.position,
                    1
                ) == "\n")
            ) {
                break
            }
            this.position = position + 1
        }
    }


}
