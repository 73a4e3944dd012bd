package uy.com.tordevel.cds.filter

import androidx.collection.ArrayMap
import uy.com.tordevel.cds.constants.PARAM_AND_SEPARATOR
import uy.com.tordevel.cds.constants.PARAM_OR_SEPARATOR
import uy.com.tordevel.cds.enums.FilterType
import uy.com.tordevel.cds.interfaces.IMap

/**
 * Base class for all filter classes.
 */
open class Filter(
    private var filters: ArrayMap<String, String> = ArrayMap()
) : IMap {

    /**
     * Get the value of the filter {key}.
     *
     * @param key The filter key.
     * @return The value of the filter specified by the {key}.
     */
    protected fun getValueFor(key: String) = filters[key]

    /**
     * Builds the Map expected of the current object.
     *
     * @return The current filters as map.
     */
    override fun toMap(): Map<String, String> = filters.filter { !it.value.isNullOrEmpty() }.toMap()

    /**
     * The DSL entry point: the block runs on a fresh FilterBuilder. Each call therefore starts
     * from an empty map, and only the keys set inside the block reach the result.
     */
    companion object {

        /**
         * Creates the default [Filter] instance.
         *
         * @param block The code block that contains the variables filters.
         * @return Creates the default [Filter] instance.
         * @see Filter
         * @see FilterBuilder
         */
        fun build(block: FilterBuilder.() -> Unit): Filter = FilterBuilder().apply(block).build()
    }

    /**
     * A builder of variables filters.
     */
    open class FilterBuilder {

        /**
         * This map is handed as-is to the built Filter, so the Filter holds the same instance.
         * Setter calls made on the builder after build() also show up in that Filter.
         */
        open val filters: ArrayMap<String, String> = ArrayMap()

        /**
         * Creates the default filter.
         *
         * @return The [Filter] instance.
         *
         * @see Filter
         * @see Filter.FilterBuilder
         */
        open fun build(): Filter = Filter(filters)

        /**
         * Add the ID filter.
         *
         * @param id The ID of the product.
         * @return return the self builder.
         */
        fun id(id: Int): FilterBuilder = id(id.toString())

        /**
         * Add the ID filter.
         *
         * @param id The ID of the product.
         * @return return the self builder.
         */
        fun id(id: String): FilterBuilder {
            // Every setter writes one key and returns the builder. Calling a setter twice keeps
            // only the last value; for example, id(1) then id("7") leaves "7".
            filters[FilterType.ID.value] = id
            return this
        }

        /**
         * Add the NAME filter.
         *
         * @param name The name of the product.
         * @return return the self builder.
         */
        fun name(name: String): FilterBuilder {
            filters[FilterType.NAME.value] = name
            return this
        }

        /**
         * Adds the DESCRIPTION filter.
         *
         * @param description The description of the product.
         * @return return the self builder.
         */
        fun description(description: String): FilterBuilder {
            filters[FilterType.DESCRIPTION.value] = description
            return this
        }

        /**
         * Adds the STATUS filter to search just one status.
         *
         * @param state The state of the product.
         * @return return the self builder.
         */
        fun state(state: State): FilterBuilder {
            // Stores the constant name, such as "ENABLE", not State.value.
            filters[FilterType.STATUS.value] = state.name
            return this
        }

        /**
         * Adds the STATUS filter to search for the specified states.
         *
         * @param states The list of the states of the product.
         * @return return the self builder.
         */
        fun andStates(vararg states: State): FilterBuilder {
            states(states, PARAM_AND_SEPARATOR)
            return this
        }

        /**
         * Adds the STATUS filter to search for the specified states.
         *
         * @param states The list of the states of the product.
         * @return return the self builder.
         */
        fun orStates(vararg states: State): FilterBuilder {
            states(states, PARAM_OR_SEPARATOR)
            return this
        }

        /**
         * Joins the constant names in argument order; for example, ENABLE and PROVISIONED give
         * "ENABLE,PROVISIONED". This replaces any earlier STATUS value, including one set by
         * state(). With no arguments the value is an empty string, which toMap leaves out.
         */
        private fun states(states: Array<out State>, separator: String) {
            filters[FilterType.STATUS.value] = states.joinToString(separator) { it.name }
        }

        /**
         * Adds the COUNT filter.
         * When set to true returns the count of the list instead of the list.
         *
         * @param enable Enable or disable the count feature.
         * @return return the self builder.
         */
        fun count(enable: Boolean = false): FilterBuilder {
            // Always writes the key, even for false, so count() with no argument still sends
            // "false". toMap drops only empty values.
            filters[FilterType.COUNT.value] = enable.toString()
            return this
        }

        /**
         * Add the OFFSET and LIMIT filters.
         *
         * @param offset The offset of the elements .
         * @param limit The maximum number of elements.
         * @return return the self builder.
         */
        fun paging(offset: Int = 0, limit: Int): FilterBuilder {
            // Writes both keys. limit() writes the same LIMIT key, so whichever call runs last
            // wins. There is no range check: a negative number is stored as written, so -1 becomes
            // "-1".
            filters[FilterType.OFFSET.value] = offset.toString()
            filters[FilterType.LIMIT.value] = limit.toString()
            return this
        }

        /**
         * Add the ORDER_BY filter.
         *
         * @param attribute The object attribute to use for ordering the elements.
         * @return return the self builder.
         */
        fun orderBy(attribute: String): FilterBuilder {
            filters[FilterType.ORDER_BY.value] = attribute
            return this
        }

        /**
         * Add the ORDER filter.
         *
         * @param order The order to use for the list.
         * @return return the self builder.
         */
        fun order(order: Order): FilterBuilder {
            // Stores Order.value under ORDER, which is a different key from ORDER_BY.
            filters[FilterType.ORDER.value] = order.value
            return this
        }

        /**
         * Add the VISIBLE filter.
         *
         * @param visible To indicate if visible characteristics exist.
         * @return return the self builder.
         */
        fun visible(visible: Type): FilterBuilder {
            // Stores Type.value as text. PackageFilterBuilder.enable stores the Type constant name
            // instead, so the two builders encode the same Type differently.
            filters[FilterType.VISIBLE.value] = visible.value.toString()
            return this
        }

        /**
         * Add the ENABLE filter.
         *
         * @param enable To indicate if it is enabled.
         * @return return the self builder.
         */
        fun enable(enable: Type): FilterBuilder {
            filters[FilterType.ENABLE.value] = enable.value.toString()
            return this
        }

        /**
         * Add the PROVIDER filter.
         *
         * @param idProvider The id of the provider.
         * @return return the self builder.
         */
        fun provider(idProvider: Int): FilterBuilder {
            filters[FilterType.PROVIDER.value] = idProvider.toString()
            return this
        }

        /**
         * Add the PROVIDER filter.
         *
         * @param idProvider The id of the provider.
         * @return return the self builder.
         */
        fun provider(idProvider: String): FilterBuilder {
            filters[FilterType.PROVIDER.value] = idProvider
            return this
        }

        /**
         * Add the PROVIDER filter.
         *
         * @param idsProvider The id of the provider.
         * @return return the self builder.
         */
        fun provider(vararg idsProvider: String): FilterBuilder {
            // A single String argument resolves to provider(String). This overload joins several
            // ids with commas; for example, "3" and "9" give "3,9". All three provider overloads
            // share one key, and the last call wins.
            filters[FilterType.PROVIDER.value] = idsProvider.joinToString(",")
            return this
        }

        /**
         * Add the LIMIT filter.
         *
         * @param limit The maximum number of elements to return in the response.
         * @return return the self builder.
         */
        fun limit(limit: Int): FilterBuilder {
            filters[FilterType.LIMIT.value] = limit.toString()
            return this
        }

        /**
         * Add the METADATA filter.
         *
         * @param metadataString The metadata to filter by.
         * @return return the self builder.
         */
        fun metadata(metadataString: String): FilterBuilder {
            filters[FilterType.METADATA.value] = metadataString
            return this
        }
    }
}
