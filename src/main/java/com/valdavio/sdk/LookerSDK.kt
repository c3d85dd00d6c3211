/*
 * Exposes REST endpoints as methods on an APIMethods subclass built from an AuthSession. Each
 * public method uses request to build a request from an HTTP method, a path that may include an
 * id, an optional query map and an optional body. It then passes a lambda to call, and that lambda
 * sends the request through client and decodes the response, either with requestResult or with a
 * dedicated helper. The private post functions instead run an already prepared builder through an
 * HttpStatement and decode the body into one fixed model type.
 */
package com.valdavio.sdk

import com.valdavio.rtl.APIMethods
import com.valdavio.rtl.ApiResult
import com.valdavio.rtl.AuthSession
import com.valdavio.rtl.requestResult
import io.ktor.client.HttpClient
import com.valdavio.rtl.TypeBase
import io.ktor.client.call.TypeInfo
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import java.lang.reflect.ParameterizedType
import kotlin.jvm.internal.Ref
import kotlin.reflect.typeOf

class LookerSDK(authSession: AuthSession) : APIMethods(authSession) {

    private suspend fun postBoardSection(
        client: HttpClient,
        builder: HttpRequestBuilder,
    ): ApiResult<BoardSection> {
        // The statement pairs the prepared builder with the given client; execute sends it and
        // runs the lambda on the response, and the lambda's value becomes result.
        val statement = HttpStatement(builder, client)
        val result = statement.execute { response ->
            val call = response.call
            // Capture the reified response type through an anonymous subclass
            val typeBase = object : TypeBase<BoardSection>() {}
            // The genericSuperclass of the anonymous subclass is TypeBase<BoardSection>, so its
            // first actual type argument is the Java Type for BoardSection; each !! throws if that
            // value is null.
            val superType = typeBase::class.java.genericSuperclass!!
            val type = (superType as ParameterizedType).actualTypeArguments.first()!!
            // TypeInfo carries the Kotlin class, the Java Type and the KType together for receive;
            // the cast throws ClassCastException if the decoded value is not a BoardSection.
            call.receive(TypeInfo(BoardSection::class, type, typeOf<BoardSection>())) as BoardSection
        }
        // Only success is wrapped; an exception from execute, receive or the cast propagates out
        // of the function instead of becoming an ApiResult.
        return ApiResult.Success(result)
    }

    private suspend fun postColorCollection(
        client: HttpClient,
        builder: HttpRequestBuilder,
    ): ApiResult<ColorCollection> {
        // Same steps as postBoardSection, with ColorCollection as the target type.
        val statement = HttpStatement(builder, client)
        val result = statement.execute { response ->
            val call = response.call
            // Capture the reified response type through an anonymous subclass
            val typeBase = object : TypeBase<ColorCollection>() {}
            val superType = typeBase::class.java.genericSuperclass!!
            val type = (superType as ParameterizedType).actualTypeArguments.first()!!
            call.receive(TypeInfo(ColorCollection::class, type, typeOf<ColorCollection>())) as ColorCollection
        }
        return ApiResult.Success(result)
    }

    private suspend fun postCommand(
        client: HttpClient,
        builder: HttpRequestBuilder,
    ): ApiResult<Command> {
        // Same steps as postBoardSection, with Command as the target type.
        val statement = HttpStatement(builder, client)
        val result = statement.execute { response ->
            val call = response.call
            // Capture the reified response type through an anonymous subclass
            val typeBase = object : TypeBase<Command>() {}
            val superType = typeBase::class.java.genericSuperclass!!
            val type = (superType as ParameterizedType).actualTypeArguments.first()!!
            call.receive(TypeInfo(Command::class, type, typeOf<Command>())) as Command
        }
        return ApiResult.Success(result)
    }

    /**
     * The fields key is put in the query map even when its value is null.
     */
    fun me(fields: String? = null) = call { meGet(client, request(HttpMethod.Get, "/me", mapOf("fields" to fields))) }

    fun mobile_settings() = call { client.requestResult<MobileSettings>(request(HttpMethod.Get, "/mobile/settings")) }

    /**
     * The numeric id is interpolated into the path, so user_id 42 gives /users/42.
     */
    fun user(user_id: Long, fields: String? = null) =
        call { client.requestResult<User>(request(HttpMethod.Get, "/users/$user_id", mapOf("fields" to fields))) }

    fun search_users(fields: String? = null, id: String? = null) =
        call { searchUsersNamesGet(client, request(HttpMethod.Get, "/users/search", mapOf("fields" to fields, "id" to id))) }

    fun user_attribute_user_values(user_id: Long, fields: String? = null) = call {
        userAttributeUserValuesGet(client, request(HttpMethod.Get, "/users/$user_id/attribute_values", mapOf("fields" to fields)))
    }

    fun search_content_favorites(user_id: String? = null, content_metadata_id: String? = null, fields: String? = null) = call {
        client.contentFavoritesGet(request(HttpMethod.Get, "/content_favorite/search",
            mapOf("user_id" to user_id, "content_metadata_id" to content_metadata_id, "fields" to fields)))
    }

    /**
     * The body is passed by name, so no query map is given.
     */
    fun create_content_favorite(body: WriteContentFavorite) =
        call { client.requestResult<ContentFavorite>(request(HttpMethod.Post, "/content_favorite", body = body)) }

    /**
     * Unlike the other helpers here, deleteContentFavoriteDelete takes the request first and the
     * client second.
     */
    fun delete_content_favorite(content_favorite_id: Long) =
        call { deleteContentFavoriteDelete(request(HttpMethod.Delete, "/content_favorite/$content_favorite_id"), client) }

    /**
     * limit and offset go into the query map as Long values, next to the String parameters.
     */
    fun search_looks(
        id: String? = null, fields: String? = null, limit: Long? = null, offset: Long? = null, sorts: String? = null,
        last_viewed_at: String? = null,
    ) = call {
        searchLooksGet(client, request(HttpMethod.Get, "/looks/search", mapOf("id" to id, "fields" to fields, "limit" to limit,
            "offset" to offset, "sorts" to sorts, "last_viewed_at" to last_viewed_at)))
    }

    fun search_dashboards(
        fields: String? = null, limit: Long? = null, offset: Long? = null, sorts: String? = null, last_viewed_at: String? = null,
        id: String? = null,
    ) = call {
        client.searchDashboards(request(HttpMethod.Get, "/dashboards/search", mapOf("fields" to fields, "limit" to limit,
            "offset" to offset, "sorts" to sorts, "last_viewed_at" to last_viewed_at, "id" to id)))
    }

    fun search_boards(fields: String? = null, sorts: String? = null, limit: Long? = null, offset: Long? = null) = call {
        searchBoardsGet(client, request(HttpMethod.Get, "/boards/search", mapOf("fields" to fields, "sorts" to sorts,
            "limit" to limit, "offset" to offset)))
    }

    /**
     * PATCH with both a query map for fields and a WriteBoard body passed positionally.
     */
    fun update_board(board_id: String, body: WriteBoard, fields: String? = null) = call {
        client.updateBoardPatch(request(HttpMethod.Patch, "/boards/$board_id", mapOf("fields" to fields), body))
    }

    fun create_embed_url_as_me(body: EmbedParams) =
        call { client.requestResult<EmbedUrlResponse>(request(HttpMethod.Post, "/embed/token_url/me", body = body)) }

    fun dashboard(dashboard_id: String, fields: String? = null) = call {
        // The client and the built request are each stored in a Ref.ObjectRef holder and passed to
        // DashboardGet, and the object it returns is then invoked with no arguments inside call.
        DashboardGet(Ref.ObjectRef<HttpClient>().apply { element = client }, Ref.ObjectRef<HttpRequestBuilder>()
            .apply { element = request(HttpMethod.Get, "/dashboards/$dashboard_id", mapOf("fields" to fields)) })()
    }

    fun folder(folder_id: String, fields: String? = null) =
        call { client.requestResult<Folder>(request(HttpMethod.Get, "/folders/$folder_id", mapOf("fields" to fields))) }

    fun content_metadata(content_metadata_id: Long, fields: String? = null) = call {
        client.requestResult<ContentMeta>(request(HttpMethod.Get, "/content_metadata/$content_metadata_id", mapOf("fields" to fields)))
    }

    /**
     * Both page/per_page and limit/offset are put in the query map, whichever of them are null.
     */
    fun search_folders(
        fields: String? = null, page: Long? = null, per_page: Long? = null, limit: Long? = null, offset: Long? = null,
        sorts: String? = null, name: String? = null, id: String? = null, parent_id: String? = null,
    ) = call {
        searchFoldersGet(client, request(HttpMethod.Get, "/folders/search", mapOf("fields" to fields, "page" to page,
            "per_page" to per_page, "limit" to limit, "offset" to offset, "sorts" to sorts, "name" to name, "id" to id,
            "parent_id" to parent_id)))
    }

    /**
     * DELETE on /logout with no query map or body, decoding the response as a String.
     */
    fun logout() = call { client.requestResult<String>(request(HttpMethod.Delete, "/logout")) }
}
