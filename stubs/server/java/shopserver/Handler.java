/* Stand-in for the shop's server (stubs/server, see ShopServer): the handler of one method. */
package shopserver;

import java.util.Map;

/**
 * Answers one method (or one live path). p holds the request's parameters: query and form fields
 * merged, or the top-level values of a JSON body. s is the caller's session, null when the request
 * brought no tokenId. The result is the whole answer, usually built with Answer.
 */
interface Handler {

    Object handle(Map<String, String> p, Session s);
}
