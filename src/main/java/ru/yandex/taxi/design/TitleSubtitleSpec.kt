/*
 * Declares TitleSubtitleSpec as a class with no properties or members.
 */
package ru.yandex.taxi.design

class TitleSubtitleSpec
