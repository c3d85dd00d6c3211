package com.valdavio.managermodule.model

/**
 * LookerItemType tells whether an item is a folder, a board, a dashboard, a look or something else
 *
 */
enum class LookerItemType (name: String){
    /**
     * The lowercase text is only a constructor parameter and is not stored. name still returns the
     * constant's own name, for example FOLDER for FOLDER("folder").
     */
    FOLDER("folder"),
    BOARD("board"),
    DASHBOARD("dashboard"),
    LOOK("look"),
    OTHER("other")
}
