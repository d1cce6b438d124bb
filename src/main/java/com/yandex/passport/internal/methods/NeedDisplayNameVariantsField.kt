package com.yandex.passport.internal.methods

object NeedDisplayNameVariantsField : BooleanBundleField("need-display-name-variants")

class NeedDisplayNameVariantsMethod(needDisplayNameVariants: Boolean) :
    MethodRequest<Boolean>(NeedDisplayNameVariantsField, needDisplayNameVariants)
