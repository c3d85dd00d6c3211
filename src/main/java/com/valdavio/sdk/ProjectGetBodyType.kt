package com.valdavio.sdk

import io.ktor.client.call.TypeBase

/**
 * project_get_body reads its ByteArray argument reflectively, so the argument must stay ByteArray.
 */
public class ProjectGetBodyType: TypeBase<ByteArray>()
