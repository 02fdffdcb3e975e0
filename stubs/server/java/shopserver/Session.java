/* Stand-in for the shop's server (stubs/server, see ShopServer): a logged-in session. */
package shopserver;

/**
 * 一次登录：App 之后的请求带 tokenId，并以 source + secretKey 的 MD5 签名
 */
class Session {

    final String tokenId;
    final String secretKey;
    final Model.User user;
    final Model.Firm firm;
    long expiresAt;

    Session(String tokenId, String secretKey, Model.User user, Model.Firm firm, long expiresAt) {
        this.tokenId = tokenId;
        this.secretKey = secretKey;
        this.user = user;
        this.firm = firm;
        this.expiresAt = expiresAt;
    }
}
