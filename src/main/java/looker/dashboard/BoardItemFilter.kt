/*
 * Picks the board items named by an id array, keeping only items with a look_id, dashboard_id or
 * lookml_dashboard_id, in the order of the ids; null arrays give an empty list.
 */
package looker.dashboard

import com.valdavio.sdk.BoardItem

object BoardItemFilter {
    fun selectItemsByIds(
        ids: Array<Long>?,
        items: Array<BoardItem>?
    ): ArrayList<BoardItem> {
        val hash = HashMap<Long, BoardItem>()
        val filteredList = ArrayList<BoardItem>()
        items?.forEach {
            if (it.look_id != null || it.dashboard_id != null || it.lookml_dashboard_id != null) {
                it.id?.let { id ->
                    hash[id] = it
                }
            }
        }
        // Repeated ids add the same item again.
        ids?.indices?.forEach {
            val elem = ids[it]
            if (hash.containsKey(elem)) {
                val data = hash[elem]
                if (data != null) {
                    filteredList.add(data)
                }
            }
        }
        return filteredList
    }
}
