// Stand-in written from this project's calls: the per-call context handed to serializers and deserializers.
package aws.smithy.kotlin.runtime.operation

import aws.smithy.kotlin.runtime.MutableAttributes

/** State of one operation call. */
class ExecutionContext {
    val attributes: MutableAttributes = MutableAttributes()
}
