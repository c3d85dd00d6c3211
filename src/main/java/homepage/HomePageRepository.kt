/*
 * Every move goes through HomePageStore, so events that arrive while no NavController is set do
 * nothing. Several events share a target: adding a container shows its information, and moving or
 * copying one opens it in the web view, as opening does.
 */
package homepage

import androidx.navigation.NavDirections
import androidx.core.os.bundleOf
import app.events.BoardListener
import com.google.looker.R
import com.valdavio.droid.flows.main.bottom_tab.favorites.WebViewDirections
import com.valdavio.droid.flows.main.bottom_tab.homepage.HomepageDirections
import com.valdavio.droid.flows.main.bottom_tab.homepage.HomepageItemFragmentDirections
import com.valdavio.managermodule.model.LookerItemContainer
import com.valdavio.sdk.Board
import com.valdavio.sdk.BoardItem
import navigation.BottomTabFlowCoordinatorContract

/**
 * Turns the list screens' events into moves on the main screen: boards open their contents or
 * information, items open in the web view or show their information.
 */
class HomePageRepository(private val homePageStore: HomePageStore) : BoardListener, BottomTabFlowCoordinatorContract {
    /**
     * Builds directions to the item information destination on the fly. bundleOf stores each pair
     * under its key, and a BoardItem goes in as a Serializable.
     */
    private fun itemInfo(vararg args: Pair<String, Any?>) = object : NavDirections {
        override fun getActionId() = R.id.homepage_items_info_fragment
        override fun getArguments() = bundleOf(*args)
    }

    override fun onBoardOpened(item: Board) = homePageStore.navigate(HomepageItemFragmentDirections.actionToHomepageItemFragment(item))

    /**
     * The key is homepageItem here but lookerItemContainer in onContainerInfo, so the information
     * screen gets one or the other.
     */
    override fun onBoardItemInfo(item: BoardItem) = homePageStore.navigate(itemInfo("homepageItem" to item))

    override fun onBoardInfo(item: Board) = homePageStore.navigate(HomepageDirections.toHomepageInfoFragment(item))

    override fun onContainerAdded(itemContainer: LookerItemContainer) = onContainerInfo(itemContainer)

    override fun onContainerInfo(itemContainer: LookerItemContainer) =
        homePageStore.navigate(itemInfo("lookerItemContainer" to itemContainer))

    /**
     * Refresh pops back to the graph's start destination, keeping it, rather than reloading
     * anything here.
     */
    override fun onRefresh() = homePageStore.goHome()

    override fun onContainerMoved(itemContainer: LookerItemContainer) = onContainerOpened(itemContainer)

    override fun onContainerCopied(itemContainer: LookerItemContainer) = onContainerOpened(itemContainer)

    override fun onContainerOpened(itemContainer: LookerItemContainer) = homePageStore.navigate(WebViewDirections.openItem(itemContainer))
}
