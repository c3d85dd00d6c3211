package com.valdavio.sdk

import io.ktor.client.call.TypeBase

/**
 * A concrete subclass records Project in its generic superclass, so reflection can still see it.
 */
class ProjectType : TypeBase<Project>()
