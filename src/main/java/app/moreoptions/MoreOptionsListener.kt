/*
 * Actions the options bottom sheet reports when one of its rows is tapped.
 */
package app.moreoptions

interface MoreOptionsListener{
    fun removeFromFavorites(o : Boolean?)
    fun openInfo()
    fun copyLink()
    fun share()
    fun addToFavorites(
        getFromRemote: Boolean?
    )
}
