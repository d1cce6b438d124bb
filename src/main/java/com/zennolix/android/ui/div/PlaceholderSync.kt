/*
 * Keeps the DIV global string variables equal to the values that PlaceholderResolver returns. A
 * city change pushes the four selected-city placeholders. A preference change pushes only the
 * placeholder mapped to that key, and refreshAll pushes every MacroPlaceholder. Each push resolves
 * the value and stores it as a StrVariable in the host's Div2Context, named by the placeholder
 * alias without its braces.
 */
package com.zennolix.android.ui.div

import io.reactivex.Observable
import android.content.SharedPreferences
import com.zennolix.android.data.Prefs
import com.zennolix.android.model.entity.Location
import com.zennolix.android.model.macros.MacroPlaceholder
import com.zennolix.android.model.macros.PlaceholderResolver
import com.yandex.div2.DivVariable

/**
 * Синхронизирует состояние макросов между DIV-состоянием и PlaceholderResolver.
 *
 * При любом изменении состояния городов подставляет все города в DIV-макросы,
 * при изменении sharedPrefs обновляет подставляет новое значение соответствующего макроса
 */
class PlaceholderSync(
    prefs: Prefs,
    cityChanges: Observable<Location>,
    private val divManager: DivHost,
    private val placeholderResolver: PlaceholderResolver
) {

    private val placeholders = listOf(
        MacroPlaceholder.SelectedCityName,
        MacroPlaceholder.SelectedCitySlug,
        MacroPlaceholder.SelectedCityCountryGeoId,
        MacroPlaceholder.SelectedCityGeoId,
    )

    /**
     * Maps preference keys to the placeholders they feed; keys not listed here cause no update.
     */
    private val placeholdersByKey = mapOf(
        "zennolixDuid" to MacroPlaceholder.Duid,
        "isAuthorized" to MacroPlaceholder.Uid,
        "zennolixAvatarLink" to MacroPlaceholder.AvatarLink,
        "zennolixFirstName" to MacroPlaceholder.FirstName,
        "zennolixLastName" to MacroPlaceholder.LastName,
        "zennolixIsPlus" to MacroPlaceholder.IsPlus,
        "zennolixIsYandexoid" to MacroPlaceholder.IsYandexoid,
        "zennolixYaSocialUid" to MacroPlaceholder.Puid,
        "zennolixEmail" to MacroPlaceholder.Email,
        "zennolixDisplayName" to MacroPlaceholder.DisplayName
    )

    /**
     * The SharedPreferences argument is not used; only the changed key is passed on.
     */
    private val prefsListener = SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, key ->
        onPrefKeyChanged(key)
    }

    init {
        // Initializers run in declaration order, so prefsListener already exists when it is
        // registered here, and the city subscription below starts after registration.
        prefs.registerPreferenceListener(prefsListener)
    }

    /**
     * The emitted Location is not read; each emission only triggers a fresh resolve of all four
     * city placeholders.
     */
    private val cityChangesSubscription = cityChanges.subscribe {
        onCityChanged()
    }

    private fun pushPlaceholder(placeholder: MacroPlaceholder) {
        val value = placeholderResolver.resolvePlaceholder(placeholder)
        val key = buildPlaceholderKey(placeholder)
        divManager.div2Context.globalVariables.put(DivVariable.StrVariable(key, value))
    }

    private fun buildPlaceholderKey(placeholder: MacroPlaceholder): String {
        // An alias such as "{{city}}" becomes the variable name "city"; an alias without the
        // braces is used unchanged.
        return placeholder.alias.removePrefix("{{").removeSuffix("}}")
    }

    /**
     * подставит все города в макросы
     */
    private fun onCityChanged() {
        placeholders.forEach(::pushPlaceholder)
    }

    /**
     * при изменении sharedPrefs обновит редактированные значение соответствующего макроса
     */
    private fun onPrefKeyChanged(prefKey: String) {
        // Unmapped keys, such as unrelated preferences, return here without pushing anything.
        val changedPlaceholder = placeholdersByKey[prefKey] ?: return
        pushPlaceholder(changedPlaceholder)
    }

    /**
     * Подставляет значения всех макросов
     */
    fun refreshAll() {
        // Covers every enum value, including the city and preference placeholders and any that
        // neither listener pushes.
        MacroPlaceholder.values().forEach(::pushPlaceholder)
    }
}
