/*
 * Subclasses TypeBase with Setting, keeping that argument in its generic superclass.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

class SetSettingPatchSettingType : TypeBase<Setting>() {
}
