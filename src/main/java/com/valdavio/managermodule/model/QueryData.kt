/*
 * Holds a query's visualization type, id, optional config and data, and picks the adapter method
 * name used to render it. getCallAdapterMethod chooses by visualization type, and for HIGHCHARTS
 * also by the config's "type" entry. A null result means no adapter method applies.
 */
package com.valdavio.managermodule.model

import kotlin.collections.ArrayList

/**
 * QueryData is used to feed data to custom looker visualizations (such as single value, highcharts, aggrid)
 */
data class QueryData(
    val visualizationType: VisualizationType,
    val queryId: Long,
    val visConfig: Map<String, Any?>? = null,
    var data: Map<String, Any?>? = null,
    val cartesianTypes: ArrayList<String> = arrayListOf("looker_bar", "looker_column")
) {
    /**
     * The when covers every VisualizationType, so adding a new type forces a new branch here;
     * TEXT, UNKNOWN_IMAGE and unmatched chart types return null.
     */
    fun getCallAdapterMethod(): String? = when (visualizationType) {
        VisualizationType.AG_GRID -> LookerAdapterMethod.AGGRID.methodName
        VisualizationType.SINGLE_VALUE -> LookerAdapterMethod.SV.methodName
        VisualizationType.HIGHCHARTS -> {
            // A null visConfig or a missing "type" key gives null, which matches no branch below
            // and falls to else.
            val highchartsType = visConfig?.get("type")
            when {
                // Checked before the literal comparisons, so with the default list "looker_column"
                // yields CARTESIAN's methodName.
                cartesianTypes.contains(highchartsType) -> LookerAdapterMethod.CARTESIAN.methodName
                highchartsType == "looker_pie" -> LookerAdapterMethod.PIECHART.methodName
                highchartsType == "looker_waterfall" -> LookerAdapterMethod.WATERFALL.methodName
                highchartsType == "looker_wordcloud" -> LookerAdapterMethod.WORDCLOUD.methodName
                highchartsType ==  "looker_funnel" -> LookerAdapterMethod.FUNNEL.methodName
                highchartsType ==  "looker_timeline" -> LookerAdapterMethod.TIMELINE.methodName
                else -> null
            }
        }
        VisualizationType.TEXT, VisualizationType.UNKNOWN_IMAGE -> null
    }
}
