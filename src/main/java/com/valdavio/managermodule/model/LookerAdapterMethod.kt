/*
 * Maps each visualization adapter kind to the adapter name string carried in methodName.
 */
package com.valdavio.managermodule.model

enum class LookerAdapterMethod(val methodName: String) {
    SV("SVAdapter"),
    AGGRID("AGGridAdapter"),
    CARTESIAN("CartesianAdapter"),
    PIECHART("PieChartAdapter"),
    WATERFALL("WaterfallAdapter"),
    WORDCLOUD("WordCloudAdapter"),
    FUNNEL("FunnelAdapter"),
    TIMELINE("TimelineAdapter"),
}
