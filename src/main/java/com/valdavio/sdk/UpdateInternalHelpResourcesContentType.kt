package com.valdavio.sdk

import io.ktor.client.call.TypeBase

/**
 * Its generic superclass argument is the type token read by
 * UpdateInternalHelpResourcesContentReceive.
 */
class UpdateInternalHelpResourcesContentType : TypeBase<InternalHelpResourcesContent>()
