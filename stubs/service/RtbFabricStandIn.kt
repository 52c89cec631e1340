// A plain in-memory stand-in for the remote service, which commands other machines and is not rebuilt.
// Plain JSON over HTTP on 127.0.0.1; the routes are those the client's serializers build.
package rtbfabric.standin

import com.fasterxml.jackson.databind.node.ObjectNode
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress

/**
 * The service stand-in. [start] binds 127.0.0.1 on the given port (0: any free port).
 * ARNs: `arn:rtbfabric:gateway/{gatewayId}`, `arn:rtbfabric:link/{linkId}`, `arn:rtbfabric:routing-rule/{ruleId}`.
 */
class RtbFabricStandIn(port: Int = 0) {
    private val requestedPort = port
    private val state = StandInState()
    private var server: HttpServer? = null

    /** The bound port (after [start]). */
    val port: Int
        get() = checkNotNull(server) { "not started" }.address.port

    val endpointUrl: String
        get() = "http://127.0.0.1:$port"

    fun start(): RtbFabricStandIn {
        // This serves plain HTTP on the loopback address only, whereas the service is reached over
        // HTTPS.
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", requestedPort), 0)
        s.createContext("/") { exchange -> handle(exchange) }
        s.start()
        server = s
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    // ---- in-process methods: what another party does, not an operation of the client

    /** Another party (peerGatewayId) requests a link to gatewayId; the link is REQUESTED. */
    fun requestLink(gatewayId: String, peerGatewayId: String): String = inProcess { state.requestLink(gatewayId, peerGatewayId) }

    /** A certificate gets associated with a responder gateway (PENDING_ASSOCIATION, then ASSOCIATED). */
    fun associateCertificate(gatewayId: String, acmCertificateArn: String): Unit =
        inProcess { state.associateCertificate(gatewayId, acmCertificateArn) }

    /** A routing rule gets created on a link of a responder gateway (PENDING_CREATION, then ACTIVE). */
    fun createRoutingRule(gatewayId: String, linkId: String, priority: Int, hostHeader: String? = null, pathPrefix: String? = null): String =
        inProcess { state.createRoutingRule(gatewayId, linkId, priority, hostHeader, pathPrefix) }

    private fun <T> inProcess(block: () -> T): T = synchronized(state) {
        try {
            block()
        } catch (e: ServiceError) {
            throw IllegalArgumentException(e.message, e)
        }
    }

    // ---- HTTP

    private fun handle(exchange: HttpExchange) {
        exchange.use {
            val (status, code, body) = try {
                val segments = exchange.requestURI.rawPath.removePrefix("/").split('/').map(::percentDecode)
                val query = parseQuery(exchange.requestURI.rawQuery)
                val payload = readBody(exchange.requestBody.readAllBytes())
                // No request header is looked at. Requests are therefore served without the SigV4
                // signature check the AWS service makes, and with no account or region, so every
                // caller shares this one state.
                val answer = synchronized(state) { route(exchange.requestMethod, segments, query, payload) }
                Triple(200, null, answer)
            } catch (e: ServiceError) {
                Triple(e.status, e.code, mapper.createObjectNode().put("message", e.message))
            } catch (e: Exception) {
                Triple(500, "InternalServerException", mapper.createObjectNode().put("message", e.toString()))
            }
            val bytes = mapper.writeValueAsBytes(body)
            exchange.responseHeaders.set("Content-Type", "application/json")
            code?.let { exchange.responseHeaders.set("X-Amzn-ErrorType", it) }
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.write(bytes)
        }
    }

    private fun route(method: String, seg: List<String>, query: Map<String, List<String>>, body: ObjectNode): ObjectNode {
        // "*" matches one label segment.
        fun on(m: String, vararg pattern: String): Boolean =
            method == m && seg.size == pattern.size && pattern.indices.all { pattern[it] == "*" || pattern[it] == seg[it] }
        return when {
            on("POST", "gateway", "*", "link", "*", "accept") -> state.acceptLink(seg[1], seg[3], body)
            on("POST", "gateway", "*", "link", "*", "reject") -> state.rejectLink(seg[1], seg[3])
            on("POST", "gateway", "*", "link", "*", "module-flow") -> state.updateLinkModuleFlow(seg[1], seg[3], body)
            on("GET", "gateway", "*", "link", "*") -> state.getLink(seg[1], seg[3])
            on("GET", "gateway", "*", "link") -> state.listLinks(seg[1], query)
            on("POST", "responder-gateway", "*", "inbound-external-link") -> state.createInboundExternalLink(seg[1], body)
            on("GET", "responder-gateway", "*", "inbound-external-link", "*") -> state.getInboundExternalLink(seg[1], seg[3])
            on("POST", "requester-gateway", "*", "outbound-external-link") -> state.createOutboundExternalLink(seg[1], body)
            on("GET", "requester-gateway", "*", "outbound-external-link", "*") -> state.getOutboundExternalLink(seg[1], seg[3])
            on("POST", "requester-gateway") -> state.createRequesterGateway(body)
            on("GET", "requester-gateway", "*") -> state.getRequesterGateway(seg[1])
            on("GET", "requester-gateway") -> state.listRequesterGateways(query)
            on("POST", "responder-gateway") -> state.createResponderGateway(body)
            on("GET", "responder-gateway", "*") -> state.getResponderGateway(seg[1])
            on("PUT", "responder-gateway", "*") -> state.updateResponderGateway(seg[1], body)
            on("GET", "responder-gateway", "*", "link", "*", "routing-rule", "*") -> state.getLinkRoutingRule(seg[1], seg[3], seg[5])
            on("GET", "responder-gateway", "*", "link", "*", "routing-rule") -> state.listLinkRoutingRules(seg[1], seg[3], query)
            on("GET", "responder-gateway", "*", "certificate-association", "*") -> state.getCertificateAssociation(seg[1], seg[3])
            on("GET", "responder-gateway", "*", "certificate-association") -> state.listCertificateAssociations(seg[1], query)
            on("POST", "tags", "*") -> state.tagResource(seg[1], body)
            on("DELETE", "tags", "*") -> state.untagResource(seg[1], query)
            on("GET", "tags", "*") -> state.listTagsForResource(seg[1])
            else -> throw ServiceError(404, "UnknownOperationException", "No route for $method /${seg.joinToString("/")}")
        }
    }

    /** An empty body reads as {}; any other body must be a JSON object. */
    private fun readBody(bytes: ByteArray): ObjectNode {
        if (bytes.isEmpty()) return mapper.createObjectNode()
        val tree = try {
            mapper.readTree(bytes)
        } catch (e: Exception) {
            throw invalid("Malformed JSON body")
        }
        return tree as? ObjectNode ?: throw invalid("The body must be a JSON object")
    }

    /** name=value pairs split on '&', each side percent-decoded; repeated names keep every value. */
    private fun parseQuery(rawQuery: String?): Map<String, List<String>> {
        val query = LinkedHashMap<String, MutableList<String>>()
        if (rawQuery.isNullOrEmpty()) return query
        for (pair in rawQuery.split('&')) {
            if (pair.isEmpty()) continue
            val eq = pair.indexOf('=')
            val name = percentDecode(if (eq < 0) pair else pair.substring(0, eq))
            val value = if (eq < 0) "" else percentDecode(pair.substring(eq + 1))
            query.getOrPut(name) { ArrayList() }.add(value)
        }
        return query
    }

    /** UTF-8 percent-decoding; '+' stays '+'. */
    private fun percentDecode(raw: String): String {
        if ('%' !in raw) return raw
        val out = ByteArrayOutputStream()
        var i = 0
        while (i < raw.length) {
            val pct = raw.indexOf('%', i)
            if (pct < 0) {
                out.write(raw.substring(i).toByteArray(Charsets.UTF_8))
                break
            }
            out.write(raw.substring(i, pct).toByteArray(Charsets.UTF_8))
            val hex = if (pct + 2 < raw.length) raw.substring(pct + 1, pct + 3).toIntOrNull(16) else null
            out.write(hex ?: throw invalid("Bad percent-encoding in $raw"))
            i = pct + 3
        }
        return out.toString(Charsets.UTF_8)
    }
}
