// Stand-in written from this project's calls: descriptors and the format-neutral serializer and deserializer interfaces.
package aws.smithy.kotlin.runtime.serde

import aws.smithy.kotlin.runtime.serde.json.IgnoreKey
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.time.Instant
import aws.smithy.kotlin.runtime.time.TimestampFormat

enum class SerialKind { Boolean, Enum, Float, Integer, List, Long, Map, String, Struct, Timestamp }

/** One member of an object: its kind and JSON name; [index] is its position among the registered fields. */
class SdkFieldDescriptor(val kind: SerialKind, val trait: JsonSerialName) {
    /** Set when registered in [SdkObjectDescriptor.build]; an unregistered descriptor never matches a key. */
    var index: Int = -2
        internal set
}

/** The registered fields of an object, indexed in registration order, and the keys to ignore. */
class SdkObjectDescriptor private constructor(builder: Builder) {
    private val indexByName: Map<String, Int> = builder.fields.associate { it.trait.name to it.index }
    internal val ignoredKeys: Set<String> = builder.ignoredKeys.toSet()

    /** The index of the field named [name], or null when no field has that name. */
    internal fun indexOf(name: String): Int? = indexByName[name]

    class Builder internal constructor() {
        internal val fields = mutableListOf<SdkFieldDescriptor>()
        internal val ignoredKeys = mutableListOf<String>()

        fun field(descriptor: SdkFieldDescriptor) {
            descriptor.index = fields.size
            fields.add(descriptor)
        }

        fun trait(trait: IgnoreKey) {
            ignoredKeys.add(trait.key)
        }
    }

    companion object {
        fun build(block: Builder.() -> Unit): SdkObjectDescriptor = SdkObjectDescriptor(Builder().apply(block))
    }
}

class SerializationException(message: String) : RuntimeException(message)

class DeserializationException(message: String) : RuntimeException(message)

// ---- writing ----

interface Serializer {
    /** Opens an object; close it with [StructSerializer.endStruct]. */
    fun beginStruct(descriptor: SdkObjectDescriptor): StructSerializer
}

/** Writes the members of an open object, keys in call order. */
interface StructSerializer {
    fun field(descriptor: SdkFieldDescriptor, value: String)
    fun field(descriptor: SdkFieldDescriptor, value: Int)
    fun field(descriptor: SdkFieldDescriptor, value: Float)

    /** Writes the key, then the value the [SdkSerializable] writes. */
    fun field(descriptor: SdkFieldDescriptor, value: SdkSerializable)
    fun listField(descriptor: SdkFieldDescriptor, block: ListSerializer.() -> Unit)
    fun mapField(descriptor: SdkFieldDescriptor, block: MapSerializer.() -> Unit)
    fun endStruct()
}

interface ListSerializer {
    fun serializeString(value: String)
    fun serializeSdkSerializable(value: SdkSerializable)
}

interface MapSerializer {
    fun entry(key: String, value: String)
}

/** A value that writes itself to a serializer. */
fun interface SdkSerializable {
    fun serialize(serializer: Serializer)
}

/** Writes one complete object. */
fun Serializer.serializeStruct(descriptor: SdkObjectDescriptor, block: StructSerializer.() -> Unit) {
    val struct = beginStruct(descriptor)
    struct.block()
    struct.endStruct()
}

/** Writes a nested value under [descriptor]'s key with [serializeFn]. */
fun <T> StructSerializer.field(descriptor: SdkFieldDescriptor, value: T, serializeFn: (Serializer, T) -> Unit) {
    field(descriptor, asSdkSerializable(value, serializeFn))
}

fun <T> asSdkSerializable(value: T, serializeFn: (Serializer, T) -> Unit): SdkSerializable =
    SdkSerializable { serializer -> serializeFn(serializer, value) }

// ---- reading ----

/** Reads the value at the current position. */
interface PrimitiveDeserializer {
    fun deserializeString(): String
    fun deserializeInt(): Int
    fun deserializeLong(): Long
    fun deserializeFloat(): Float
    fun deserializeBoolean(): Boolean
    fun deserializeInstant(format: TimestampFormat): Instant
}

/** Reads a document; nested values are read by the same deserializer at its current position. */
interface Deserializer {
    /** Enters the object at the current position. */
    fun beginStruct(descriptor: SdkObjectDescriptor): FieldIterator

    /** Enters the array at the current position. */
    fun beginList(descriptor: SdkFieldDescriptor): ElementIterator

    /** Enters the object at the current position as a map. */
    fun beginMap(descriptor: SdkFieldDescriptor): EntryIterator

    interface FieldIterator : PrimitiveDeserializer {
        /** The index of the next key, -1 for an unregistered key, null (the object consumed) at its end. */
        fun findNextFieldIndex(): Int?

        /** Skips the current key's value, whatever its shape. */
        fun skipValue()
    }

    interface ElementIterator : PrimitiveDeserializer {
        /** False (the array consumed) at its end. */
        fun hasNextElement(): Boolean

        /** False (the null consumed) when the next element is null. */
        fun nextHasValue(): Boolean
    }

    interface EntryIterator : PrimitiveDeserializer {
        /** False (the object consumed) at its end. */
        fun hasNextEntry(): Boolean
        fun key(): String

        /** False (the null consumed) when the next value is null. */
        fun nextHasValue(): Boolean
    }
}

fun <T> Deserializer.deserializeStruct(descriptor: SdkObjectDescriptor, block: Deserializer.FieldIterator.() -> T): T =
    beginStruct(descriptor).block()

fun <T> Deserializer.deserializeList(descriptor: SdkFieldDescriptor, block: Deserializer.ElementIterator.() -> T): T =
    beginList(descriptor).block()

fun <T> Deserializer.deserializeMap(descriptor: SdkFieldDescriptor, block: Deserializer.EntryIterator.() -> T): T =
    beginMap(descriptor).block()
