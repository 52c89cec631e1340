package aws.sdk.kotlin.services.rtbfabric.serde

import aws.sdk.kotlin.services.rtbfabric.model.ThrottlingException
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class ThrottlingExceptionDeserializer : HttpDeserializer.NonStreaming<ThrottlingException> {
       /**
        * A null payload builds the exception from defaults alone. correctErrors runs before build
        * either way.
        */
       override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): ThrottlingException {
                val builder = ThrottlingException.Builder()
                if (payload != null) deserializeThrottlingExceptionError(builder, payload)
        builder.correctErrors()
        return builder.build()
       }
}
