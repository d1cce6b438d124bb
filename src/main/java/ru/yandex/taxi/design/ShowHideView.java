/*
 * A view provider and Policy that can be shown and hidden on demand.
 */
package ru.yandex.taxi.design;

import app.policy.Policy;

import ui.common.ViewProvider;

public interface ShowHideView extends ViewProvider, Policy {

    void show();

    void hide();

}
