/*
 * Subclassing TypeBase keeps Group as a type argument available at runtime.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase

class GroupTypeReference : TypeBase<Group>()
