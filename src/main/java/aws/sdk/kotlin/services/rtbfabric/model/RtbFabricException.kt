package aws.sdk.kotlin.services.rtbfabric.model

import aws.smithy.kotlin.runtime.ServiceException

/**
 * Base class of every error this service returns. A code no deserializer maps is thrown as this
 * class itself, carrying only the service message.
 */
public open class RtbFabricException(message: String? = null, cause: Throwable? = null) : ServiceException(message, cause)
