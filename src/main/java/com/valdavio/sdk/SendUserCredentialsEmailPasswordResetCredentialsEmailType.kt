package com.valdavio.sdk

import io.ktor.client.call.d_2

/**
 * Naming CredentialsEmail here lets the receive function read it via genericSuperclass.
 */
public class SendUserCredentialsEmailPasswordResetCredentialsEmailType :
    d_2<CredentialsEmail>()
