/*
 * Shows a list of mixed items by giving each item type its own slab. Each chunk pairs a slab
 * factory with a type check on the item.
 */
package com.yandex.passport.internal.ui.bouncer.roundabout

import com.dorvivex.darkside.cookies.recycler.ChunkedAdapter
import com.dorvivex.darkside.cookies.recycler.SlabChunk
import com.yandex.passport.internal.ui.bouncer.roundabout.items.AccountSlab
import com.yandex.passport.internal.ui.bouncer.roundabout.items.AddNewSlab
import com.yandex.passport.internal.ui.bouncer.roundabout.items.ChildInfoAccount
import com.yandex.passport.internal.ui.bouncer.roundabout.items.ChildSlab
import com.yandex.passport.internal.ui.bouncer.roundabout.items.DefaultAccount
import com.yandex.passport.internal.ui.bouncer.roundabout.items.Phonish
import com.yandex.passport.internal.ui.bouncer.roundabout.items.PhonishSlab
import com.yandex.passport.internal.ui.bouncer.roundabout.items.RoundaboutItemsHolder
import javax.inject.Provider

/**
 * Each factory lambda calls its Provider's get, and each predicate is an is-check. An item that
 * matches none of the four types has no chunk here. RoundaboutItemsHolder items go to the
 * AddNewSlab chunk.
 */
internal class RoundaboutAdapter(
    addNewSlabProvider: Provider<AddNewSlab>,
    phonishSlabProvider: Provider<PhonishSlab>,
    accountSlabProvider: Provider<AccountSlab>,
    childInfoSlabProvider: Provider<ChildSlab>,
) : ChunkedAdapter<Any>(
    listOf(
        SlabChunk({ addNewSlabProvider.get() }, { it is RoundaboutItemsHolder }),
        SlabChunk({ phonishSlabProvider.get() }, { it is Phonish }),
        SlabChunk({ accountSlabProvider.get() }, { it is DefaultAccount }),
        SlabChunk({ childInfoSlabProvider.get() }, { it is ChildInfoAccount }),
    )
)
