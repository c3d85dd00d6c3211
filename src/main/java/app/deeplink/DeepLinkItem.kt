/*
 * Pairs a deep link's id with the type chosen from its path.
 */
package app.deeplink

import com.valdavio.managermodule.model.LookerItemType

data class DeepLinkItem(val itemId: String, val itemType: LookerItemType)
