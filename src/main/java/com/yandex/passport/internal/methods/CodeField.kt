package com.yandex.passport.internal.methods

import com.yandex.passport.internal.entities.Code

object CodeField : ParcelableField<Code>("passport-code", true)

class CodeMethod(code: Code) : MethodRequest<Code>(CodeField, code)
