/*
 * Sets a profile and a legal currency in StorageCache, clears the user data and checks that only
 * the profile goes while the currency remains.
 */
package io.lorravan.contract.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.google.gson.Gson;

import io.lorravan.contract.common.bean.LorravanUserProfile;

/** StorageCache on the app's MMKV store (MMKV's native part stood in by ShadowMMKV). */
@RunWith(RobolectricTestRunner.class)
public class StorageCacheTest {

    @Test
    public void clearingUserDataDropsTheProfileButKeepsTheCurrency() {
        // A profile with only a uid is enough to tell that it was stored and later removed.
        LorravanUserProfile profile = new Gson().fromJson("{\"uid\":\"10086\"}", LorravanUserProfile.class);
        StorageCache.INSTANCE.setUserProfile(profile);
        StorageCache.INSTANCE.setLegalCurrency("EUR");

        assertEquals("10086", StorageCache.INSTANCE.getUserProfile().getUid());

        StorageCache.INSTANCE.clearUserData();
        assertNull(StorageCache.INSTANCE.getUserProfile());
        assertEquals("EUR", StorageCache.INSTANCE.getLegalCurrency());
    }
}
