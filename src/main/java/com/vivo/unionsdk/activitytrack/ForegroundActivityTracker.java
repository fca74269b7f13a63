/*
 * Extends the activity table to follow the front activity and turn lifecycle events into
 * account-state codes sent through AccountStateDispatcher. A resumed activity accepted by
 * ActivityFilter becomes the primary one, and any other resumed activity becomes the secondary.
 * Pausing or stopping the primary, the first event into an empty table, and the table going empty
 * each lead to a dispatched state. mergeActivityInfos imports activities tracked elsewhere and
 * registers this object as a dispatcher listener, which is how onStateChanged gets reached.
 */
package com.vivo.unionsdk.activitytrack;

import android.app.Activity;
import android.util.SparseArray;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.ActivityFilter;
import com.vivo.unionsdk.login.state.AccountStateDispatcher;
import com.vivo.unionsdk.login.state.ActivityStateListener;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;

/**
 * 负责处理Activity的生命周期事件，并分发相应的状态
 */
public class ForegroundActivityTracker extends ActivityTracker implements ActivityStateListener {

    /**
     * 通过过滤器识别出的Activity的hashCode
     */
    private int primaryActivityHash;

    /**
     * 其他最近恢复的Activity的hashCode
     */
    private int secondaryActivityHash;

    /**
     * Only keys missing here are copied, so existing entries win. A copied entry in state 3
     * becomes primary, and if several qualify, the last one in iteration order wins.
     */
    public void mergeActivityInfos(SparseArray<ActivityInfo> activityInfos) {
        for (int i = 0; i < activityInfos.size(); i++) {
            int activityHash = activityInfos.keyAt(i);
            LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 244), Base64DecryptUtils.decrypt(new byte[]{}, 72) + activityHash);
            if (this.activityInfos.get(activityHash) == null) {
                this.activityInfos.put(activityHash, activityInfos.valueAt(i));
                if (activityInfos.valueAt(i).mState == 3) {
                    primaryActivityHash = activityHash;
                }
            }
        }
        AccountStateDispatcher.getInstance().addListener(this);
    }

    /**
     * 获取primary对应的Activity，如果没有，则获取secondary对应的Activity
     */
    public Activity getPrimaryActivity() {
        ActivityInfo activityInfo = activityInfos.get(primaryActivityHash);
        String message = HexDecryptUtils.decrypt(new byte[]{}, 28) + primaryActivityHash
                + HexDecryptUtils.decrypt(new byte[]{}, 102) + activityInfo;
        LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 95), message);

        // Falls back to the last resumed non-primary activity, and returns null when neither hash
        // is still in the table, for example after both were destroyed.
        if (activityInfo != null) {
            return activityInfo.mActivity;
        } else {
            activityInfo = activityInfos.get(secondaryActivityHash);
            if (activityInfo != null) {
                return activityInfo.mActivity;
            } else {
                return null;
            }
        }
    }

    @Override
    public void updateActivityState(Activity activity, int state) {
        int key = activity.hashCode();
        // Read before super changes the table: it is true only when this event is the first into
        // an empty table, such as the first onCreate after launch.
        boolean restored = activityInfos.size() == 0;
        boolean backed = false;
        boolean detached = false;

        if (state == 3) {
            if (ActivityFilter.isPrimaryActivity(activity.getClass().getCanonicalName())) {
                LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 121), HexDecryptUtils.decrypt(new byte[]{}, 194));
                primaryActivityHash = key;
            } else {
                LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 209), HexDecryptUtils.decrypt(new byte[]{}, 203));
                secondaryActivityHash = key;
            }
        } else if (primaryActivityHash == key && state == 5) {
            LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 45), HexDecryptUtils.decrypt(new byte[]{}, 91));
            detached = true;
        } else if (primaryActivityHash == key && state == 4) {
            LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 201), HexDecryptUtils.decrypt(new byte[]{}, 113));
            backed = true;
        }

        String message = HexDecryptUtils.decrypt(new byte[]{}, 78) + key
                + HexDecryptUtils.decrypt(new byte[]{}, 120) + state;
        LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 174), message);

        // The table is updated before the dispatch checks, so the final size test already sees a
        // destroy applied.
        super.updateActivityState(activity, state);

        // 当前状态为1时不再分发
        if (AccountStateDispatcher.getInstance().getState() == 1) {
            return;
        }

        // One event can send several states, in this order: 3, then 7, then 5 or 4, then 6. For
        // example, the first onCreate into an empty table sends only 3, because the table holds
        // one entry afterwards.
        if (restored) {
            AccountStateDispatcher.getInstance().setState(3);
        }

        if (detached) {
            AccountStateDispatcher.getInstance().setState(7);
        }

        if (backed) {
            AccountStateDispatcher.getInstance().setState(5);
        } else if (state == 3 && ActivityFilter.isPrimaryActivity(activity.getClass().getCanonicalName())) {
            // A resume of a filter-accepted activity sends 4; a pause cannot reach this branch
            // because its state is not 3.
            AccountStateDispatcher.getInstance().setState(4);
        }

        // 已没有存活的Activity
        if (activityInfos.size() == 0) {
            AccountStateDispatcher.getInstance().setState(6);
        }
    }

    @Override
    public void onStateChanged(int state) {
        // State 2 is handled once. The listener removes itself, then reports 3 if any activity is
        // tracked, and also 4 if the primary is still in the table.
        if (state == 2) {
            AccountStateDispatcher.getInstance().removeListener(this);
            if (activityInfos.size() > 0) {
                AccountStateDispatcher.getInstance().setState(3);
            }
            if (activityInfos.get(primaryActivityHash) != null) {
                AccountStateDispatcher.getInstance().setState(4);
            }
        }
    }

}
