/*
 * Supplies comma-separated column lists for several record kinds; some lists are built from
 * others, so editing one changes those that embed it.
 */
package app.util

object LookerSqlFields {

    /**
     * Extends the base list, giving "id, user_id, content_metadata_id, look_id, dashboard_id,
     * dashboard, look".
     */
    fun dashboardLookColumns(): String = "${baseColumns()}, dashboard, look"

    fun boardColumns(): String =
        "can, content_metadata_id, created_at, description, board_sections, id, section_order, title, user_id, favorite_count"

    fun folderColumns(): String =
        "can, id, name, parent_id, dashboard_id, look_id, folder_id"

    /**
     * The first part ends in a comma, so the joined text reads "created_at,last_accessed_at" with
     * no space between the two names.
     */
    fun dashboardColumns(): String =
        "can, content_metadata_id, description, id, title, user_id, created_at," +
                "last_accessed_at, last_viewed_at, favorite_count, view_count, preferred_viewer"

    fun spaceColumns(): String =
        "name, id, content_metadata_id, creator_id, can"

    fun lookColumns(): String =
        "can, content_metadata_id, id, title, description, last_accessed_at, last_viewed_at," +
                " user_id, favorite_count, created_at, view_count"

    /**
     * Puts dashboard and look lists in parentheses after the space columns, e.g. "name, id,
     * content_metadata_id, creator_id, can, dashboards(can, ...), looks(can, ...)".
     */
    fun spaceContentColumns(): String =
        "${spaceColumns()}, dashboards(${dashboardColumns()}), looks(${lookColumns()})"

    fun userAttributeColumns(): String =
        "can, name, value, user_id, source"

    fun userColumns(): String =
        "can, avatar_url, display_name, email, first_name, home_folder_id," +
                " id, last_name, personal_folder_id, url, locale"

    fun baseColumns(): String =
        "id, user_id, content_metadata_id, look_id, dashboard_id"
}
