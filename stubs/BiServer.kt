/*
 * Stand-in for the company's BI server the app talks to: the /versions and /min_app_version probes,
 * the sign-in page with its OAuth code (PKCE) and one-time QR token exchange (/auth, /api/token),
 * API client login and the /api/4.0 calls the app makes. HTTPS on localhost with the keystore the
 * build makes (target/bi-server.p12); data from bi-server.json, held in memory.
 * Searches filter by any query parameter naming a field ("%" wildcards, comma lists, "null",
 * "not null"), sort by `sorts` and page by limit/offset or page/per_page; `fields` is not applied.
 */
package stubs

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URI
import java.net.URLDecoder
import java.net.URLEncoder
import java.security.KeyStore
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.TimeZone
import java.util.UUID
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

class BiServer(
    val port: Int = 19999,
    dataFile: String = System.getProperty("biserver.data", "stubs/bi-server.json"),
    keystore: String = System.getProperty("biserver.keystore", "target/bi-server.p12"),
    password: String = System.getProperty("biserver.password", "changeit")
) {
    class Fail(val code: Int, message: String) : Exception(message)
    private class Grant(val user: Long, val client: String?, val redirect: String?, val challenge: String?, val expires: Long)

    val base = "https://localhost:$port"
    /** The live data; tests read or change it (lock on the server) */
    val data: JsonObject = JsonParser.parseString(File(dataFile).readText().replace("{base}", base)).asJsonObject
    val signedIn = data["signed_in_user_id"].asLong
    /** Access tokens issued and not ended: token to user id */
    val tokens = HashMap<String, Long>()
    val requests = ArrayList<String>()
    private val expiry = HashMap<String, Long>()
    private val refresh = HashMap<String, Long>()
    private val grants = HashMap<String, Grant>()
    private val embeds = HashMap<String, String>()
    private val server = HttpsServer.create(InetSocketAddress("localhost", port), 0)

    init {
        val pw = password.toCharArray()
        val ks = KeyStore.getInstance("PKCS12").apply { File(keystore).inputStream().use { load(it, pw) } }
        val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(ks, pw) }
        server.httpsConfigurator = HttpsConfigurator(SSLContext.getInstance("TLS").apply { init(kmf.keyManagers, null, null) })
        server.createContext("/") { handle(it) }
    }

    fun start() = apply { server.start() }
    fun stop() = server.stop(0)

    /** The records of a collection as served (content_favorite, content_view, users, ...) */
    @Synchronized fun list(c: String): List<JsonObject> = if (c == "content_metadata") metadata() else
        data[c].asJsonArray.map { it.asJsonObject }

    /** The JSON a QR code on the server's page holds, with a fresh one-time token */
    @Synchronized fun qrPayload(user: Long = signedIn) =
        obj("name" to data["instance_name"], "api_base_url" to base, "instance_url" to base, "android" to issueCode(user), "timestamp" to time()).toString()

    /** A sign-in code (no PKCE) the token exchange redeems once */
    @Synchronized fun issueCode(user: Long = signedIn) = grant(Grant(user, null, null, null, now() + 600_000))

    @Synchronized fun issueToken(user: Long = signedIn): String {
        val t = id(); tokens[t] = user; expiry[t] = now() + 3_600_000; return t
    }

    /** Where the sign-in page sends the browser for the given authorize URL once [user] has signed in */
    @Synchronized fun redirectFor(authUrl: String, user: Long = signedIn) = authorize(form(URI(authUrl).rawQuery), user)

    private fun client(q: Map<String, String>) = q["redirect_uri"].also { r ->
        if (list("oauth_client_apps").none { it.s("client_guid") == q["client_id"] && it.s("redirect_uri") == r })
            throw Fail(400, "unknown client_id or redirect_uri")
    }

    private fun authorize(q: Map<String, String>, user: Long): String {
        val r = client(q)
        val code = grant(Grant(user, q["client_id"], r, q["code_challenge"], now() + 600_000))
        return "$r?code=$code" + (q["state"]?.let { "&state=" + enc(it) } ?: "")
    }

    private fun id() = UUID.randomUUID().toString().replace("-", "")
    private fun grant(g: Grant) = id().also { grants[it] = g }
    private fun now() = System.currentTimeMillis()
    private fun time() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date())
    private fun enc(s: String) = URLEncoder.encode(s, "UTF-8")
    private fun form(s: String?) = s.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
        URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
    }
    private fun JsonObject.s(k: String) = get(k)?.takeUnless { it.isJsonNull }?.let { if (it.isJsonPrimitive) it.asString else it.toString() }
    private fun arr(l: List<JsonElement>) = JsonArray().apply { l.forEach { add(it) } }
    private fun find(c: String, id: String?) = list(c).firstOrNull { it.s("id") == id }
    private fun obj(vararg p: Pair<String, Any?>) = JsonObject().apply {
        p.forEach { (k, v) -> if (v is JsonElement) add(k, v) else if (v is Number) addProperty(k, v) else addProperty(k, v?.toString()) }
    }

    @Synchronized private fun handle(x: HttpExchange) {
        val u = x.requestURI
        requests += "${x.requestMethod} $u"
        val body = x.requestBody.readBytes().decodeToString()
        val json = if (body.trimStart().startsWith("{")) JsonParser.parseString(body).asJsonObject else null
        val q = form(u.rawQuery) + (json?.keySet()?.associateWith { json.s(it).orEmpty() } ?: form(body))
        var code = 200
        var out: Any? = try {
            route(x.requestMethod, u.rawPath.split('/').filter { it.isNotEmpty() }.map { URLDecoder.decode(it, "UTF-8") }, q, json,
                x.requestHeaders.getFirst("Authorization")?.substringAfter(' '))
        } catch (e: Exception) {
            code = (e as? Fail)?.code ?: 400; obj("message" to e.message)
        }
        if (out is URI) { x.responseHeaders.add("Location", "$out"); code = 302; out = null }
        val bytes = out?.toString()?.toByteArray()
        if (bytes == null && code == 200) code = 204
        x.responseHeaders.add("Content-Type", if (out !is String) "application/json" else if (out.startsWith("<svg")) "image/svg+xml" else "text/html")
        x.sendResponseHeaders(code, bytes?.size?.toLong() ?: -1)
        bytes?.let { x.responseBody.write(it) }
        x.close()
    }

    private fun route(m: String, p: List<String>, q: Map<String, String>, json: JsonObject?, t: String?): Any? {
        return when {
            p.lastOrNull() == "versions" -> obj("version" to "4.0", "full_version" to "4.0.${data["release"].asString}", "status" to "current").let {
                obj("looker_release_version" to data["release"], "current_version" to it, "supported_versions" to arr(listOf(it)),
                    "api_server_url" to base, "web_server_url" to base)
            }
            p == listOf("min_app_version") -> obj("android" to data["min_app_version"])
            p == listOf("auth") && m == "GET" -> page("Sign in", client(q).let { q.entries }.joinToString("") { "<input type=hidden name=\"${it.key}\" value=\"${it.value.replace("\"", "&quot;")}\">" } +
                "<input name=email placeholder=Email><input name=password type=password placeholder=Password><button>Sign in</button>")
            p == listOf("auth") -> list("credentials").firstOrNull { it.s("email") == q["email"] && it.s("password") == q["password"] }
                ?.let { URI(authorize(q, it["user_id"].asLong)) } ?: throw Fail(401, "wrong email or password")
            p == listOf("api", "token") && m == "POST" -> token(q)
            p.getOrNull(0) == "avatar" -> svg((find("users", p[1]) ?: throw Fail(404, "not found")).s("display_name")!!.split(' ').joinToString("") { it.take(1) })
            p.getOrNull(0) == "login" && p.getOrNull(1) == "embed" -> page(embeds.remove(q["nonce"]) ?: throw Fail(401, "used"), "")
            p.getOrNull(0) == "api" && p.size > 2 -> api(m, p.drop(2), q, json, t)
            else -> throw Fail(404, "not found")
        }
    }

    private fun page(title: String, form: String) =
        "<html><head><title>$title</title></head><body><h1>$title</h1>${if (form.isEmpty()) "" else "<form method=post action=/auth>$form</form>"}</body></html>"

    private fun svg(text: String?) =
        "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"160\" height=\"90\"><rect width=\"160\" height=\"90\" fill=\"#eef\"/><text x=\"8\" y=\"50\">$text</text></svg>"

    private fun token(q: Map<String, String>): JsonObject {
        val user = when (q["grant_type"]) {
            "refresh_token" -> refresh.remove(q["refresh_token"])
            "one_time_token" -> grants.remove(q["token"])?.takeIf { it.expires > now() }?.user
            else -> grants.remove(q["code"])?.takeIf { g ->
                g.expires > now() && (g.client == null || g.client == q["client_id"]) && (g.redirect == null || g.redirect == q["redirect_uri"]) &&
                    (g.challenge == null || g.challenge == Base64.getUrlEncoder().withoutPadding()
                        .encodeToString(MessageDigest.getInstance("SHA-256").digest(q["code_verifier"].orEmpty().toByteArray())))
            }?.user
        } ?: throw Fail(400, "invalid_grant")
        val r = id().also { refresh[it] = user }
        return obj("access_token" to issueToken(user), "token_type" to "Bearer", "expires_in" to 3600, "refresh_token" to r)
    }

    private fun api(m: String, p: List<String>, q: Map<String, String>, json: JsonObject?, t: String?): Any? {
        if (p == listOf("login")) return list("credentials").firstOrNull { it.s("client_id") == q["client_id"] && it.s("client_secret") == q["client_secret"] }
            ?.let { obj("access_token" to issueToken(it["user_id"].asLong), "token_type" to "Bearer", "expires_in" to 3600) }
            ?: throw Fail(404, "not found")
        if ((expiry[t] ?: 0) < now()) { tokens.remove(t); throw Fail(401, "Requires authentication.") }
        val me = tokens[t]!!
        val id = p.getOrNull(1)
        return when {
            p == listOf("logout") -> { tokens.remove(t); expiry.remove(t); null }
            p == listOf("me") -> view("users", find("users", "$me")!!, me)
            p == listOf("mobile", "settings") -> data["mobile_settings"]
            // The thumbnail is only the item's title in a fixed 160×90 SVG, unlike the real
            // server, which draws the dashboard's or look's content.
            p[0] == "vector_thumbnail" -> svg(find(p[1] + "s", p[2])?.s("title") ?: throw Fail(404, "not found"))
            p == listOf("embed", "token_url", "me") -> embed(URLDecoder.decode(q["target_url"].orEmpty(), "UTF-8"), me)
            m == "POST" && p == listOf("content_favorite") -> favorite(q, me)
            m == "DELETE" && p[0] == "content_favorite" -> {
                if (!data["content_favorite"].asJsonArray.remove(list("content_favorite").firstOrNull { it.s("id") == id && it.s("user_id") == "$me" }))
                    throw Fail(404, "not found")
                null
            }
            p.size == 2 && (id == "search" || p[0] == "search") -> search(if (id == "search") p[0] else p[1], q, me)
            p.size == 2 -> (find(p[0], id) ?: throw Fail(404, "not found")).also { r ->
                if (m == "PATCH") json?.entrySet()?.forEach { (k, v) -> if (k != "id") r.add(k, v) }
            }.let { view(p[0], it, me) }
            p.size == 3 -> search(if (p[2] == "children") "folders" else p[2], q + ((if (p[2] == "children") "parent_id" else p[0].dropLast(1) + "_id") to id!!), me)
            else -> throw Fail(404, "not found")
        }
    }

    /** Records as the API answers them: permissions, this user's favourite, counts, nested content */
    private fun view(c: String, r: JsonObject, me: Long): JsonObject {
        val o = r.deepCopy()
        if (c in setOf("dashboards", "looks", "boards", "folders") && !o.has("can")) o.add("can", data["can"])
        o.s("content_metadata_id")?.takeIf { c != "content_favorite" && c != "content_view" }?.let { cm ->
            val favs = list("content_favorite").filter { it.s("content_metadata_id") == cm }
            o.addProperty("favorite_count", favs.size)
            o.add("content_favorite_id", favs.firstOrNull { it.s("user_id") == "$me" }?.get("id"))
        }
        if (c == "dashboards" || c == "looks") {
            val vs = list("content_view").filter { it.s(c.dropLast(1) + "_id") == o.s("id") }
            o.addProperty("view_count", vs.sumOf { it["view_count"].asInt })
            o.add("last_viewed_at", vs.firstOrNull { it.s("user_id") == "$me" }?.get("last_viewed_at"))
        }
        when (c) {
            "folders" -> for (k in listOf("dashboards", "looks")) o.add(k, arr(list(k).filter { it.s("folder_id") == o.s("id") }.map { view(k, it, me) }))
            "content_favorite", "content_view" -> for (k in listOf("dashboard", "look")) find(k + "s", o.s(k + "_id"))?.let { o.add(k, view(k + "s", it, me)) }
            "boards" -> o["board_sections"].asJsonArray.forEach { s ->
                s.asJsonObject["board_items"].asJsonArray.forEach { e ->
                    val i = e.asJsonObject
                    val k = if (i.has("dashboard_id")) "dashboards" else "looks"
                    find(k, i.s(k.dropLast(1) + "_id"))?.let { view(k, it, me) }?.let { v ->
                        for (f in listOf("title", "description", "content_metadata_id", "favorite_count", "view_count", "content_favorite_id", "can")) i.add(f, v[f])
                        i.addProperty("content_created_by", find("users", v.s("user_id"))?.s("display_name"))
                        i.addProperty("url", "/$k/${v.s("id")}")
                    }
                }
            }
        }
        return o
    }

    private fun metadata() = listOf("folders", "dashboards", "looks", "boards").flatMap { k ->
        data[k].asJsonArray.map { it.asJsonObject }.map { r ->
            obj("id" to r["content_metadata_id"], "name" to (r.s("name") ?: r.s("title")), k.dropLast(1) + "_id" to r["id"],
                "parent_id" to find("folders", r.s("folder_id") ?: r.s("parent_id"))?.get("content_metadata_id"),
                "inherits" to JsonParser.parseString("true"), "can" to (r["can"] ?: data["can"]))
        }
    }

    private fun search(c: String, q: Map<String, String>, me: Long): JsonArray {
        var rs = list(c).map { view(c, it, me) }
        val known = rs.flatMap { it.keySet() }.toSet()
        for ((k, v) in q) if (k in known && v.isNotEmpty()) rs = rs.filter { r ->
            val s = r.s(k)
            when (v.lowercase()) {
                "null" -> s == null
                "not null" -> s != null
                else -> s != null && v.split(',').any { Regex(it.trim().split('%').joinToString(".*") { w -> Regex.escape(w) }, RegexOption.IGNORE_CASE).matches(s) }
            }
        }
        q["sorts"]?.split(',')?.reversed()?.forEach { spec ->
            val (f, dir) = (spec.trim() + " asc").split(' ')
            val cmp = Comparator<JsonObject> { a, b ->
                val (x, y) = a.s(f) to b.s(f)
                if (x == null || y == null) compareValues(x, y) else x.toDoubleOrNull()?.let { i -> y.toDoubleOrNull()?.let { i.compareTo(it) } } ?: x.compareTo(y, true)
            }
            rs = rs.sortedWith(if (dir == "desc") cmp.reversed() else cmp)
        }
        val per = q["per_page"]?.toInt()
        val off = per?.let { (q["page"]?.toInt()?.minus(1) ?: 0) * it } ?: q["offset"]?.toInt() ?: 0
        return arr(rs.drop(off).take(per ?: q["limit"]?.toInt() ?: Int.MAX_VALUE))
    }

    private fun favorite(q: Map<String, String>, me: Long): JsonObject {
        val cm = metadata().firstOrNull { it.s("id") == q["content_metadata_id"] } ?: throw Fail(404, "no such content")
        if (q["user_id"].orEmpty().let { it.isNotEmpty() && it != "$me" }) throw Fail(403, "not your favourite")
        val favs = data["content_favorite"].asJsonArray
        if (list("content_favorite").any { it.s("user_id") == "$me" && it.s("content_metadata_id") == cm.s("id") }) throw Fail(422, "already a favourite")
        val f = obj("id" to (list("content_favorite").maxOfOrNull { it["id"].asLong } ?: 0) + 1, "user_id" to me, "content_metadata_id" to cm["id"])
        for (k in listOf("dashboard_id", "look_id", "board_id")) cm[k]?.let { f.add(k, it) }
        favs.add(f)
        return view("content_favorite", f, me)
    }

    private fun embed(target: String, me: Long): JsonObject {
        val g = Regex("/embed/(dashboards(?:-next)?|looks)/([^/?#]+)").find(target)?.groupValues ?: throw Fail(422, "bad target_url")
        val k = if (g[1] == "looks") "look_id" else "dashboard_id"
        val item = find(if (g[1] == "looks") "looks" else "dashboards", g[2]) ?: throw Fail(404, "not found")
        val v = list("content_view").firstOrNull { it.s("user_id") == "$me" && it.s(k) == g[2] } ?: obj(
            "id" to (list("content_view").maxOfOrNull { it["id"].asLong } ?: 0) + 1, "user_id" to me, k to item["id"],
            "content_metadata_id" to item["content_metadata_id"], "view_count" to 0
        ).also { data["content_view"].asJsonArray.add(it) }
        v.addProperty("view_count", v["view_count"].asInt + 1)
        v.addProperty("last_viewed_at", time())
        val nonce = id().also { embeds[it] = item.s("title")!! }
        return obj("url" to "$base/login/embed${target.substringAfter("/embed")}?nonce=$nonce")
    }

    companion object {
        /** Standalone: java stubs.BiServer [port] (from the project root, after a build made the keystore) */
        @JvmStatic fun main(args: Array<String>) {
            val s = BiServer(args.getOrNull(0)?.toInt() ?: 19999).start()
            println("BI server stand-in on ${s.base}; QR payload: ${s.qrPayload()}")
        }
    }
}
