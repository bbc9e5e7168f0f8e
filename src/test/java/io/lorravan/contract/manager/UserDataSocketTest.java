/*
 * Sends an index-price subscribe frame through LoginDataManager to a local StandInServer and waits
 * up to 10 seconds for the BizEvent.Permanent.IndexPriceData that EventBus delivers to
 * onIndexPrice. The test registers itself on the default EventBus after the server starts and
 * unregisters in tearDown, since that bus is shared by the whole process. The event's bean is
 * compared with eth and, exactly, with the server's eth price.
 */
package io.lorravan.contract.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import io.lorravan.contract.common.event.BizEvent;
import io.lorravan.contract.common.http.LocalTls;
import io.lorravan.server.StandInServer;

/** A screen's index-price subscription on the user data socket comes back as an event. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UserDataSocketTest {
    private StandInServer server;
    private final BlockingQueue<BizEvent.Permanent.IndexPriceData> prices = new LinkedBlockingQueue<>();

    /**
     * EventBus calls this for each IndexPriceData posted; the queue hands the events to the test
     * thread.
     */
    @Subscribe
    public void onIndexPrice(BizEvent.Permanent.IndexPriceData event) {
        prices.add(event);
    }

    @Before
    public void setUp() throws Exception {
        server = new StandInServer(LocalTls.httpsServer());
        server.stepMillis = 60_000;
        server.start(0);
        System.setProperty("lorravan.baseUrl", server.baseUrl());
        // Registration comes before sendMessage, so an answer posted quickly is not missed.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        server.shutdown();
        System.clearProperty("lorravan.baseUrl");
    }

    @Test
    public void indexPriceSubscriptionIsAnsweredWithTheCoinsPrice() throws Exception {
        LoginDataManager.INSTANCE.sendMessage("{\"event\":\"subscribe\",\"params\":{\"biz\":\"index_price\","
                + "\"type\":\"index_price\",\"base\":\"eth\",\"quote\":\"usd\",\"zip\":false}}");

        // null after 10 seconds makes assertNotNull fail.
        BizEvent.Permanent.IndexPriceData event = prices.poll(10, TimeUnit.SECONDS);

        assertNotNull(event);
        assertEquals("eth", event.indexPriceBean.getN());
        assertEquals(server.state.coin("eth").price, event.indexPriceBean.getP(), 0);
    }
}
