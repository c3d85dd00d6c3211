/*
 * Sends item-options analytics events through one shared RemoteLogger, each tagged with an item id
 * and a type name. A container is classed as LOOK when isLook() is true and as DASHBOARD
 * otherwise, so no other LookerItemType is reported from a container. Entry points such as
 * copyItemLink, shareItem and trackItemOpened first convert the container to a
 * LookerItemTypeHolder. They then call a track method that builds a Bundle carrying an action
 * string. Favorite add and remove skip the holder and pass the container straight to
 * trackItemAction.
 */
package looker.ui

import android.os.Bundle
import analytics.RemoteLogger
import analytics.RemoteLoggerImpl
import com.valdavio.managermodule.model.LookerItemContainer
import com.valdavio.managermodule.model.LookerItemType
import com.valdavio.managermodule.model.LookerItemTypeHolder
import itemtracker.LookerItemTrackerContract

object ItemOptionsTracker : LookerItemTrackerContract {

    /**
     * Taken from RemoteLoggerImpl.getInstance() when the object is first initialized and shared by
     * every call.
     */
    private var tracker: RemoteLogger = RemoteLoggerImpl.getInstance()
    override fun trackFavoriteAdded(item: LookerItemContainer) {
        val bundle = Bundle()
        bundle.putString("action", "item_options_favorite_add")
        trackItemAction("item_options", item, bundle)
    }

    override fun trackFavoriteRemoved(item: LookerItemContainer) {
        val bundle = Bundle()
        bundle.putString("action", "item_options_favorite_remove")
        trackItemAction("item_options", item, bundle)
    }

    override fun trackItemOpened(lookerItemContainer: LookerItemContainer) {
        trackGetInfo(itemTypeHolderFromItem(lookerItemContainer))
    }

    fun itemTypeHolderFromItem(lookerItemContainer: LookerItemContainer): LookerItemTypeHolder {
        val itemId = lookerItemContainer.itemId
        val itemType = if (lookerItemContainer.isLook()) {
            LookerItemType.LOOK
        } else {
            LookerItemType.DASHBOARD
        }
        return LookerItemTypeHolder(itemId = itemId, lookerItemType = itemType)
    }

    /**
     * A null bundle uses the logger overload without extras; both favorite methods always pass a
     * bundle.
     */
    fun trackItemAction(tag: String, item: LookerItemContainer, bundle: Bundle?) {
        val itemId = item.itemId
        val itemType = if (item.isLook()) {
            LookerItemType.LOOK
        } else {
            LookerItemType.DASHBOARD
        }

        if (bundle != null) {
            tracker.logItemEvent(tag, itemId, itemType.name, bundle)
        } else {
            tracker.logItemEvent(tag, itemId, itemType.name)
        }
    }

    fun copyItemLink(lookerItemContainer: LookerItemContainer) {
        trackCopyLink(itemTypeHolderFromItem(lookerItemContainer))
    }

    fun trackCopyLink(lookerItemTypeHolder: LookerItemTypeHolder) {
        val bundle = Bundle()
        bundle.putString("action", "item_options_copy_link")
        val itemId = lookerItemTypeHolder.itemId
        val lookerItemType = lookerItemTypeHolder.lookerItemType
        // The holder's type is nullable, so a holder passed in directly with no type logs a null
        // type name.
        tracker.logItemEvent("item_options", itemId, lookerItemType?.name, bundle)
    }

    fun trackGetInfo(lookerItemTypeHolder: LookerItemTypeHolder) {
        val bundle = Bundle()
        bundle.putString("action", "item_options_get_info")
        val id = lookerItemTypeHolder.itemId
        val lookerItemType = lookerItemTypeHolder.lookerItemType
        tracker.logItemEvent("item_options", id, lookerItemType?.name, bundle)
    }

    fun shareItem(lookerItemContainer: LookerItemContainer) {
        trackShare(itemTypeHolderFromItem(lookerItemContainer))
    }

    fun trackShare(lookerItemTypeHolder: LookerItemTypeHolder) {
        val bundle = Bundle()
        bundle.putString("action", "item_options_share")
        val id = lookerItemTypeHolder.itemId
        val lookerItemType = lookerItemTypeHolder.lookerItemType
        tracker.logItemEvent("item_options", id, lookerItemType?.name, bundle)
    }

    /**
     * Unlike the other events, this one uses the tag items_sort and sends no bundle, so no action
     * string goes with it.
     */
    fun trackItemsSort(lookerItemTypeHolder: LookerItemTypeHolder) {
        val id = lookerItemTypeHolder.itemId
        val lookerItemType = lookerItemTypeHolder.lookerItemType
        tracker.logItemEvent("items_sort", id, lookerItemType?.name)
    }
}
