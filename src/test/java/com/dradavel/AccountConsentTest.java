package com.dradavel;

import static org.junit.Assert.assertEquals;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.login.account.AccountManager;
import app.router.lifecycle.EventMessage;

/** Without the player's consent the account SDK stays idle: sign-in and real-name answer no at once. */
@RunWith(RobolectricTestRunner.class)
public class AccountConsentTest {
    private final List<String> events = new ArrayList<>();

    @Subscribe
    public void onEvent(EventMessage message) {
        events.add(message.getType() + Arrays.toString(message.getParams()));
    }

    @Test
    public void withoutConsentLoginAndRealNameAnswerNo() {
        AccountManager.instance = null; // a new process: no account state from the runs of other tests
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        EventBus.getDefault().register(this);
        try {
            controller.get().login(1);
            controller.get().openAuth();
        } finally {
            EventBus.getDefault().unregister(this);
            controller.pause().stop().destroy();
        }
        assertEquals("[0[false], 24[{\"code\":1,\"age\":0}]]", events.toString());
    }
}
