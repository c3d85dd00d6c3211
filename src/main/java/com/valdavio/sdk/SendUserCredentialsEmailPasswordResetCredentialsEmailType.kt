/*
 * Type token whose generic superclass records CredentialsEmail for reflective body decoding.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

public class SendUserCredentialsEmailPasswordResetCredentialsEmailType :
    TypeBase<CredentialsEmail>()
