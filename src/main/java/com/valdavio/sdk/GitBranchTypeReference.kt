/*
 * Subclass binding TypeBase to GitBranch; receiveGitBranch reads that argument reflectively.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

class GitBranchTypeReference : TypeBase<GitBranch>()
