/*
 * Records InternalHelpResourcesContent as TypeBase's argument, which
 * UpdateInternalHelpResourcesContentReceive reads by reflection.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

class UpdateInternalHelpResourcesContentType : TypeBase<InternalHelpResourcesContent>()
