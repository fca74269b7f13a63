package com.vivo.mobilead.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.model.VCustomController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PermissionStrategyTest {

    @Test
    @SuppressWarnings("deprecation")
    public void cellTowerIsNotReadWhereTheMediaForbidsLocation() {
        AdManager.getInstance().init(RuntimeEnvironment.getApplication(), "app1");
        GsmCellLocation cell = new GsmCellLocation();
        cell.setLacAndCid(4711, 815);
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                .setCellLocation(cell);
        PermissionStrategy strategy = PermissionStrategy.getInstance();
        try {
            strategy.setCustomController(new VCustomController() {
                @Override
                public boolean isCanUseLocation() {
                    return false;
                }
            });
            assertEquals(true, strategy.isPhoneStateAllowed());
            assertEquals("", strategy.getCellId());
            assertEquals("", strategy.getLac());
        } finally {
            strategy.setCustomController(null);
        }
    }
}
