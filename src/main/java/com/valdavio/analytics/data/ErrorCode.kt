/*
 * Declares seventeen named error-code constants in the analytics data package.
 */
package com.valdavio.analytics.data

enum class ErrorCode {
  c400,
  c600,
  c601,
  c605,
  c606,
  c607,
  c608,
  c609,
  c610,
  c611,
  c612,
  c613,
  c615,
  c616,
  c620,
  c621,
  c622
}
