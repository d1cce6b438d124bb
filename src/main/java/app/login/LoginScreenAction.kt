/*
 * Wraps login screen params with a counter that nextAction bumps on each update, so equal params
 * still give an unequal action.
 */
package app.login

data class LoginScreenAction(
    val modCount: Int = 0,
    val params: LoginScreenParams = LoginScreenParams()
) {
    fun nextAction(loginScreenParams: LoginScreenParams) = copy(
        modCount = modCount + 1,
        params = loginScreenParams
    )
}
