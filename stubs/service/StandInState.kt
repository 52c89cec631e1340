// A plain in-memory stand-in for the remote service, which commands other machines and is not rebuilt.
// This file holds the state and the operations; RtbFabricStandIn.kt serves them over HTTP.
package rtbfabric.standin

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.DecimalNode
import com.fasterxml.jackson.databind.node.ObjectNode
import java.math.BigDecimal
import java.time.Instant
import kotlin.random.Random

/** An error answer: HTTP status, error code (X-Amzn-ErrorType) and message. */
internal class ServiceError(val status: Int, val code: String, message: String) : RuntimeException(message)

internal fun notFound(message: String) = ServiceError(404, "ResourceNotFoundException", message)
internal fun invalid(message: String) = ServiceError(400, "ValidationException", message)
internal fun conflict(message: String) = ServiceError(409, "ConflictException", message)

internal val mapper = ObjectMapper()

/** Epoch seconds with milliseconds, always written plainly (no exponent). */
private fun ts(instant: Instant): JsonNode = DecimalNode(BigDecimal.valueOf(instant.toEpochMilli(), 3))

/** A status that may move on: a read answers [status], then [next] (if any) becomes the status. */
internal class Progress(var status: String, var next: String? = null) {
    /**
     * Status moves on only when it is read, one step per read. A new gateway answers
     * PENDING_CREATION to its first read and ACTIVE to every later one. The service, by contrast,
     * changes status on its own over time, whatever the reads.
     */
    fun read(): String {
        val answer = status
        next?.let { status = it; next = null }
        return answer
    }

    fun set(now: String, then: String? = null) {
        status = now
        next = then
    }
}

internal class Gateway(val gatewayId: String, val responder: Boolean, val members: ObjectNode, val createdAt: Instant) {
    val state = Progress("PENDING_CREATION", "ACTIVE")
    var updatedAt: Instant = createdAt
    /**
     * These ARNs carry no partition, region or account. AWS ARNs have the form
     * arn:partition:service:region:account-id:resource.
     */
    val arn: String get() = "arn:rtbfabric:gateway/$gatewayId"
    val derivedDomainName: String get() = "$gatewayId.gateway.rtbfabric.local"
    val domainName: String get() = members.get("domainName")?.takeUnless { it.isNull }?.asText() ?: derivedDomainName
}

internal enum class LinkKind { PEER, INBOUND, OUTBOUND }

internal class Link(
    val gatewayId: String,
    val linkId: String,
    val kind: LinkKind,
    val peerGatewayId: String?,
    val direction: String,
    val connectivityType: String,
    val state: Progress,
    val publicEndpoint: String?,
    val domainName: String?,
    val createdAt: Instant,
) {
    var attributes: JsonNode? = null
    var logSettings: JsonNode? = null
    var flowModules: ArrayNode = mapper.createArrayNode()
    var pendingFlowModules: ArrayNode = mapper.createArrayNode()
    var updatedAt: Instant = createdAt
    val arn: String get() = "arn:rtbfabric:link/$linkId"
}

internal class RoutingRule(
    val gatewayId: String,
    val linkId: String,
    val ruleId: String,
    val priority: Int,
    val conditions: ObjectNode,
    val createdAt: Instant,
) {
    val state = Progress("PENDING_CREATION", "ACTIVE")
    val updatedAt: Instant = createdAt
    val arn: String get() = "arn:rtbfabric:routing-rule/$ruleId"
}

internal class CertificateAssociation(val gatewayId: String, val acmCertificateArn: String, val associatedAt: Instant) {
    val state = Progress("PENDING_ASSOCIATION", "ASSOCIATED")
    val updatedAt: Instant = associatedAt
}

/** Everything the service knows; callers hold its monitor while they use it. */
internal class StandInState {
    private val gateways = LinkedHashMap<String, Gateway>()
    private val links = LinkedHashMap<String, Link>()
    private val rules = LinkedHashMap<String, RoutingRule>()
    private val associations = ArrayList<CertificateAssociation>()
    private val tagsByArn = HashMap<String, LinkedHashMap<String, String>>()

    private fun newId(prefix: String, taken: Set<String>): String {
        while (true) {
            val id = prefix + Random.nextInt().toUInt().toString(16).padStart(8, '0')
            if (id !in taken) return id
        }
    }

    // ---- lookups (404 naming what is missing)

    private fun gateway(gatewayId: String): Gateway =
        gateways[gatewayId] ?: throw notFound("Gateway $gatewayId not found")

    private fun requesterGateway(gatewayId: String): Gateway =
        gateways[gatewayId]?.takeIf { !it.responder } ?: throw notFound("Requester gateway $gatewayId not found")

    private fun responderGateway(gatewayId: String): Gateway =
        gateways[gatewayId]?.takeIf { it.responder } ?: throw notFound("Responder gateway $gatewayId not found")

    private fun link(gateway: Gateway, linkId: String, kind: LinkKind? = null): Link =
        links[linkId]?.takeIf { it.gatewayId == gateway.gatewayId && (kind == null || it.kind == kind) }
            ?: throw notFound("Link $linkId not found on gateway ${gateway.gatewayId}")

    private fun tagsOf(arn: String): LinkedHashMap<String, String> =
        tagsByArn[arn] ?: throw notFound("Resource $arn not found")

    // ---- request reading

    private fun require(body: ObjectNode, vararg names: String) {
        // Only presence is checked: a member of any JSON type passes. Members copied from a body
        // are stored as sent, with no check of type or range, where the service validates its
        // input.
        for (name in names) {
            val value = body.get(name)
            if (value == null || value.isNull) throw invalid("Missing required member: $name")
        }
    }

    private fun present(body: ObjectNode, name: String): JsonNode? = body.get(name)?.takeUnless { it.isNull }

    private fun copyMembers(from: ObjectNode, to: ObjectNode, names: List<String>) {
        for (name in names) present(from, name)?.let { to.set<JsonNode>(name, it.deepCopy()) }
    }

    private fun tagsFrom(node: JsonNode?): LinkedHashMap<String, String> {
        val tags = LinkedHashMap<String, String>()
        if (node == null || node.isNull) return tags
        if (!node.isObject) throw invalid("tags must be an object")
        node.properties().forEach { (k, v) -> tags[k] = v.asText() }
        return tags
    }

    private fun tagsNode(arn: String): ObjectNode {
        val node = mapper.createObjectNode()
        tagsByArn[arn]?.forEach { (k, v) -> node.put(k, v) }
        return node
    }

    /** One page of [items]: maxResults (default: all) from the index in nextToken; the next index as nextToken. */
    private fun <T> page(items: List<T>, query: Map<String, List<String>>): Pair<List<T>, String?> {
        val start = query["nextToken"]?.firstOrNull()?.let { token ->
            token.toIntOrNull()?.takeIf { it in 0..items.size } ?: throw invalid("Invalid nextToken: $token")
        } ?: 0
        val max = query["maxResults"]?.firstOrNull()?.let { value ->
            value.toIntOrNull()?.takeIf { it > 0 } ?: throw invalid("Invalid maxResults: $value")
        }
        val end = if (max == null) items.size else minOf(items.size, start + max)
        return items.subList(start, end) to (if (end < items.size) end.toString() else null)
    }

    private fun answer(vararg pairs: Pair<String, Any?>): ObjectNode {
        val node = mapper.createObjectNode()
        for ((k, v) in pairs) when (v) {
            null -> {}
            is JsonNode -> node.set<JsonNode>(k, v)
            is String -> node.put(k, v)
            is Int -> node.put(k, v)
            is Instant -> node.set<JsonNode>(k, ts(v))
            else -> error("unexpected $v")
        }
        return node
    }

    // ---- gateways

    private val requesterMembers = listOf("description", "securityGroupIds", "subnetIds", "vpcId")
    private val responderMembers = listOf(
        "description", "domainName", "gatewayType", "listenerConfig", "managedEndpointConfiguration", "port",
        "protocol", "securityGroupIds", "subnetIds", "trustStoreConfiguration", "vpcId",
    )
    private val responderUpdatable = listOf(
        "description", "domainName", "listenerConfig", "managedEndpointConfiguration", "port", "protocol",
        "trustStoreConfiguration",
    )

    private fun createGateway(body: ObjectNode, responder: Boolean): ObjectNode {
        val members = mapper.createObjectNode()
        copyMembers(body, members, if (responder) responderMembers else requesterMembers)
        val gateway = Gateway(newId("rtb-gw-", gateways.keys), responder, members, Instant.now())
        gateways[gateway.gatewayId] = gateway
        tagsByArn[gateway.arn] = tagsFrom(body.get("tags"))
        return answer("gatewayId" to gateway.gatewayId)
    }

    fun createRequesterGateway(body: ObjectNode): ObjectNode {
        require(body, "vpcId", "subnetIds", "securityGroupIds")
        return createGateway(body, responder = false)
    }

    fun createResponderGateway(body: ObjectNode): ObjectNode {
        require(body, "vpcId", "subnetIds", "securityGroupIds", "port", "protocol")
        return createGateway(body, responder = true)
    }

    /** The gateway's members, its counts (from its links' current statuses) and its status (a read). */
    private fun gatewayAnswer(gateway: Gateway): ObjectNode {
        val own = links.values.filter { it.gatewayId == gateway.gatewayId }
        val node = gateway.members.deepCopy()
        node.put("activeLinksCount", own.count { it.state.status == "ACTIVE" })
        node.set<JsonNode>("createdAt", ts(gateway.createdAt))
        node.put("domainName", gateway.domainName)
        node.put("gatewayId", gateway.gatewayId)
        if (gateway.responder) {
            node.put("externalInboundEndpoint", "inbound.${gateway.derivedDomainName}")
            node.put("linksRequestedCount", own.count { it.state.status == "REQUESTED" })
        }
        node.put("status", gateway.state.read())
        node.set<JsonNode>("tags", tagsNode(gateway.arn))
        node.put("totalLinksCount", own.size)
        node.set<JsonNode>("updatedAt", ts(gateway.updatedAt))
        return node
    }

    fun getRequesterGateway(gatewayId: String): ObjectNode = gatewayAnswer(requesterGateway(gatewayId))

    fun getResponderGateway(gatewayId: String): ObjectNode = gatewayAnswer(responderGateway(gatewayId))

    /** Answers ids only, so no gateway's status is read. */
    fun listRequesterGateways(query: Map<String, List<String>>): ObjectNode {
        val (items, nextToken) = page(gateways.values.filter { !it.responder }, query)
        val ids = mapper.createArrayNode()
        items.forEach { ids.add(it.gatewayId) }
        return answer("gatewayIds" to ids, "nextToken" to nextToken)
    }

    fun updateResponderGateway(gatewayId: String, body: ObjectNode): ObjectNode {
        val gateway = responderGateway(gatewayId)
        copyMembers(body, gateway.members, responderUpdatable)
        gateway.updatedAt = Instant.now()
        return answer("gatewayId" to gateway.gatewayId)
    }

    // ---- links

    private fun directionFor(gateway: Gateway) = if (gateway.responder) "RESPONSE" else "REQUEST"

    private fun addLink(link: Link, tags: LinkedHashMap<String, String>): Link {
        links[link.linkId] = link
        tagsByArn[link.arn] = tags
        return link
    }

    fun requestLink(gatewayId: String, peerGatewayId: String): String {
        val gateway = gateway(gatewayId)
        val link = Link(
            gateway.gatewayId, newId("link-", links.keys), LinkKind.PEER, peerGatewayId, directionFor(gateway),
            "DEFAULT", Progress("REQUESTED"), null, null, Instant.now(),
        )
        return addLink(link, LinkedHashMap()).linkId
    }

    /** The link fields shared by AcceptLink, GetLink and ListLinks, with the given status. */
    private fun linkFields(link: Link, status: String): ObjectNode = answer(
        "attributes" to link.attributes?.deepCopy(),
        "connectivityType" to link.connectivityType,
        "createdAt" to link.createdAt,
        "direction" to link.direction,
        "flowModules" to link.flowModules.deepCopy(),
        "gatewayId" to link.gatewayId,
        "linkId" to link.linkId,
        "logSettings" to link.logSettings?.deepCopy(),
        "peerGatewayId" to link.peerGatewayId,
        "pendingFlowModules" to link.pendingFlowModules.deepCopy(),
        "status" to status,
        "updatedAt" to link.updatedAt,
    )

    private fun requestedLink(gatewayId: String, linkId: String): Link {
        val link = link(gateway(gatewayId), linkId)
        if (link.state.status != "REQUESTED") {
            throw conflict("Link $linkId is ${link.state.status}, not REQUESTED")
        }
        return link
    }

    fun acceptLink(gatewayId: String, linkId: String, body: ObjectNode): ObjectNode {
        val link = requestedLink(gatewayId, linkId)
        present(body, "attributes")?.let { link.attributes = it.deepCopy() }
        present(body, "logSettings")?.let { link.logSettings = it.deepCopy() }
        link.state.set("ACCEPTED", "ACTIVE")
        link.updatedAt = Instant.now()
        return linkFields(link, link.state.status)
    }

    fun rejectLink(gatewayId: String, linkId: String): ObjectNode {
        val link = requestedLink(gatewayId, linkId)
        link.state.set("REJECTED")
        link.updatedAt = Instant.now()
        return answer("gatewayId" to link.gatewayId, "linkId" to link.linkId, "status" to link.state.status)
    }

    fun getLink(gatewayId: String, linkId: String): ObjectNode {
        val link = link(gateway(gatewayId), linkId)
        return linkFields(link, link.state.read()).apply { set<JsonNode>("tags", tagsNode(link.arn)) }
    }

    fun listLinks(gatewayId: String, query: Map<String, List<String>>): ObjectNode {
        val gateway = gateway(gatewayId)
        val (items, nextToken) = page(links.values.filter { it.gatewayId == gateway.gatewayId }, query)
        val array = mapper.createArrayNode()
        for (link in items) {
            val node = linkFields(link, link.state.read())
            link.publicEndpoint?.let { node.put("publicEndpoint", it) }
            node.set<JsonNode>("tags", tagsNode(link.arn))
            array.add(node)
        }
        return answer("links" to array, "nextToken" to nextToken)
    }

    fun updateLinkModuleFlow(gatewayId: String, linkId: String, body: ObjectNode): ObjectNode {
        val link = link(gateway(gatewayId), linkId)
        val modules = present(body, "modules")
        if (modules != null && !modules.isArray) throw invalid("modules must be a list")
        link.pendingFlowModules = (modules as ArrayNode?)?.deepCopy() ?: mapper.createArrayNode()
        link.updatedAt = Instant.now()
        return answer("gatewayId" to link.gatewayId, "linkId" to link.linkId, "status" to link.state.status)
    }

    // ---- external links

    private fun createExternalLink(gateway: Gateway, kind: LinkKind, body: ObjectNode): ObjectNode {
        val linkId = newId("link-", links.keys)
        val link = Link(
            gateway.gatewayId, linkId, kind, null, directionFor(gateway),
            if (kind == LinkKind.INBOUND) "EXTERNAL_INBOUND" else "PUBLIC_EGRESS",
            Progress("PENDING_CREATION", "ACTIVE"),
            present(body, "publicEndpoint")?.asText(),
            if (kind == LinkKind.INBOUND) "$linkId.${gateway.domainName}" else null,
            Instant.now(),
        )
        present(body, "attributes")?.let { link.attributes = it.deepCopy() }
        present(body, "logSettings")?.let { link.logSettings = it.deepCopy() }
        addLink(link, tagsFrom(body.get("tags")))
        return answer("gatewayId" to link.gatewayId, "linkId" to link.linkId, "status" to link.state.status)
    }

    fun createInboundExternalLink(gatewayId: String, body: ObjectNode): ObjectNode =
        createExternalLink(responderGateway(gatewayId), LinkKind.INBOUND, body)

    fun createOutboundExternalLink(gatewayId: String, body: ObjectNode): ObjectNode {
        val gateway = requesterGateway(gatewayId)
        require(body, "publicEndpoint")
        return createExternalLink(gateway, LinkKind.OUTBOUND, body)
    }

    private fun externalLinkAnswer(link: Link, endpointName: String, endpoint: String?): ObjectNode = answer(
        "attributes" to link.attributes?.deepCopy(),
        "connectivityType" to link.connectivityType,
        "createdAt" to link.createdAt,
        endpointName to endpoint,
        "flowModules" to link.flowModules.deepCopy(),
        "gatewayId" to link.gatewayId,
        "linkId" to link.linkId,
        "logSettings" to link.logSettings?.deepCopy(),
        "pendingFlowModules" to link.pendingFlowModules.deepCopy(),
        "status" to link.state.read(),
        "tags" to tagsNode(link.arn),
        "updatedAt" to link.updatedAt,
    )

    fun getInboundExternalLink(gatewayId: String, linkId: String): ObjectNode {
        val link = link(responderGateway(gatewayId), linkId, LinkKind.INBOUND)
        return externalLinkAnswer(link, "domainName", link.domainName)
    }

    fun getOutboundExternalLink(gatewayId: String, linkId: String): ObjectNode {
        val link = link(requesterGateway(gatewayId), linkId, LinkKind.OUTBOUND)
        return externalLinkAnswer(link, "publicEndpoint", link.publicEndpoint)
    }

    // ---- routing rules

    fun createRoutingRule(gatewayId: String, linkId: String, priority: Int, hostHeader: String?, pathPrefix: String?): String {
        val link = link(responderGateway(gatewayId), linkId)
        val conditions = mapper.createObjectNode()
        hostHeader?.let { conditions.put("hostHeader", it) }
        pathPrefix?.let { conditions.put("pathPrefix", it) }
        val rule = RoutingRule(link.gatewayId, link.linkId, newId("rule-", rules.keys), priority, conditions, Instant.now())
        rules[rule.ruleId] = rule
        tagsByArn[rule.arn] = LinkedHashMap()
        return rule.ruleId
    }

    fun getLinkRoutingRule(gatewayId: String, linkId: String, ruleId: String): ObjectNode {
        val link = link(responderGateway(gatewayId), linkId)
        val rule = rules[ruleId]?.takeIf { it.linkId == link.linkId }
            ?: throw notFound("Routing rule $ruleId not found on link $linkId")
        return answer(
            "conditions" to rule.conditions.deepCopy(),
            "createdAt" to rule.createdAt,
            "gatewayId" to rule.gatewayId,
            "linkId" to rule.linkId,
            "priority" to rule.priority,
            "ruleId" to rule.ruleId,
            "status" to rule.state.read(),
            "tags" to tagsNode(rule.arn),
            "updatedAt" to rule.updatedAt,
        )
    }

    fun listLinkRoutingRules(gatewayId: String, linkId: String, query: Map<String, List<String>>): ObjectNode {
        val link = link(responderGateway(gatewayId), linkId)
        val (items, nextToken) = page(rules.values.filter { it.linkId == link.linkId }, query)
        val array = mapper.createArrayNode()
        items.forEach { array.add(answer("ruleId" to it.ruleId, "status" to it.state.read())) }
        return answer("rules" to array, "nextToken" to nextToken)
    }

    // ---- certificate associations

    fun associateCertificate(gatewayId: String, acmCertificateArn: String) {
        val gateway = responderGateway(gatewayId)
        associations.removeIf { it.gatewayId == gateway.gatewayId && it.acmCertificateArn == acmCertificateArn }
        associations.add(CertificateAssociation(gateway.gatewayId, acmCertificateArn, Instant.now()))
    }

    private fun associationFields(association: CertificateAssociation): ObjectNode = answer(
        "acmCertificateArn" to association.acmCertificateArn,
        "associatedAt" to association.associatedAt,
        "status" to association.state.read(),
        "updatedAt" to association.updatedAt,
    )

    fun getCertificateAssociation(gatewayId: String, acmCertificateArn: String): ObjectNode {
        val gateway = responderGateway(gatewayId)
        val association = associations.firstOrNull { it.gatewayId == gateway.gatewayId && it.acmCertificateArn == acmCertificateArn }
            ?: throw notFound("Certificate association $acmCertificateArn not found on gateway $gatewayId")
        return associationFields(association).put("gatewayId", gateway.gatewayId)
    }

    fun listCertificateAssociations(gatewayId: String, query: Map<String, List<String>>): ObjectNode {
        val gateway = responderGateway(gatewayId)
        val (items, nextToken) = page(associations.filter { it.gatewayId == gateway.gatewayId }, query)
        val array = mapper.createArrayNode()
        items.forEach { array.add(associationFields(it)) }
        return answer("certificateAssociations" to array, "nextToken" to nextToken)
    }

    // ---- tags

    fun tagResource(resourceArn: String, body: ObjectNode): ObjectNode {
        val tags = tagsOf(resourceArn)
        require(body, "tags")
        tags.putAll(tagsFrom(body.get("tags")))
        return answer()
    }

    fun untagResource(resourceArn: String, query: Map<String, List<String>>): ObjectNode {
        val tags = tagsOf(resourceArn)
        query["tagKeys"]?.forEach { tags.remove(it) }
        return answer()
    }

    fun listTagsForResource(resourceArn: String): ObjectNode {
        tagsOf(resourceArn)
        return answer("tags" to tagsNode(resourceArn))
    }
}
