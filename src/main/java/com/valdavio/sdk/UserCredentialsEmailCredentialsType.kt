/*
 * Subclasses TypeBase so its generic superclass records the CredentialsEmail argument.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

class UserCredentialsEmailCredentialsType : TypeBase<CredentialsEmail>()
