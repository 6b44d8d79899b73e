/*
 * Tests the Liliom shop page against the local LiomServer. Each test starts the server first and
 * points liom.server at it, then starts the app through App and registers a "shop" account whose
 * token is stored locally. It then shows RelShop through the activity and waits until the right
 * package's quantity has come back from the server. One test checks the listed packages and a
 * wrong and a right discount code; the other routes a purchase through Billing.market and checks
 * that the page can be used again after it.
 */
package com.rallatia.liom.Main.Shop;

import static com.rallatia.liom.Main.Tools.App.await;
import static com.rallatia.liom.Main.Tools.App.tap;
import static com.rallatia.liom.Main.Tools.App.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.rallatia.liom.Main.Tools.App;
import com.rallatia.liom.MainActivity;
import com.rallatia.liom.R;
import com.rallatia.liom.Setting.mLocalData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import market.Billing;
import server.LiomServer;

/** The Liliom shop against the replacement server; the market's billing is the unpaid stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    LiomServer server;
    MainActivity app;
    View shop;

    @Before
    public void open() throws Exception {
        // The server and the property come before App.start(), so the app's requests from its
        // first moment go to this server.
        server = new LiomServer().start(0);
        System.setProperty("liom.server", "http://127.0.0.1:" + server.port());
        app = App.start();
        LiomServer.Account account = new LiomServer.Account();
        account.token = "shop";
        server.accounts.put("shop", account);
        // The token is stored after the app starts but before RelShop is built, so the shop's
        // requests carry the "shop" account.
        mLocalData.SetToken(app, "shop");
        shop = new RelShop(app);
        MainActivity.getGlobal().FinishRelStartRel(shop);
        // An empty quantity text means the package list has not arrived yet, so this wait lasts
        // until the server's reply is shown.
        await(() -> !text(shop, R.id.txtQuantityRight).isEmpty());
    }

    @After
    public void close() {
        server.stop();
        System.clearProperty("liom.server");
    }

    /**
     * Types a discount code into edtOff and waits until the error text txtOnEror is empty.
     */
    void code(String code) throws Exception {
        ((EditText) shop.findViewById(R.id.edtOff)).setText(code);
        await(() -> text(shop, R.id.txtOnEror).isEmpty());
    }

    @Test
    public void listsThePackagesAndChecksDiscountCodes() throws Exception {
        assertEquals("20 لیلیوم", text(shop, R.id.txtQuantityLeft));
        assertEquals("50 لیلیوم", text(shop, R.id.txtQuantityCenter));
        assertEquals("80,000 تومان", text(shop, R.id.txtFullPriceLiliomRight));
        tap(shop.findViewById(R.id.btnBuyRight));
        assertEquals(View.VISIBLE, shop.findViewById(R.id.relOff).getVisibility());
        code("ABCD");
        // The invalid-code message is in a snackbar outside the shop view, so it is looked up from
        // the window's decor view. The code field is then emptied.
        assertEquals("کد تخفیف نامعتبر است.", text(app.getWindow().getDecorView(), R.id.txtSnackBar));
        assertEquals("", text(shop, R.id.edtOff));
        code("LIOM");
        // 68,000 is 85% of the 80,000 listed for the right package, so the code LIOM takes 15%
        // off; the discount box then hides.
        assertEquals("68,000 تومان", text(shop, R.id.txtPrice));
        assertEquals(View.GONE, shop.findViewById(R.id.relOff).getVisibility());
    }

    @Test
    public void aPurchaseEndsUnpaid() throws Exception {
        Billing.Market market = Billing.market;
        List<String> asked = new ArrayList<>();
        // The wrapper records each SKU asked for and passes the call on to the market that was in
        // place, so the purchase still runs as usual.
        Billing.market = (sku, payload) -> {
            asked.add(sku);
            return market.purchase(sku, payload);
        };
        try {
            tap(shop.findViewById(R.id.btnBuyCenter));
            tap(shop.findViewById(R.id.btnBuy));
        } finally {
            // The original market is put back in finally, so a failing tap cannot leave the
            // wrapper in place for later tests.
            Billing.market = market;
        }
        // Exactly one SKU is asked for, the one for the centre package, on the single buy tap.
        assertEquals("[liliom-50]", asked.toString());
        // After a purchase that ends unpaid, the buy button is visible and clickable again, so the
        // user can retry.
        assertTrue(shop.findViewById(R.id.btnBuy).isClickable());
        assertEquals(View.VISIBLE, shop.findViewById(R.id.btnBuy).getVisibility());
    }
}
