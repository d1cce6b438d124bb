package com.yandex.passport.internal.methods

import com.yandex.passport.internal.entities.PersonProfile

object PersonProfileField : ParcelableField<PersonProfile>("person-profile", true)

class PersonProfileMethod(personProfile: PersonProfile) : MethodRequest<PersonProfile>(PersonProfileField, personProfile)
