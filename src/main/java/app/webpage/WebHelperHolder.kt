/*
 * Exposes a nullable, replaceable WebPageHost slot that its owner manages.
 */
package app.webpage

interface WebHelperHolder {

    var helper: WebPageHost?

}
