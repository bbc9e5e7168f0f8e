package io.lorravan.contract.common.bean.all;

import static org.junit.Assert.assertEquals;

import java.util.Collections;

import org.junit.Test;

/** The fiat limits of a quick OTC trade: price times the quantity limits, rounded up. */
public class OTCConfigBeanTest {

    /** 1.1 times 100 is 110 exactly, though the double product is 110.00000000000001. */
    @Test
    public void aWholeProductStaysWhole() {
        OTCConfigBean config = new OTCConfigBean(100, 50, 1, Collections.emptyList());
        assertEquals(110, config.maxPrice(1.1));
        assertEquals(55, config.minPrice(1.1));
        assertEquals(4, new OTCConfigBean(3, 3, 1, Collections.emptyList()).maxPrice(1.25));
    }
}
