/*
 * Each class fixes TypeBase's type argument in its superclass, so reading the generic superclass
 * at run time gives ByteArray, String, a model, an array of models or HttpStatement.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpStatement

// Type tokens the request helpers read their body types from.
class AllGroupUsersBytesType : TypeBase<ByteArray>()
class CreateRoleBytesTypeReference : TypeBase<ByteArray>()
class DashboardLayoutComponentByteArrayType : TypeBase<ByteArray>()
class DefaultColorCollectionTypeReference : TypeBase<ColorCollection>()
class DeleteContentFavoriteDeleteStringType : TypeBase<String>()
class LookerSDKDeleteUserCredentialsSamlStringType : TypeBase<String>()
class ScheduledPlanTypeReference : TypeBase<ScheduledPlan>()
/**
 * The array type survives too: this token yields an array of ScheduledPlan, not ScheduledPlan.
 */
class ScheduledPlansForLookGetPlansType : TypeBase<Array<ScheduledPlan>>()
class SearchFoldersGetBytesType : TypeBase<ByteArray>()
class SearchUsersNamesResultType : TypeBase<Array<User>>()
class UpdateContentMetadataPatchBytesType : TypeBase<ByteArray>()
class UpdateContentMetadataPatchStatementType : TypeBase<HttpStatement>()
class UpdateInternalHelpResourcesType : TypeBase<InternalHelpResources>()
class UserGetBytesType : TypeBase<ByteArray>()
