package uy.com.tordevel.cds.filter

import androidx.collection.ArrayMap
import uy.com.tordevel.cds.enums.FilterType

/**
 * Creates a package filter instance [PackageFilter] from a [PackageFilterBuilder]
 *
 * @see PackageFilterBuilder
 */
class PackageFilter : Filter {

    /**
     * Private, so a filter with values comes only from PackageFilterBuilder.build(). The filter
     * adopts the builder's map instance.
     */
    private constructor(builder: PackageFilterBuilder) : super(builder.filters)

    /**
     * Initialize an empty package filter instance.
     */
    constructor() : super()

    /**
     * Builder of the PackageFilter instances.
     *
     * @see PackageFilter
     * @see Filter
     */
    open class PackageFilterBuilder {

        // This builder does not extend Filter.FilterBuilder, so only the four setters below exist
        // here. No id, paging or order keys can be set.
        open val filters = ArrayMap<String, String>()

        /**
         * Add the NAME filter.
         *
         * @param name The name of the product.
         * @return return the self builder.
         */
        fun name(name: String): PackageFilterBuilder {
            filters[FilterType.NAME.value] = name
            return this
        }

        /**
         * Add the ENABLE filter.
         *
         * @param enable To indicate if it is enabled.
         * @return return the self builder.
         */
        fun enable(enable: Type): PackageFilterBuilder {
            // Stores the Type constant name, whereas Filter.FilterBuilder.enable stores
            // Type.value.
            filters[FilterType.ENABLE.value] = enable.name
            return this
        }

        /**
         * Add the PUBLISH filter.
         *
         * @param publish To indicate if it is published.
         * @return return the self builder.
         */
        fun publish(publish: Type): PackageFilterBuilder {
            // Like enable here, stores the Type constant name rather than Type.value.
            filters[FilterType.PUBLISH.value] = publish.name
            return this
        }

        /**
         * Add the parent package ID filter.
         *
         * @param parentPackageId The id of the parent package.
         * @return return the self builder.
         */
        fun parentPackageId(parentPackageId: Int): PackageFilterBuilder {
            // Written as a decimal string under ID_PARENT_PACKAGE.
            filters[FilterType.ID_PARENT_PACKAGE.value] = parentPackageId.toString()
            return this
        }

        /**
         * Builds the [PackageFilter] instance.
         *
         * @return The [PackageFilter] instance.
         *
         * @see PackageFilter
         * @see Filter
         */
        fun build(): PackageFilter = PackageFilter(this)
    }
}
