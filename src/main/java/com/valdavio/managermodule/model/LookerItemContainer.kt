/*
 * Wraps one of several SDK content objects and copies the fields a list or card needs into one
 * flat set of properties, so callers can read mainTitle, itemId, canShow and the rest without
 * checking the concrete type. The init block picks a setup method by the runtime type of
 * itemObject, and that method fills only the fields its source offers, leaving the others null.
 * The lookerItemType passed in by the caller is stored as given and is never checked against
 * itemObject. Equality and hashing use only that type and contentMetaDataId, so wrappers of two
 * different objects can count as the same item.
 */
package com.valdavio.managermodule.model

import com.valdavio.sdk.Board
import com.valdavio.sdk.BoardItem
import com.valdavio.sdk.ContentFavorite
import com.valdavio.sdk.Dashboard
import com.valdavio.sdk.DashboardBase
import com.valdavio.sdk.Folder
import com.valdavio.sdk.Look
import com.valdavio.sdk.LookBasic
import com.valdavio.sdk.LookWithDashboards
import com.valdavio.sdk.LookWithQuery
import java.io.Serializable

/**
 * LookerItemContainer is a model that contains required fields
 * That are common between
 * [LookBasic], [LookWithDashboards], [LookWithQuery], [Look], [DashboardBase], [BoardItem], [Dashboard], [Board], [ContentFavorite] and  [Folder]
 *
 */
data class LookerItemContainer(var lookerItemType : LookerItemType, var itemObject : Any) :
    Serializable {

    /**
     * Every setup method assigns this, but if itemObject matches none of the init branches it
     * stays unset, and reading it throws UninitializedPropertyAccessException.
     */
    lateinit var mainTitle: String

    var mainDescription: String? = null

    var createdBy: String? = null

    var shouldShowContributors: Boolean? = null

    var favoriteCount: Long? = null

    var viewCount: Long? = null

    var shouldShowModifiedDate: Boolean? = null

    var userId: Long? = null

    var itemId: String? = null

    /**
     * Together with lookerItemType this is the whole identity used by equals and hashCode, and
     * every setup method copies it from its source object.
     */
    var contentMetaDataId: Long? = null

    var createdDate: String? = null

    var lastViewedDate: String? = null

    /**
     * BoardItem and Folder set this to true outright, the other typed setups derive it from the
     * source's permission map, and for ContentFavorite or an unmatched object it stays null.
     */
    var canShow: Boolean? = null

    /**
     * Filled only from a ContentFavorite, where it holds the favorite's own id rather than the
     * content's id.
     */
    var favContentId: Long? = null


    init {
        // The first matching branch wins, so if an object were an instance of more than one listed
        // type, the earlier branch decides which fields get filled. An object of none of these
        // types leaves every field except the constructor parameters untouched.
        when (itemObject) {
            is Board -> {
                setupDataForBoard(itemObject as Board)
            }
            is Folder -> {
                setupDataForFolder(itemObject as Folder)
            }
            is BoardItem -> {
                setupDataForBoardItem(itemObject as BoardItem)
            }
            is Dashboard -> {
                setupDataForDashboard(itemObject as Dashboard)
            }
            is DashboardBase -> {
                setupDataForDashboardBase(itemObject as DashboardBase)
            }
            is Look -> {
                setupDataForLook(itemObject as Look)
            }
            is LookBasic -> {
                setupDataForLookBasic(itemObject as LookBasic)
            }
            is LookWithDashboards -> {
                setupDataForLookWithDashboards(itemObject as LookWithDashboards)
            }
            is LookWithQuery -> {
                setupDataForLookWithQuery(itemObject as LookWithQuery)
            }
            is ContentFavorite -> {
                setupDataForContentFavorite(itemObject as ContentFavorite)
            }
        }
    }

    /**
     * [setupDataForBoard] method used to populate appropriate data from [Board] to [LookerItemContainer] fields
     *
     */
    private fun setupDataForBoard(board: Board) {
        // If title is null, toString gives the text "null", so mainTitle is never null here; the
        // same holds for the other toString conversions in these setup methods.
        mainTitle = board.title.toString()
        mainDescription = board.description
        // Only boards and folders set this flag, both to false; every other type leaves it null.
        shouldShowContributors = false
        userId = board.user_id
        itemId = board.id.toString()
        contentMetaDataId = board.content_metadata_id
        createdDate = board.created_at.toString()
        // A missing permission map, a missing "show" key or a false value all give false, and only
        // an explicit true gives true; the other setups that read the map use the same rule.
        canShow = board.can?.get("show") == true
    }

    /**
     * [setupDataForBoardItem] method used to populate appropriate data from [BoardItem] to [LookerItemContainer] fields
     *
     */
    private fun setupDataForBoardItem(boardItem: BoardItem) {
        mainTitle = boardItem.title.toString()
        mainDescription = boardItem.description
        favoriteCount = boardItem.favorite_count
        viewCount = boardItem.view_count
        // The dashboard id comes first, then the LookML dashboard id, then the look id. For
        // example, a null dashboard_id with lookml_dashboard_id set gives that LookML id, and if
        // all three are null, itemId becomes the text "null".
        itemId = when {
            boardItem.dashboard_id != null -> {
                boardItem.dashboard_id.toString()
            }
            boardItem.lookml_dashboard_id != null -> {
                boardItem.lookml_dashboard_id.toString()
            }
            else -> {
                boardItem.look_id.toString()
            }
        }
        contentMetaDataId = boardItem.content_metadata_id
        // createdBy is filled only for board items; every other type leaves it null.
        createdBy = boardItem.content_created_by
        canShow = true
        boardItem.content_favorite_id = boardItem.content_favorite_id
    }

    /**
     * [setupDataForContentFavorite] method used to populate appropriate data from [ContentFavorite] to [LookerItemContainer] fields
     *
     */
    private fun setupDataForContentFavorite(contentFavorite: ContentFavorite) {
        // Same precedence idea, checking dashboard, then look, then board; a favorite with only
        // board_id set gets that board's id.
        itemId = when {
            contentFavorite.dashboard_id != null -> {
                contentFavorite.dashboard_id.toString()
            }
            contentFavorite.look_id != null -> {
                contentFavorite.look_id.toString()
            }
            else -> {
                contentFavorite.board_id.toString()
            }
        }

        // The !! throws NullPointerException when the favorite has no id, which aborts
        // construction.
        favContentId = contentFavorite.id!!
        contentMetaDataId = contentFavorite.content_metadata_id
        // A favorite carries no title here; this assignment keeps the lateinit field readable.
        mainTitle = ""
    }

    /**
     * [setupDataForDashboard] method used to populate appropriate data from [Dashboard] to [LookerItemContainer] fields
     *
     */
    private fun setupDataForDashboard(dashboard: Dashboard) {
        mainTitle = dashboard.title.toString()
        mainDescription = dashboard.description
        favoriteCount = dashboard.favorite_count
        viewCount = dashboard.view_count
        userId = dashboard.user_id
        shouldShowModifiedDate = false
        // Dashboard ids are assigned directly here, while the look and board setups convert their
        // id with toString.
        itemId = dashboard.id
        contentMetaDataId = dashboard.content_metadata_id
        createdDate = dashboard.created_at.toString()
        lastViewedDate = dashboard.last_viewed_at.toString()
        canShow = dashboard.can?.get("show") == true
        dashboard.content_favorite_id = dashboard.content_favorite_id
    }

    /**
     * [setupDataForDashboardBase] method used to populate appropriate data from [DashboardBase] to [LookerItemContainer] fields
     *
     */
    private fun setupDataForDashboardBase(dashboardBase: DashboardBase) {
        mainTitle = dashboardBase.title.toString()
        mainDescription = dashboardBase.description
        userId = dashboardBase.user_id
        itemId = dashboardBase.id
        contentMetaDataId = dashboardBase.content_metadata_id
        canShow = dashboardBase.can?.get("show") == true
        dashboardBase.content_favorite_id = dashboardBase.content_favorite_id
    }

    /**
     * [setupDataForFolder] method used to populate appropriate data from [Folder] to [LookerItemContainer] fields
     *
     */
    private fun setupDataForFolder(folder: Folder) {
        mainTitle = folder.name
        shouldShowContributors = false
        // For folders, userId comes from creator_id rather than from a user_id field.
        userId = folder.creator_id
        itemId = folder.id
        contentMetaDataId = folder.content_metadata_id
        createdDate = folder.created_at.toString()
        canShow = true
    }

    /**
     * [setupDataForLook] method used to populate appropriate data from [Look] to [LookerItemContainer] fields
     *
     */
    private fun setupDataForLook(look: Look) {
        mainTitle = look.title.toString()
        mainDescription = look.description
        favoriteCount = look.favorite_count
        viewCount = look.view_count
        userId = look.user_id
        // Only the Dashboard, Look, LookWithDashboards and LookWithQuery setups assign this flag,
        // each to false, so it stays null for every other type.
        shouldShowModifiedDate = false
        itemId = look.id.toString()
        contentMetaDataId = look.content_metadata_id
        createdDate = look.created_at.toString()
        lastViewedDate = look.last_viewed_at.toString()
        canShow = look.can?.get("show") == true
        look.content_favorite_id = look.content_favorite_id
    }

    /**
     * [setupDataForLookBasic] method used to populate appropriate data from [LookBasic] to [LookerItemContainer] fields
     *
     */
    private fun setupDataForLookBasic(lookBasic: LookBasic) {
        mainTitle = lookBasic.title.toString()
        userId = lookBasic.user_id
        itemId = lookBasic.id.toString()
        contentMetaDataId = lookBasic.content_metadata_id
        canShow = lookBasic.can?.get("show") == true
    }

    /**
     * [setupDataForLookWithDashboards] method used to populate appropriate data from [LookWithDashboards] to [LookerItemContainer] fields
     *
     */
    private fun setupDataForLookWithDashboards(lookWithDashboards: LookWithDashboards) {
        mainTitle = lookWithDashboards.title.toString()
        mainDescription = lookWithDashboards.description
        favoriteCount = lookWithDashboards.favorite_count
        viewCount = lookWithDashboards.view_count
        userId = lookWithDashboards.user_id
        shouldShowModifiedDate = false
        itemId = lookWithDashboards.id.toString()
        contentMetaDataId = lookWithDashboards.content_metadata_id
        createdDate = lookWithDashboards.created_at.toString()
        lastViewedDate = lookWithDashboards.last_viewed_at.toString()
        canShow = lookWithDashboards.can?.get("show") == true
        lookWithDashboards.content_favorite_id = lookWithDashboards.content_favorite_id
    }

    /**
     * [setupDataForLookWithQuery] method used to populate appropriate data from [LookWithQuery] to [LookerItemContainer] fields
     *
     */
    private fun setupDataForLookWithQuery(lookWithQuery: LookWithQuery) {
        mainTitle = lookWithQuery.title.toString()
        mainDescription = lookWithQuery.description
        favoriteCount = lookWithQuery.favorite_count
        viewCount = lookWithQuery.view_count
        userId = lookWithQuery.user_id
        shouldShowModifiedDate = false
        itemId = lookWithQuery.id.toString()
        contentMetaDataId = lookWithQuery.content_metadata_id
        createdDate = lookWithQuery.created_at.toString()
        lastViewedDate = lookWithQuery.last_viewed_at.toString()
        canShow = lookWithQuery.can?.get("show") == true
        lookWithQuery.content_favorite_id = lookWithQuery.content_favorite_id
    }

    /**
     * Compares only lookerItemType and contentMetaDataId and ignores itemObject and every other
     * field. Two items of the same type whose contentMetaDataId are both null also count as equal,
     * which matters when these are kept in sets or used as map keys.
     */
    override fun equals(other: Any?): Boolean {
        if (other is LookerItemContainer) {
            val item: LookerItemContainer = other
            if (item.lookerItemType == lookerItemType) {
                if (item.contentMetaDataId == contentMetaDataId) {
                    return true
                } else {
                    return false
                }
            } else {
                return false
            }
        } else {
            return false
        }
    }

    /**
     * Only the fields that equals compares feed the hash, with the usual 31 multiplier, so equal
     * containers hash alike. A null contentMetaDataId adds 0.
     */
    override fun hashCode(): Int {
        var result = lookerItemType.hashCode()
        result = 31 * result + (contentMetaDataId?.hashCode() ?: 0)
        return result
    }

    /**
     * [isDashboard] tells whether the wrapped item is a [Dashboard] or a [DashboardBase]
     *
     */
    fun isDashboard() = itemObject is DashboardBase || itemObject is Dashboard

    /**
     * [isLook] tells whether the wrapped item is a [Look], a [LookBasic] or a [LookWithQuery]
     *
     */
    fun isLook() = itemObject is LookBasic || itemObject is Look || itemObject is LookWithQuery
}
