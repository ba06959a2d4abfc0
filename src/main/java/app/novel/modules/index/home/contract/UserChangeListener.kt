/*
 * Told the user's type and whether a user is logged in.
 */
package app.novel.modules.index.home.contract

interface UserChangeListener {
    fun onUserChanged(userType: Int, loggedIn: Boolean)
}
