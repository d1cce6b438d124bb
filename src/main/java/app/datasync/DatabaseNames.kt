/*
 * Holds the fixed database name strings for favorites, features and the cart list.
 */
package app.datasync

class DatabaseNames {
    val favoriteDbName: String = ".ext.YOUR_DATASYNC_APP_ID@zennolix_favorite_db"
    val featuresDbName: String = ".ext.YOUR_DATASYNC_APP_ID@zennolix_features_db"
    val cartListDbName: String = ".ext.YOUR_DATASYNC_APP_ID@zennolixCartListDb"
}
