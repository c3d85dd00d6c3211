/*
 * Turns a Long id into its decimal text as a CharSequence.
 */
package com.valdavio.managermodule.bottom_tab

private object BoardCreatorIdFormatter : (Long) -> CharSequence {
    override fun invoke(it: Long) = "$it"
}
