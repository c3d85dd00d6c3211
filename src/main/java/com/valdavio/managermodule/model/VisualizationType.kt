/*
 * Visualization kinds; QueryData maps each one to an adapter method name or null.
 */
package com.valdavio.managermodule.model

enum class VisualizationType {
    SINGLE_VALUE,
    HIGHCHARTS,
    AG_GRID,
    UNKNOWN_IMAGE,
    TEXT
}
