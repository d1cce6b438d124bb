package com.zennolix.android.ui.dialogs

import android.view.View

/**
 * The defaults go through InAppDialogDefaults, so an overriding dialog can still call super.
 */
interface InAppDialog : DialogView {

    /**
     * Listed from HIGH down to LOW. Inserting a constant shifts the ordinal of every constant
     * after it.
     */
    enum class Priority {
        HIGH,
        DEFAULT,
        EATS_INAPP,
        RATING,
        AUTH_ERROR,
        INAPP,
        RELOGIN,
        CHANGE_CITY,
        SHORTCUT,
        LOW
    }

    /**
     * Идентификатор диалога.
     */
    val tag: String

    /**
     * Приоритет диалога.
     */
    val priority: Priority

    /**
     * Экран, к которому привязан диалог, или `null`.
     */
    val screen: DialogScreen?

    /**
     * Флаг постоянности диалога.
     */
    val isPersistent: Boolean get() = InAppDialogDefaults.defaultIsPersistent(this)

    /**
     * Сообщает диалогу, что один из дочерних вью был нажат.
     *
     * @param viewId Идентификатор нажатого вью или `null`.
     */
    fun onViewClick(viewId: Int?) = InAppDialogDefaults.defaultOnViewClick(this, viewId)

    /**
     * Вызывается при показе диалога.
     *
     * @param view Вью диалога.
     */
    fun onShow(view: View) = InAppDialogDefaults.defaultOnShow(this, view)

    /**
     * Вызывается при отклонения диалога до его показа.
     */
    fun onCancel() = InAppDialogDefaults.defaultOnCancel(this)
}
