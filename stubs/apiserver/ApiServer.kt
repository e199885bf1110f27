package apiserver

import app.remote.ApiClients
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import javax.imageio.ImageIO

/**
 * Stand-in for the app's API server (the module/content config, image upload, the AI effect,
 * body-seg, cartoon, baby and translate endpoints, and purchase verification). A small HTTP server on
 * 127.0.0.1 that answers from what it is sent: the module config comes from module_config.json
 * beside this file (map of module id -> module); an upload is kept in memory and served under
 * files/<key>; an effect is computed from the uploaded image it was given (see effect); translate
 * answers the text it was sent; the baby report blends the two uploaded parents' pictures; purchase
 * verification always refuses; uploaded statistic rows are kept in [statistics]. Files under media/ beside
 * this file are served as media/<name> ({base} in the data file stands for the base URL).
 */
class ApiServer private constructor(private val server: HttpServer) {

    val baseUrl: String = "http://127.0.0.1:${server.address.port}/"
    private val files = ConcurrentHashMap<String, ByteArray>()
    /** The last body sent to each AI-art and feedback path, as the server parsed it. */
    val received = ConcurrentHashMap<String, JsonObject>()
    private val gson = Gson()

    /** The statistic rows the app has uploaded, in the order received. */
    val statistics: MutableList<JsonObject> = java.util.Collections.synchronizedList(ArrayList())

    init {
        server.createContext("/") { ex ->
            try {
                handle(ex)
            } catch (e: Exception) {
                send(ex, 500, "text/plain", (e.toString()).toByteArray())
            }
        }
        server.executor = Executors.newCachedThreadPool { r -> Thread(r, "api-server").apply { isDaemon = true } }
    }

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path.trimStart('/')
        val body = ex.requestBody.readBytes()
        when {
            path == "api/module_config" -> json(ex, JsonObject().apply {
                add("errorResult", JsonObject().apply { addProperty("errorCode", "SUCCESS"); addProperty("errorMsg", "") })
                add("data", modules())
            })
            path == "api/upload" -> upload(ex, body)
            path.startsWith("files/") -> files[path.removePrefix("files/")]?.let { send(ex, 200, mediaType(path), it) }
                ?: send(ex, 404, "text/plain", ByteArray(0))
            path.startsWith("media/") -> javaClass.getResourceAsStream("/apiserver/$path")?.use { send(ex, 200, mediaType(path), it.readBytes()) }
                ?: send(ex, 404, "text/plain", ByteArray(0))
            path == "api/feedback" -> {
                received[path] = parse(body)
                json(ex, JsonObject().apply { addProperty("error_code", 0) })
            }
            path.startsWith("api/graphics/") -> {
                val request = parse(body).also { received[path] = it }
                val image = sentImage(request)?.let { effect(it, path.substringAfterLast('/'), request) }
                json(ex, JsonObject().apply {
                    if (image == null) {
                        addProperty("error_code", 1); addProperty("error_message", "no image to work on")
                    } else {
                        addProperty("error_code", 0)
                        add("data", JsonObject().apply { addProperty("request_id", UUID.randomUUID().toString()); addProperty("result_url", image) })
                    }
                })
            }
            path == "api/body_seg" -> json(ex, JsonObject().apply {
                addProperty("error_code", 0)
                addProperty("label_map", ""); addProperty("score_map", "")
                addProperty("foreground", sentImage(parse(body))?.let { effect(it, "body_seg", JsonObject()) } ?: "")
            })
            path == "api/report/cartoon" -> {
                received[path] = parse(body)
                val image = sentImage(parse(body))?.let { effect(it, "cartoon", parse(body)) }
                json(ex, JsonObject().apply {
                    add("status_result", status(if (image == null) "GET_IMAGE_EXCEPTION" else "SUCCESS"))
                    if (image != null) add("cartoon_report", JsonObject().apply {
                        addProperty("report_id", UUID.randomUUID().toString())
                        addProperty("author_image_url", image); addProperty("cartoon_image_url", image)
                    })
                })
            }
            path == "api/report/cartoon_templates" -> {
                // The templates are the contents of the module the request names.
                val id = parse(body).get("module_id")?.asString ?: ""
                val contents = modules().getAsJsonObject(id)?.getAsJsonArray("contents")
                val templates: List<Map<String, String?>> = contents?.map { it.asJsonObject.getAsJsonObject("contentInfo") }?.map { info ->
                    mapOf("template_id" to info.get("mapid")?.asString, "template_name" to info.get("name")?.asString,
                        "template_image_url" to info.get("preview")?.asString, "result_image_url" to info.get("images")?.asString,
                        "is_free" to if (info.get("chargetype")?.asInt == 1) "0" else "1")
                } ?: emptyList()
                json(ex, JsonObject().apply {
                    add("status_result", status(if (contents == null) "MISSING_CONFIG" else "SUCCESS"))
                    add("cartoon_templates", gson.toJsonTree(templates))
                })
            }
            path == "api/report/baby" -> {
                val o = parse(body)
                val image = listOf("father_img", "mother_img").mapNotNull { o.getAsJsonObject(it)?.get("key")?.asString?.let(files::get) }
                    .takeIf { it.size == 2 }?.let { blend(it[0], it[1]) }
                json(ex, JsonObject().apply {
                    add("status_result", status(if (image == null) "GET_IMAGE_EXCEPTION" else "SUCCESS"))
                    if (image != null) add("baby_report", JsonObject().apply {
                        addProperty("baby_image_url", baseUrl + "files/" + UUID.randomUUID().toString().also { files["$it.jpg"] = image } + ".jpg")
                    })
                })
            }
            path == "api/translate" -> json(ex, JsonObject().apply {
                addProperty("data", parse(body).get("sourceText")?.asString ?: ""); addProperty("errcode", 0); addProperty("errmsg", "")
            })
            path.startsWith("e/") -> {
                // Statistics: e/<app key>/<channel>/<time>, a JSON array of rows (sent as is by the
                // JNI stand-in); each row is kept.
                val rows = runCatching { JsonParser.parseString(String(body)).asJsonArray }.getOrNull()
                rows?.forEach { statistics.add(it.asJsonObject) }
                json(ex, JsonObject().apply { addProperty("sc", if (rows == null) "DATA_ERROR" else "SUCCESS") })
            }
            path == "subscription/verify" -> json(ex, JsonObject().apply {
                addProperty("success", 0); addProperty("errorResult", "purchase not verified")
            })
            else -> send(ex, 404, "text/plain", ByteArray(0))
        }
    }

    /**
     * Computes an effect on the picture at url (one this server holds) and serves the result as a
     * PNG: aging fades the colours toward grey by the target age, body_seg clears the background
     * (pixels near the corners' colour), cartoon posterizes by template, face_swap and funny_face
     * turn the hues by the template or style, cross_dress (hair) tints the top third by the style,
     * body_editor narrows (7601) or widens (7602) the picture, a one-click anime picture (ai_art's
     * one_click_anime) flattens the colours and draws dark outlines where the brightness jumps.
     * Null when the picture can't be read.
     * A face swap's result is a video (see swapVideo).
     */
    private fun effect(url: String, kind: String, o: JsonObject): String? {
        val bytes = (if (url.startsWith(baseUrl + "files/")) files[url.removePrefix(baseUrl + "files/")]
            else javaClass.getResourceAsStream("/apiserver/" + url.removePrefix(baseUrl))?.use { it.readBytes() }) ?: return null
        val src = runCatching { javax.imageio.ImageIO.read(bytes.inputStream()) }.getOrNull() ?: return null
        val fields = o.getAsJsonObject("cartoon_param")?.entrySet().orEmpty() + o.entrySet()
        fun num(vararg names: String) = names.firstNotNullOfOrNull { n -> fields.firstOrNull { it.key == n && it.value.isJsonPrimitive }?.value?.asString }
        val param = (num("target_age", "template_id", "image_code", "video_code", "style", "hair_style") ?: "0").let { it.toIntOrNull() ?: it.hashCode() }
        val w = src.width
        val h = src.height
        val outW = if (kind == "body_editor") maxOf(1, w * (if (param == 7601) 85 else 115) / 100) else w
        val out = java.awt.image.BufferedImage(outW, h, java.awt.image.BufferedImage.TYPE_INT_ARGB)
        val corner = src.getRGB(0, 0)
        val hsb = FloatArray(3)
        val anime = kind == "ai_art" && o.get("one_click_anime")?.asBoolean == true
        fun light(p: Int) = ((p shr 16 and 255) + (p shr 8 and 255) + (p and 255)) / 3
        for (y in 0 until h) for (x in 0 until outW) {
            val p = src.getRGB(x * w / outW, y)
            var r = p shr 16 and 255; var g = p shr 8 and 255; var b = p and 255; var a = 255
            when (if (anime) "one_click_anime" else kind) {
                "one_click_anime" -> if (Math.abs(light(p) - light(src.getRGB(minOf(x + 1, w - 1), minOf(y + 1, h - 1)))) > 24) { r = 30; g = 20; b = 20 }
                    else { r = minOf(255, r / 64 * 64 + 48); g = minOf(255, g / 64 * 64 + 48); b = minOf(255, b / 64 * 64 + 48) }
                "face_aging" -> { val grey = (r + g + b) / 3; val t = param.coerceIn(0, 100)
                    r = (r * (100 - t) + grey * t) / 100; g = (g * (100 - t) + grey * t) / 100; b = (b * (100 - t) + grey * t) / 100 }
                "body_seg" -> if (Math.abs(r - (corner shr 16 and 255)) + Math.abs(g - (corner shr 8 and 255)) + Math.abs(b - (corner and 255)) < 60) a = 0
                "cartoon" -> { val step = 32 + Math.floorMod(param, 4) * 32; r = r / step * step; g = g / step * step; b = b / step * step }
                "face_swap", "funny_face", "ai_art" -> { java.awt.Color.RGBtoHSB(r, g, b, hsb)
                    val c = java.awt.Color.HSBtoRGB((hsb[0] + Math.floorMod(param, 360) / 360f) % 1f, hsb[1], hsb[2]); r = c shr 16 and 255; g = c shr 8 and 255; b = c and 255 }
                "cross_dress" -> if (y < h / 3) { val tint = Math.floorMod(param * 40503, 0xFFFFFF)
                    r = (r + (tint shr 16 and 255)) / 2; g = (g + (tint shr 8 and 255)) / 2; b = (b + (tint and 255)) / 2 }
            }
            out.setRGB(x, y, (a shl 24) or (r shl 16) or (g shl 8) or b)
        }
        if (kind == "face_swap") return swapVideo(src, out)
        val png = java.io.ByteArrayOutputStream().also { javax.imageio.ImageIO.write(out, "png", it) }.toByteArray()
        val key = UUID.randomUUID().toString() + ".png"
        files[key] = png
        return baseUrl + "files/" + key
    }

    /** A short MP4 (JCodec) in which the uploaded picture turns into the swapped one, served as files/<key>.mp4. */
    private fun swapVideo(src: java.awt.image.BufferedImage, out: java.awt.image.BufferedImage): String {
        val file = java.io.File.createTempFile("swap", ".mp4")
        val encoder = org.jcodec.api.awt.AWTSequenceEncoder.createSequenceEncoder(file, 6)
        for (i in 0..11) {
            val frame = java.awt.image.BufferedImage(src.width and 1.inv(), src.height and 1.inv(), java.awt.image.BufferedImage.TYPE_3BYTE_BGR)
            val g = frame.createGraphics()
            g.drawImage(src, 0, 0, null)
            g.composite = java.awt.AlphaComposite.getInstance(java.awt.AlphaComposite.SRC_OVER, i / 11f)
            g.drawImage(out, 0, 0, null)
            g.dispose()
            encoder.encodeImage(frame)
        }
        encoder.finish()
        val key = UUID.randomUUID().toString() + ".mp4"
        files[key] = file.readBytes().also { file.delete() }
        return baseUrl + "files/" + key
    }

    /** The data file, with {base} replaced by this server's base URL. */
    private fun modules(): JsonObject {
        val text = javaClass.getResourceAsStream("/apiserver/module_config.json")!!.use { String(it.readBytes()) }
        return JsonParser.parseString(text.replace("{base}", baseUrl)).asJsonObject
    }

    /** The image the request names: img_url, image_url, url, the first of img_url_list, or image.image_url. */
    private fun sentImage(o: JsonObject): String? =
        listOf(o.get("img_url"), o.get("image_url"), o.get("url"), o.getAsJsonArray("img_url_list")?.firstOrNull(),
            o.getAsJsonObject("image")?.get("image_url"))
            .firstOrNull { it != null && it.isJsonPrimitive && it.asString.isNotEmpty() }?.asString

    private fun upload(ex: HttpExchange, body: ByteArray) {
        val boundary = ex.requestHeaders.getFirst("Content-Type")?.substringAfter("boundary=", "")?.trim('"') ?: ""
        val parts = HashMap<String, ByteArray>()
        // Each part: headers, a blank line, its bytes (ISO-8859-1 keeps every byte as one char).
        for (raw in String(body, Charsets.ISO_8859_1).split("--$boundary")) {
            val split = raw.indexOf("\r\n\r\n")
            if (split < 0) continue
            val name = Regex("name=\"([^\"]*)\"").find(raw.substring(0, split))?.groupValues?.get(1) ?: continue
            parts[name] = raw.substring(split + 4).removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
        }
        val file = parts["file"] ?: return json(ex, JsonObject(), 400)
        val key = UUID.randomUUID().toString() + ".jpg"
        files[key] = file
        json(ex, JsonObject().apply {
            addProperty("key", key)
            addProperty("etag", java.security.MessageDigest.getInstance("MD5").digest(file).joinToString("") { "%02x".format(it) })
            addProperty("image_width", parts["width"]?.let { String(it).trim().toIntOrNull() } ?: 0)
            addProperty("image_height", parts["height"]?.let { String(it).trim().toIntOrNull() } ?: 0)
            addProperty("image_url", baseUrl + "files/" + key)
        })
    }

    /** The two pictures blended half and half at the first one's size (JPEG), or null when one can't be read. */
    private fun blend(first: ByteArray, second: ByteArray): ByteArray? {
        val a = ImageIO.read(first.inputStream()) ?: return null
        val b = ImageIO.read(second.inputStream()) ?: return null
        val out = BufferedImage(a.width, a.height, BufferedImage.TYPE_INT_RGB)
        for (y in 0 until a.height) for (x in 0 until a.width) {
            val p = a.getRGB(x, y)
            val q = b.getRGB(x * b.width / a.width, y * b.height / a.height)
            out.setRGB(x, y, (0..2).sumOf { c -> (((p shr (8 * c) and 255) + (q shr (8 * c) and 255)) / 2) shl (8 * c) })
        }
        return java.io.ByteArrayOutputStream().also { ImageIO.write(out, "jpg", it) }.toByteArray()
    }

    private fun parse(body: ByteArray): JsonObject =
        runCatching { JsonParser.parseString(String(body)).asJsonObject }.getOrNull() ?: JsonObject()

    private fun status(code: String) = JsonObject().apply { addProperty("status_code", code); addProperty("message", "") }

    private fun mediaType(path: String) = when (path.substringAfterLast('.')) {
        "png" -> "image/png"; "jpg" -> "image/jpeg"; "mp4" -> "video/mp4"; else -> "application/octet-stream"
    }

    private fun json(ex: HttpExchange, o: JsonElement, code: Int = 200) =
        send(ex, code, "application/json; charset=utf-8", gson.toJson(o).toByteArray())

    private fun send(ex: HttpExchange, code: Int, type: String, bytes: ByteArray) {
        ex.responseHeaders.set("Content-Type", type)
        ex.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    companion object {
        private var running: ApiServer? = null

        /**
         * Starts the server once on a free port of 127.0.0.1 (its threads are daemons) and points
         * the app at it (cam.api.base_url); later calls return the running one.
         */
        @JvmStatic
        @Synchronized
        fun start(): ApiServer {
            val server = running ?: ApiServer(HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)).also {
                Thread { it.server.start() }.apply { isDaemon = true; start(); join() }
                running = it
            }
            System.setProperty(ApiClients.BASE_URL_PROPERTY, server.baseUrl)
            return server
        }
    }
}
