// Stand-in for the market's in-app billing SDK (not rebuilt, not served by any registry), own code:
// the market is never reached, so every purchase ends unpaid. The answering market is a field of
// interface type, so a test can put a paying one in its place.
package market;

public final class Billing {
    /** The market's side of one purchase: the purchase token when paid, null when not. */
    public interface Market {
        String purchase(String sku, String payload);
    }

    public static Market market = (sku, payload) -> null;
}
