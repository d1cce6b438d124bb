package ru.yandex.searchplugin.taxi.configuration.kit;

public final class R {
    private R() {
    }
}
