package com.zennolix.android.ui.dialogs

import com.zennolix.android.dto.Promo

/**
 * Dialog screen built from the scanner Promo.Screen.
 */
class PromoDialogScreen : DialogScreen(Promo.Screen.scanner)
