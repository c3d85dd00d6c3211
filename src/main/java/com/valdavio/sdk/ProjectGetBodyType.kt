/*
 * Subclassing TypeBase keeps ByteArray in the generic superclass for project_get_body's reflection
 * lookup.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

public class ProjectGetBodyType: TypeBase<ByteArray>()
