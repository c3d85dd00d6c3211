package com.valdavio.sdk

import io.ktor.client.call.TypeBase

/**
 * receiveGitBranch reads GitBranch from this superclass, so its argument must stay.
 */
class GitBranchTypeReference : TypeBase<GitBranch>()
