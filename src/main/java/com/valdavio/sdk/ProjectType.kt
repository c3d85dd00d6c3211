/*
 * A concrete TypeBase subclass that fixes the type argument to Project.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

class ProjectType : TypeBase<Project>()
