/*
 * Keeps up to five cards in memory, keyed by generated ids of the form prepared-N. addCard stores
 * a card with an empty CVN, and cardWithCvn later returns a copy that carries the CVN. The listing
 * and lookup methods turn stored cards into masked payment methods.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.forEachEntry
import com.yandex.xplat.common.has
import com.yandex.xplat.common.setEntry
import com.yandex.xplat.common.identity

internal open class CardStore {
    private val maxCards: Int = 5

    private var cards: MutableMap<String, NewCard>

    init {
        this.cards = mutableMapOf()
    }

    open fun paymentMethods(): List<PaymentMethod> {
        val result = mutableListOf<PaymentMethod>()
        this.cards.forEachEntry { card, cardId -> result.add(toPaymentMethod(cardId, card)) }
        return result
    }

    open fun findPaymentMethod(methodId: String): PaymentMethod? {
        return identity(this.cards[methodId])
            ?.let { card -> toPaymentMethod(methodId, card) }
    }

    open fun cardWithCvn(methodId: String, cvn: String): NewCard {
        // An id that is not in the store makes the !! throw a NullPointerException, so hasCard can
        // be called first to check.
        val card: NewCard = this.cards[methodId]!!
        return NewCard(card.cardNumber, card.expirationMonth, card.expirationYear, cvn, `shouldBeStored` = card.shouldBeStored)
    }

    open fun addCard(
        number: String,
        expirationMonth: String,
        expirationYear: String,
        shouldBeStored: Boolean
    ): String? {
        // The limit is checked before the duplicate lookup, so once five cards are stored even a
        // known number is refused with null.
        if (this.cards.size >= this.maxCards) {
            return null
        }
        val card = NewCard(number, expirationMonth, expirationYear, "", shouldBeStored = shouldBeStored)
        // a card with an already known number replaces the stored one under the same id
        var cardId: String = "prepared-${this.cards.size}"
        // Ids come from the current size, and only clear removes cards, so a new id never collides
        // with one in use. Example: with prepared-0 to prepared-2 stored, a new number gets
        // prepared-3, while the number under prepared-1 overwrites prepared-1.
        this.cards.forEachEntry { value, key ->
            if (value.cardNumber == number) {
                cardId = key
            }
        }
        this.cards.setEntry(cardId, card)
        return cardId
    }

    open fun clear() {
        this.cards.clear()
    }

    open fun hasCard(methodId: String) = this.cards.has(methodId)
}
