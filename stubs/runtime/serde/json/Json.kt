// Stand-in written from this project's calls: JSON writing and reading over a streaming generator and parser.
package aws.smithy.kotlin.runtime.serde.json

import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.ListSerializer
import aws.smithy.kotlin.runtime.serde.MapSerializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SdkSerializable
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.StructSerializer
import aws.smithy.kotlin.runtime.time.Instant
import aws.smithy.kotlin.runtime.time.TimestampFormat
import com.fasterxml.jackson.core.JsonFactory
import com.fasterxml.jackson.core.JsonToken
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.math.RoundingMode

/** The JSON key of a field. */
class JsonSerialName(val name: String)

/** A key that reading an object passes over silently. */
class IgnoreKey(val key: String)

private val factory = JsonFactory()

/** Writes one JSON document; keys appear in call order. */
class JsonSerializer : Serializer, StructSerializer, ListSerializer, MapSerializer {
    private val out = ByteArrayOutputStream()
    private val generator = factory.createGenerator(out)

    override fun beginStruct(descriptor: SdkObjectDescriptor): StructSerializer {
        generator.writeStartObject()
        return this
    }

    override fun field(descriptor: SdkFieldDescriptor, value: String) = generator.writeStringField(descriptor.trait.name, value)

    override fun field(descriptor: SdkFieldDescriptor, value: Int) = generator.writeNumberField(descriptor.trait.name, value)

    override fun field(descriptor: SdkFieldDescriptor, value: Float) = generator.writeNumberField(descriptor.trait.name, value)

    override fun field(descriptor: SdkFieldDescriptor, value: SdkSerializable) {
        generator.writeFieldName(descriptor.trait.name)
        value.serialize(this)
    }

    override fun listField(descriptor: SdkFieldDescriptor, block: ListSerializer.() -> Unit) {
        generator.writeFieldName(descriptor.trait.name)
        generator.writeStartArray()
        block()
        generator.writeEndArray()
    }

    override fun mapField(descriptor: SdkFieldDescriptor, block: MapSerializer.() -> Unit) {
        generator.writeFieldName(descriptor.trait.name)
        generator.writeStartObject()
        block()
        generator.writeEndObject()
    }

    override fun endStruct() = generator.writeEndObject()

    override fun serializeString(value: String) = generator.writeString(value)

    override fun serializeSdkSerializable(value: SdkSerializable) = value.serialize(this)

    override fun entry(key: String, value: String) = generator.writeStringField(key, value)

    fun toByteArray(): ByteArray {
        generator.flush()
        return out.toByteArray()
    }
}

/**
 * Reads one JSON document with one token of lookahead. It is its own field, element and entry iterator,
 * so nested values are read at the current position; a stack keeps the descriptors of the open objects.
 */
class JsonDeserializer(payload: ByteArray) :
    Deserializer, Deserializer.FieldIterator, Deserializer.ElementIterator, Deserializer.EntryIterator {
    private val parser = factory.createParser(payload)
    private var peeked: JsonToken? = null
    private var hasPeeked = false
    private val structs = ArrayDeque<SdkObjectDescriptor>()

    private fun peek(): JsonToken? {
        if (!hasPeeked) {
            peeked = try {
                parser.nextToken()
            } catch (e: IOException) {
                throw DeserializationException("Invalid JSON: ${e.message}")
            }
            hasPeeked = true
        }
        return peeked
    }

    private fun next(): JsonToken? = peek().also { hasPeeked = false }

    private fun expect(vararg tokens: JsonToken, what: String): JsonToken {
        val token = next()
        if (token == null || token !in tokens) throw DeserializationException("Expected $what but found $token")
        return token
    }

    override fun beginStruct(descriptor: SdkObjectDescriptor): Deserializer.FieldIterator {
        expect(JsonToken.START_OBJECT, what = "an object")
        structs.addLast(descriptor)
        return this
    }

    override fun beginList(descriptor: SdkFieldDescriptor): Deserializer.ElementIterator {
        expect(JsonToken.START_ARRAY, what = "an array")
        return this
    }

    override fun beginMap(descriptor: SdkFieldDescriptor): Deserializer.EntryIterator {
        expect(JsonToken.START_OBJECT, what = "an object")
        return this
    }

    override fun findNextFieldIndex(): Int? {
        while (true) {
            if (expect(JsonToken.FIELD_NAME, JsonToken.END_OBJECT, what = "a key or '}'") == JsonToken.END_OBJECT) {
                structs.removeLast()
                return null
            }
            val name = parser.currentName()
            val descriptor = structs.last()
            if (name in descriptor.ignoredKeys) {
                skipValue()
                continue
            }
            return descriptor.indexOf(name) ?: -1
        }
    }

    override fun skipValue() {
        val token = next()
        if (token == JsonToken.START_OBJECT || token == JsonToken.START_ARRAY) parser.skipChildren()
    }

    override fun hasNextElement(): Boolean {
        if (peek() != JsonToken.END_ARRAY) return true
        next()
        return false
    }

    override fun hasNextEntry(): Boolean {
        if (peek() != JsonToken.END_OBJECT) return true
        next()
        return false
    }

    override fun key(): String {
        expect(JsonToken.FIELD_NAME, what = "a key")
        return parser.currentName()
    }

    override fun nextHasValue(): Boolean {
        if (peek() != JsonToken.VALUE_NULL) return true
        next()
        return false
    }

    override fun deserializeString(): String {
        expect(JsonToken.VALUE_STRING, what = "a string")
        return parser.text
    }

    private fun number() = expect(JsonToken.VALUE_NUMBER_INT, JsonToken.VALUE_NUMBER_FLOAT, what = "a number")

    override fun deserializeInt(): Int {
        number()
        return parser.intValue
    }

    override fun deserializeLong(): Long {
        number()
        return parser.longValue
    }

    override fun deserializeFloat(): Float {
        number()
        return parser.floatValue
    }

    override fun deserializeBoolean(): Boolean =
        expect(JsonToken.VALUE_TRUE, JsonToken.VALUE_FALSE, what = "a boolean") == JsonToken.VALUE_TRUE

    /** Epoch seconds, possibly fractional: 1700000000.5 keeps its 500 ms exactly. */
    override fun deserializeInstant(format: TimestampFormat): Instant = when (format) {
        TimestampFormat.EPOCH_SECONDS -> {
            number()
            val value = parser.decimalValue
            val seconds = value.setScale(0, RoundingMode.FLOOR)
            val nanos = value.subtract(seconds).movePointRight(9).setScale(0, RoundingMode.FLOOR)
            Instant.fromEpochSeconds(seconds.longValueExact(), nanos.intValueExact())
        }
    }
}
