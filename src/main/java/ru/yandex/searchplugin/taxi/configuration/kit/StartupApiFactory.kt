package ru.yandex.searchplugin.taxi.configuration.kit
