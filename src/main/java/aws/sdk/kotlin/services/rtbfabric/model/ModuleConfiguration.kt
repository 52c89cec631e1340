/*
 * Describes one module by a required name plus an optional version, parameters and the names of
 * modules it depends on, made through a nested Builder that build passes to the private
 * constructor. The constructor reads each builder field once and throws IllegalArgumentException
 * when name is null, so name must be set, or correctErrors called, before build. copy seeds a
 * Builder from an existing instance, so the block only has to change the fields that differ.
 */
package aws.sdk.kotlin.services.rtbfabric.model

/**
 * A configuration for a module.
 */
public class ModuleConfiguration private constructor(builder: Builder) {
    /**
     * A list of dependent module names.
     */
    public val dependsOn: List<kotlin.String>? = builder.dependsOn

    /**
     * Configuration parameters related to the module.
     */
    public val moduleParameters: ModuleParameters? = builder.moduleParameters

    /**
     * The module name.
     */
    public val name: kotlin.String = requireNotNull(builder.name) { "A non-null value must be provided for name" }

    /**
     * The module version.
     */
    public val version: kotlin.String? = builder.version

    public companion object {
        public inline operator fun invoke(block: Builder.() -> kotlin.Unit): ModuleConfiguration = Builder().apply(block).build()
    }

    override fun toString(): String = buildString {
        append("ModuleConfiguration(")
        append("dependsOn=$dependsOn,")
        append("moduleParameters=$moduleParameters,")
        append("name=$name,")
        append("version=$version")
        append(")")
    }

    override fun hashCode(): Int {
        var result = dependsOn?.hashCode() ?: 0
        // Folds the fields in declaration order with multiplier 31, and a null field adds 0. For
        // example, with only name set, result goes 0, 0, h (the name's hash), then 31*h.
        result = 31 * result + (moduleParameters?.hashCode() ?: 0)
        result = 31 * result + (name.hashCode())
        result = 31 * result + (version?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as ModuleConfiguration

        // Checks the same four fields that hashCode uses, so equal instances hash alike. dependsOn
        // compares by list contents, order included.
        if (dependsOn != other.dependsOn) return false
        if (moduleParameters != other.moduleParameters) return false
        if (name != other.name) return false
        if (version != other.version) return false

        return true
    }

    /**
     * Copy utility for creating a new builder with the properties of this ModuleConfiguration
     */
    @Suppress("NOTHING_TO_INLINE")
    public inline fun copy(block: Builder.() -> kotlin.Unit = {}): ModuleConfiguration = Builder(this).apply(block).build()

    @aws.smithy.kotlin.runtime.SdkDsl
    public class Builder {
        /**
         * A list of dependent module names.
         */
        public var dependsOn: List<kotlin.String>? = null

        /**
         * Configuration parameters related to the module.
         */
        public var moduleParameters: ModuleParameters? = null

        /**
         * The module name.
         */
        public var name: kotlin.String? = null

        /**
         * The module version.
         */
        public var version: kotlin.String? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal constructor(x: ModuleConfiguration) : this() {
            this.dependsOn = x.dependsOn
            this.moduleParameters = x.moduleParameters
            this.name = x.name
            this.version = x.version
        }

        @PublishedApi
        internal fun build(): ModuleConfiguration = ModuleConfiguration(this)

        internal fun correctErrors(): Builder {
            // Fills only the required name, with an empty string, so build passes; the optional
            // fields stay null.
            if (name == null) this.name = ""
            return this
        }
    }
}
