/*
 * Drives the local cart store through one goods row: it is inserted with count 2, changed to 5,
 * then deleted. After each write the main looper is idled so the change listener has run before
 * anything is read, and the counter must rise by exactly one per write.
 */
package com.brisarex.gss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brisarex.gss.provider.CartManager;

import crm.guss.com.netcenter.Bean.CommitCart;
import crm.guss.com.netcenter.Bean.GoodsInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The local cart store, through CartManager and the content provider behind it.
 */
@RunWith(RobolectricTestRunner.class)
public class CartManagerTest {

    @Test
    public void keepsUpdatesAndDeletesGoodsAndTellsItsObserver() {
        CartManager cartManager = new CartManager(RuntimeEnvironment.getApplication());
        // The observer is registered before any write, so the listener set next sees all three
        // changes; it is unregistered at the end.
        cartManager.registerOberver();
        int[] changes = {0};
        cartManager.setCartUpdateListener(() -> changes[0]++);

        GoodsInfo goods = new GoodsInfo();
        goods.setId("g1");
        goods.setGoodsName("土豆");
        goods.setGssPrice("2.5");
        CommitCart commitCart = cartManager.addCommitCart(goods);
        commitCart.setCount(2);
        cartManager.insertGoods(commitCart);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, changes[0]);
        assertTrue(cartManager.isGoodsById("g1"));
        assertEquals("土豆", cartManager.queryGoodsById("g1").getGoodsName());
        assertEquals(2, cartManager.queryCartCount());

        // The count ends at 5, not 2 + 5: in this call the given number becomes the stored count.
        cartManager.updateGoodsCount("g1", 5, "add");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, changes[0]);
        assertEquals(5, cartManager.queryCartCount());

        cartManager.deleteGoodsByGoodsId("g1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, changes[0]);
        assertFalse(cartManager.isGoodsById("g1"));
        assertEquals(0, cartManager.queryCartCount());
        cartManager.unRegisterObserver();
    }
}
