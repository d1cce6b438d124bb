/*
 * Parameterless block that passes only "authorizationRequest" to BaseBlock.
 */
package app.mosaic

class AuthorizationRequestItem : BaseBlock("authorizationRequest")
