package com.yandex.passport.internal.entities

import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.api.AccountFilter
import com.yandex.passport.api.AccountType
import com.yandex.passport.api.EnvironmentValue
import com.yandex.passport.api.PassportPartition
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.account.MasterAccount
import java.util.EnumSet

/**
 * Which accounts a sign-in may show: those of the primary environment (or of the secondary team
 * environment), of one of the accepted types and in the filter's partitions.
 */
class Filter(
    override val primaryEnvironment: Environment,
    val secondaryTeamEnvironment: Environment?,
    override val types: EnumSet<AccountType>,
    override val context: Partitions,
) : AccountFilter, Parcelable {

    override val fallbackEnvironment: Environment?
        get() = secondaryTeamEnvironment

    val environment: Environment
        get() = primaryEnvironment

    fun accountTypes(): EnumSet<AccountType> = EnumSet.copyOf(types)

    operator fun contains(type: AccountType): Boolean = type in types

    fun includes(type: AccountType): Boolean = type in types

    fun containsAny(vararg types: AccountType): Boolean = types.any { it in this.types }

    /** True when phonish accounts are the only ones accepted. */
    val onlyPhonish: Boolean
        get() = types == EnumSet.of(AccountType.PHONISH)

    fun filterAccounts(accounts: List<MasterAccount>): List<MasterAccount> = accounts.filter { accepts(it) }

    private fun accepts(account: MasterAccount): Boolean {
        val environment = account.uid.environment
        val environmentAccepted = environment == primaryEnvironment || environment == secondaryTeamEnvironment
        // An account stored without partitions belongs to the default one.
        val accountPartitions = account.partitions?.takeIf { it.any() } ?: Partitions.DEFAULT
        val partitionsAccepted = accountPartitions.contains(context)
        return environmentAccepted && account.accountInfo in types && partitionsAccepted
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(primaryEnvironment, flags)
        parcel.writeParcelable(secondaryTeamEnvironment, flags)
        parcel.writeStringList(types.map { it.name })
        parcel.writeStringList(context.map { it.value })
    }

    override fun equals(other: Any?): Boolean = other is Filter &&
        primaryEnvironment == other.primaryEnvironment &&
        secondaryTeamEnvironment == other.secondaryTeamEnvironment &&
        types == other.types &&
        context == other.context

    override fun hashCode(): Int =
        listOf(primaryEnvironment, secondaryTeamEnvironment, types, context).hashCode()

    /**
     * Starts from production, the default partition and the portal, lite, social and pdd types.
     * Being an AccountFilter itself, its values can be read before build().
     */
    class FilterBuilder() : AccountFilter.FilterBuilder {
        private var primary: Environment = Environment.PRODUCTION
        private var secondaryTeam: Environment? = null
        private var partitions: Partitions = Partitions.DEFAULT

        override val primaryEnvironment: Environment
            get() = primary
        override val fallbackEnvironment: Environment?
            get() = secondaryTeam
        override val context: Partitions
            get() = partitions
        override val types: EnumSet<AccountType> = EnumSet.copyOf(DEFAULT_TYPES)

        constructor(filter: AccountFilter) : this() {
            copyFrom(filter)
        }

        /** Takes every value of [filter]; null keeps the defaults. */
        fun copyFrom(filter: AccountFilter?): FilterBuilder = apply {
            if (filter == null) return@apply
            filter.primaryEnvironment?.let { primary = Environment.from(it) }
            secondaryTeam = filter.fallbackEnvironment?.let { Environment.from(it) }
            partitions = Partitions(filter.context.toList())
            types.clear()
            filter.types?.let { types.addAll(it) }
        }

        override fun setPrimaryEnvironment(primaryEnvironment: EnvironmentValue?): FilterBuilder = apply {
            primary = primaryEnvironment?.let { Environment.from(it) } ?: Environment.PRODUCTION
        }

        fun setSecondaryTeamEnvironment(environment: EnvironmentValue?): FilterBuilder = apply {
            secondaryTeam = environment?.let { Environment.from(it) }
        }

        override fun setTypes(vararg types: AccountType): FilterBuilder = apply {
            this.types.clear()
            this.types.addAll(types)
        }

        fun includeOnly(type: AccountType): FilterBuilder = setTypes(type)

        fun include(type: AccountType): FilterBuilder = apply { types.add(type) }

        fun addAccountType(type: AccountType): FilterBuilder = include(type)

        fun exclude(type: AccountType): FilterBuilder = apply { types.remove(type) }

        /** Accepts [type] when [enabled], drops it otherwise. */
        fun setOption(type: AccountType, enabled: Boolean): FilterBuilder =
            if (enabled) include(type) else exclude(type)

        override fun setOption(option: AccountType) {
            include(option)
        }

        override fun setAdditionalOption(option: AccountType) {
            include(option)
        }

        override fun build(): Filter {
            // A team primary environment leaves no room for a secondary one.
            val secondary = secondaryTeam?.takeUnless { primary.isTeam }
            check(secondary == null || secondary.isTeam) { "Secondary environment must be a team one" }
            return Filter(primary, secondary, EnumSet.copyOf(types), partitions)
        }
    }

    companion object {
        private val DEFAULT_TYPES: EnumSet<AccountType> =
            EnumSet.of(AccountType.PORTAL, AccountType.LITE, AccountType.SOCIAL, AccountType.PDD)

        @JvmStatic
        fun from(filter: AccountFilter): Filter = filter as? Filter ?: FilterBuilder(filter).build()

        /** Keeps the environments and partitions of [filter], accepting phonish accounts only. */
        @JvmStatic
        fun phonishOnly(filter: Filter): Filter =
            Filter(filter.primaryEnvironment, filter.secondaryTeamEnvironment, EnumSet.of(AccountType.PHONISH), filter.context)

        @JvmField
        val CREATOR: Parcelable.Creator<Filter> = object : Parcelable.Creator<Filter> {
            override fun createFromParcel(parcel: Parcel): Filter {
                val loader = Environment::class.java.classLoader
                val primary = parcel.readParcelable<Environment>(loader)!!
                val secondary = parcel.readParcelable<Environment>(loader)
                val typeNames = parcel.createStringArrayList().orEmpty()
                val types = EnumSet.noneOf(AccountType::class.java).apply { typeNames.forEach { add(AccountType.valueOf(it)) } }
                val partitions = parcel.createStringArrayList().orEmpty().map { PassportPartition(it) }
                return Filter(primary, secondary, types, Partitions(partitions))
            }

            override fun newArray(size: Int): Array<Filter?> = arrayOfNulls(size)
        }
    }
}
