package com.zennolix.android.ui.dialogs

import androidx.annotation.AnyThread
import androidx.annotation.MainThread

import io.reactivex.Completable

/**
 * Действия пользователя над наинаппом
 */
interface InAppActions : DisposableHolder {

    /**
     * Приоритет диалога.
     */
    @get:AnyThread
    val priority: InAppDialog.Priority

    /**
     * Поток обрывания подписок.
     */
    @get:AnyThread
    override val disposable: Completable

    /**
     * Пользователь нажал на secondary-кнопку
     */
    @MainThread
    fun onSecondaryClick()

    /**
     * Пользователь нажал на primary-кнопку
     */
    @MainThread
    fun onPrimaryClick()

    /**
     * Пользователь нажал на close-кнопку
     */
    @MainThread
    fun onCloseClick()

    /**
     * Вызывается при показе диалога
     */
    @MainThread
    fun onPresented()

    /**
     * Сообщяет то, что показ диалога отменён
     */
    @MainThread
    fun onCancel()

    /**
     * Сообщает диалоогу, что диалог закрыт
     */
    @MainThread
    fun onClose()

    /**
     * @param grade Выбранный пользователем рейтинг
     */
    @MainThread
    fun onRateUsClose(grade: String)

    /**
     * Сообщает диалогу, что выбран рейтинг
     */
    @MainThread
    fun onRatingSelected(rating: Int)

    /**
     * Сообщает диалогу, что нажата одна из кнопок
     *
     * @param rating выбранный пользователем рейтинг
     * @param buttonName название нажатой кнопки
     */
    @MainThread
    fun onButtonClick(rating: Int, buttonName: String)
}
