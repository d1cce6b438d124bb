package miterel

enum class ComparisonResult(val value: Int){
    /**
     Равны
     */
    Eq(0),

    /**
     Меньше
     */
    Less(1),

    /**
     Больше
     */
    Greater(2),

    /**
     Некорректный первый аргумент
     */
    IncorrectFirstArg(3),

    /**
     Некорректный второй аргумент
     */
    IncorrectSecondArg(4);

    /**
     * Returns the declared code. Codes 3 and 4 mark parse failures, not an order.
     */
    fun toInt(): Int {
        return value
    }

}
