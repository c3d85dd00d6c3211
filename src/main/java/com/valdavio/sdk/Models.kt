/*
 * Data holders that the JSON client decodes responses into and encodes request bodies from. Every
 * model is Serializable, so it can travel in a Bundle, as HomePageRepository's bundleOf does with
 * BoardItem. Where every property has a default, Kotlin also generates a no-argument constructor,
 * and a key the server leaves out keeps its default.
 */
package com.valdavio.sdk

import java.io.Serializable
import java.util.Date

// The API's models: property names are the JSON keys the server sends.
data class User(
    val id: Long? = null, val display_name: String? = null, val email: String? = null, val avatar_url: String? = null,
    val first_name: String? = null, val personal_folder_id: Long? = null, val home_folder_id: String? = null,
    val locale: String? = null,
) : Serializable

/**
 * name defaults to an empty string instead of null when the key is missing. Data-class equals
 * compares Array properties by reference, so two Folders decoded from the same JSON are equal only
 * if both arrays are null in each.
 */
data class Folder(
    val id: String? = null, val name: String = "", val creator_id: Long? = null, val content_metadata_id: Long? = null,
    val created_at: Date? = null, val dashboards: Array<DashboardBase>? = null, val looks: Array<LookWithDashboards>? = null,
) : Serializable

/**
 * section_order and board_sections are separate arrays; nothing here keeps them in step.
 */
data class Board(
    val id: Long? = null, val title: String? = null, val description: String? = null, val user_id: Long? = null,
    val content_metadata_id: Long? = null, val created_at: Date? = null, val can: Map<String, Boolean>? = null,
    val board_sections: Array<BoardSection>? = null, val section_order: Array<Long>? = null, val deleted_at: Date? = null,
) : Serializable

/**
 * board_items is a var, so a loaded section's items can be replaced in place. item_order holds ids
 * as Longs.
 */
data class BoardSection(
    val id: Long? = null, val title: String? = null, val item_order: Array<Long>? = null, var board_items: Array<BoardItem>? = null,
) : Serializable

/**
 * dashboard_id is a Long here, while Dashboard.id and ContentFavorite.dashboard_id are Strings;
 * lookml_dashboard_id is a String too.
 */
data class BoardItem(
    val id: Long? = null, val title: String? = null, val description: String? = null, val url: String? = null,
    val can: Map<String, Boolean>? = null, val content_created_by: String? = null, var content_favorite_id: Long? = null,
    val content_metadata_id: Long? = null, val dashboard_id: Long? = null, val look_id: Long? = null,
    val lookml_dashboard_id: String? = null, val favorite_count: Long? = null, val view_count: Long? = null,
) : Serializable

/**
 * The short dashboard form that Folder.dashboards holds. content_favorite_id is a var, so a
 * favorite can be set or cleared without copying.
 */
data class DashboardBase(
    val id: String? = null, val title: String? = null, val description: String? = null, val user_id: Long? = null,
    val content_metadata_id: Long? = null, val can: Map<String, Boolean>? = null, var content_favorite_id: Long? = null,
) : Serializable

/**
 * Shares DashboardBase's fields but is not related to it by type, so converting between them means
 * copying field by field.
 */
data class Dashboard(
    val id: String? = null, val title: String? = null, val description: String? = null, val user_id: Long? = null,
    val content_metadata_id: Long? = null, val created_at: Date? = null, val last_viewed_at: Date? = null,
    val favorite_count: Long? = null, val view_count: Long? = null, val can: Map<String, Boolean>? = null,
    var content_favorite_id: Long? = null, val preferred_viewer: String? = null,
) : Serializable

/**
 * Look, LookWithDashboards and LookWithQuery have the same properties, yet as separate data
 * classes an instance of one never equals an instance of another.
 */
data class Look(
    val id: Long? = null, val title: String? = null, val description: String? = null, val user_id: Long? = null,
    val content_metadata_id: Long? = null, val created_at: Date? = null, val last_viewed_at: Date? = null,
    val favorite_count: Long? = null, val view_count: Long? = null, val can: Map<String, Boolean>? = null,
    var content_favorite_id: Long? = null,
) : Serializable

data class LookWithDashboards(
    val id: Long? = null, val title: String? = null, val description: String? = null, val user_id: Long? = null,
    val content_metadata_id: Long? = null, val created_at: Date? = null, val last_viewed_at: Date? = null,
    val favorite_count: Long? = null, val view_count: Long? = null, val can: Map<String, Boolean>? = null,
    var content_favorite_id: Long? = null,
) : Serializable

data class LookWithQuery(
    val id: Long? = null, val title: String? = null, val description: String? = null, val user_id: Long? = null,
    val content_metadata_id: Long? = null, val created_at: Date? = null, val last_viewed_at: Date? = null,
    val favorite_count: Long? = null, val view_count: Long? = null, val can: Map<String, Boolean>? = null,
    var content_favorite_id: Long? = null,
) : Serializable

/**
 * The short look form nested in ContentFavorite.
 */
data class LookBasic(
    val id: Long? = null, val title: String? = null, val user_id: Long? = null, val content_metadata_id: Long? = null,
    val can: Map<String, Boolean>? = null,
) : Serializable

/**
 * look_id is a Long and dashboard_id a String. look and dashboard hold the short form only when
 * the server includes it.
 */
data class ContentFavorite(
    val id: Long? = null, val look_id: Long? = null, val dashboard_id: String? = null, val board_id: Long? = null,
    val content_metadata_id: Long? = null, val look: LookBasic? = null, val dashboard: DashboardBase? = null,
) : Serializable

data class ContentMeta(val id: Long? = null, val name: String? = null, val parent_id: Long? = null) : Serializable

data class UserAttributeWithValue(val name: String? = null, val value: String? = null) : Serializable

/**
 * The flag stays null, not false, when the server omits it, so a caller must decide how to read a
 * missing value.
 */
data class MobileSettings(val mobile_force_authentication: Boolean? = null) : Serializable

data class EmbedUrlResponse(val url: String? = null) : Serializable

/**
 * target_url has no default, so it must always be given and the class gets no no-argument
 * constructor. session_length is left out of the JSON body when null.
 */
data class EmbedParams(val target_url: String, val session_length: Long? = null) : Serializable

/**
 * With Gson's default settings, null properties are not written, so WriteBoard(title = "Q3") sends
 * only the title.
 */
data class WriteBoard(
    val title: String? = null, val description: String? = null, val section_order: Array<Long>? = null,
    val deleted_at: Date? = null,
) : Serializable

/**
 * Names the content by content_metadata_id, not by look or dashboard id.
 */
data class WriteContentFavorite(val user_id: Long? = null, val content_metadata_id: Long? = null) : Serializable

/**
 * Each of these classes keeps one property. Gson skips JSON keys with no matching property, so
 * decoding a full response into one of them keeps only that value.
 */
data class Alert(val id: String? = null) : Serializable
data class ApiSession(val id: String? = null) : Serializable
data class BackupConfiguration(val type: String? = null) : Serializable
data class ColorCollection(val id: String? = null) : Serializable
data class Command(val id: String? = null) : Serializable
data class CostEstimate(val cost: Long? = null) : Serializable
data class CredentialsApi3(val id: String? = null) : Serializable
data class CredentialsEmail(val email: String? = null) : Serializable
data class CredentialsEmbed(val id: String? = null) : Serializable
data class CredentialsSaml(val email: String? = null) : Serializable
/**
 * verified is the only flag kept; it is null when the key was absent.
 */
data class CredentialsTotp(val verified: Boolean? = null) : Serializable
data class CustomWelcomeEmail(val enabled: Boolean? = null) : Serializable
data class DBConnection(val id: String? = null) : Serializable
data class DashboardAggregateTableLookml(val id: String? = null) : Serializable
data class DashboardElement(val id: String? = null) : Serializable
data class DashboardFilter(val id: String? = null) : Serializable
data class DashboardLayout(val id: String? = null) : Serializable
data class DashboardLayoutComponent(val id: String? = null) : Serializable
data class DataActionResponse(val success: Boolean? = null) : Serializable
data class Datagroup(val id: String? = null) : Serializable
data class DependencyGraph(val graph_text: String? = null) : Serializable
data class DialectInfo(val name: String? = null) : Serializable
data class DigestEmails(val is_enabled: Boolean? = null) : Serializable
data class GitBranch(val id: String? = null) : Serializable
data class GitConnectionTestResult(val id: String? = null) : Serializable
data class Group(val id: String? = null) : Serializable
data class GroupHierarchy(val id: String? = null) : Serializable
data class GroupSearch(val id: String? = null) : Serializable
data class Integration(val id: String? = null) : Serializable
data class IntegrationHub(val id: String? = null) : Serializable
data class InternalHelpResources(val enabled: Boolean? = null) : Serializable
data class InternalHelpResourcesContent(val organization_name: String? = null) : Serializable
data class LDAPConfig(val enabled: Boolean? = null) : Serializable
data class LegacyFeature(val id: String? = null) : Serializable
data class LookmlModel(val name: String? = null) : Serializable
data class LookmlModelExplore(val id: String? = null) : Serializable
data class LookmlTest(val id: String? = null) : Serializable
data class MergeQuery(val id: String? = null) : Serializable
data class Model(val name: String? = null) : Serializable
data class ModelSet(val id: String? = null) : Serializable
data class OIDCConfig(val id: String? = null) : Serializable
data class OauthClientApp(val client_guid: String? = null) : Serializable
data class PermissionSet(val id: String? = null) : Serializable
data class Project(val id: String? = null) : Serializable
data class QueryTask(val id: String? = null) : Serializable
data class RenderTask(val id: String? = null) : Serializable
data class RepositoryCredential(val id: String? = null) : Serializable
data class Role(val id: String? = null) : Serializable
data class SamlMetadataParseResult(val idp_issuer: String? = null) : Serializable
data class ScheduledPlan(val id: String? = null) : Serializable
data class SchemaColumns(val name: String? = null) : Serializable
data class Session(val id: String? = null) : Serializable
data class Setting(val extension_framework_enabled: Boolean? = null) : Serializable
data class SshServer(val id: String? = null) : Serializable
data class SshTunnel(val id: String? = null) : Serializable
data class Theme(val id: String? = null) : Serializable
data class UserAttribute(val id: String? = null) : Serializable
data class UserLoginLockout(val id: String? = null) : Serializable
data class Workspace(val id: String? = null) : Serializable
