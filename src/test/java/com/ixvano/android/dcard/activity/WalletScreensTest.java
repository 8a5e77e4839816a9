/*
 * Robolectric tests that open each wallet activity with the extras its caller sets and check the
 * texts, dialogs and started activities that result. setUp binds both chip service classes and
 * fills the card-information cache before any screen is built, and tearDown empties the cache
 * again. settle lets background work post its results back to the main thread, and shownMessage
 * reads the message of the latest dialog, which is where most refusals surface. Tests that change
 * shared static data, such as the chip's systems, the wallet's card list or the design repository,
 * restore it in a finally block so later tests see the original.
 */
package com.ixvano.android.dcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.storage.CardDesignRepository;
import app.storage.CardInformationCache;
import app.util.UrlNavigator;

import com.ixvano.android.dcard.controller.q0.ChipIdSettingReader;
import com.ixvano.android.dcard.controller.r0.TokenSdkClient;
import com.ixvano.android.dcard.model.http.apiobjects.DCCardInformation;
import com.ixvano.android.dcard.model.http.apiobjects.ItemList;
import com.ixvano.android.dcard.model.statemanager.StatusManager;
import com.ixvano.dcard.R;
import com.pelsaria.mfc.FSC;
import com.pelsaria.mfc.Felica;
import com.pelsaria.mfc.mfi.Card;
import com.pelsaria.mfc.mfi.MfiClient;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import trs.TrsManager;

/** The phone-wallet screens, each opened with the intent its caller builds, on the stand-in chip. */
@RunWith(RobolectricTestRunner.class)
public class WalletScreensTest {
    /**
     * Taken fresh in setUp; used to register service bindings and resolvable intents, and to read
     * activities started through the application.
     */
    private Application mApp;

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        // An intent naming each class is mapped to the binder from onBind of a Robolectric-built
        // instance, so the activities' bindService calls connect in-process. The raw Class cast is
        // needed because setupService wants a Service subclass and the array holds Class<?>.
        for (Class<?> cls : new Class<?>[]{Felica.class, FSC.class}) {
            shadowOf(mApp).setComponentNameAndServiceForBindServiceForIntent(new Intent().setClass(mApp, cls),
                    new ComponentName(mApp, cls), Robolectric.setupService((Class) cls).onBind(null));
        }
        // as the login's card-information request leaves it
        DCCardInformation card = new DCCardInformation();
        // The cache is filled before any activity is built so screens that read card information
        // while creating find a card.
        card.setCreditType("1");
        card.setCreditBrand("VISA");
        card.setCreditNumber("4980000000000001");
        card.setDesignCode("01");
        CardInformationCache.getInstance().setCardInformation(card);
    }

    @After
    public void tearDown() {
        // Resetting to null keeps the card from leaking into other test classes that share the
        // singleton.
        CardInformationCache.getInstance().setCardInformation(null);
    }

    /**
     * Each of the 100 rounds runs the posted main-thread tasks and then sleeps 20 ms, giving
     * background threads about 2 s in all (100 × 20 ms). An interrupt ends the wait early without
     * failing the test.
     */
    private static void settle() {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { return; }
        }
    }

    @Test
    public void fixSettingShowsTheCardAndReadsTheDpointSettingFromTheChip() {
        MobileWalletFixSettingActivity a = Robolectric.buildActivity(MobileWalletFixSettingActivity.Dcard.class,
                new Intent().putExtra("", "4980000000000001")).setup().get();
        settle();
        assertEquals("4980000000000001", ((TextView) a.findViewById(R.id.id_setting)).getText().toString());
        String dpoint = ((TextView) a.findViewById(R.id.d_point_setting)).getText().toString();
        // Either text is accepted, because which one appears depends on what the chip holds. The
        // test only checks that the read finished and filled the view.
        assertTrue(dpoint.equals(a.getString(R.string.mobile_wallet_fix_d_point_setting))
                || dpoint.equals(a.getString(R.string.mobile_wallet_fix_d_point_no_setting)));
        a.findViewById(R.id.id_setting_button).performClick(); // the card app is not installed here
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void fixSettingReadsTheChipAgainOnResumeAfterItsSystemWasNotFound() {
        // The entry keyed 0xFE00 is removed so the first read fails.
        Map<Integer, byte[][]> common = Felica.Chip.systems.remove(0xFE00);
        ActivityController<MobileWalletFixSettingActivity.Dcard> c;
        try {
            c = Robolectric.buildActivity(MobileWalletFixSettingActivity.Dcard.class,
                    new Intent().putExtra("", "4980000000000001")).setup();
            settle();
        } finally {
            // It is put back in finally even if setup throws, so no other test sees the reduced
            // chip.
            Felica.Chip.systems.put(0xFE00, common);
        }
        // Pausing and resuming triggers a second read, now against the complete chip, which must
        // fill the view with one of the two texts.
        c.pause().resume();
        settle();
        String dpoint = ((TextView) c.get().findViewById(R.id.d_point_setting)).getText().toString();
        assertTrue(dpoint.equals(c.get().getString(R.string.mobile_wallet_fix_d_point_setting))
                || dpoint.equals(c.get().getString(R.string.mobile_wallet_fix_d_point_no_setting)));
    }

    /** Every hidden key is "": the design's code, images and text colour all read the one value, a URL. */
    @Test
    public void aCardDesignWithAnUnreadableTextColourShowsTheLocalFace() throws Exception {
        // Port 0 lets the system pick a free port. Every path is answered with the same image
        // bytes, so the design URL is reachable.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            byte[] image = Base64.getDecoder().decode(PNG);
            exchange.sendResponseHeaders(200, image.length);
            exchange.getResponseBody().write(image);
            exchange.close();
        });
        server.start();
        try {
            String design = "http://localhost:" + server.getAddress().getPort() + "/design";
            ItemList designs = new ItemList();
            designs.toObject(new JSONObject().put("", new JSONArray().put(new JSONObject().put("", design))));
            CardDesignRepository.getInstance().setItemList(designs);
            MobileWalletSettingActivity a = Robolectric.buildActivity(MobileWalletSettingActivity.Dcard.class,
                    new Intent().putExtra("", design)).setup().get();
            settle();
            ImageView thumb = a.findViewById(R.id.card_thumb);
            // getCreatedFromResId shows the thumbnail came from a packaged drawable rather than
            // the downloaded bytes.
            assertEquals(R.drawable.dcard_silver_00005, shadowOf(thumb.getDrawable()).getCreatedFromResId());
        } finally {
            server.stop(0);
            // Clearing in finally keeps the design list from reaching later tests.
            CardDesignRepository.getInstance().clear();
        }
    }

    /** A 1x1 PNG. */
    private static final String PNG =
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==";

    @Test
    public void aPinAsksTheTokenSdkForTheRequestAndItsOptionsAndShowsItsRefusal() {
        MobileWalletSettingActivity a = Robolectric.buildActivity(MobileWalletSettingActivity.Dcard.class).setup().get();
        // typing the 4th digit would hide the keyboard through getSystemService(""), which is null here
        assertTrue(a.setting("1234"));
        settle();
        assertEquals("2", shownMessage()); // CardManager.enrollToken: bad arguments (hidden patterns)
        // A refused request starts no activity; only the dialog reports it.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void theIdReadingSendsTheOtpToBeVerifiedAndShowsTheRefusal() {
        DCIDInformationReadingActivity a = Robolectric.buildActivity(DCIDInformationReadingActivity.DcardNext.class,
                new Intent().putExtra("", "123456")).setup().get();
        settle();
        assertEquals("2", shownMessage()); // CardManager.verifyOTP: bad arguments (hidden patterns)
        // The refusal leaves the reading screen open instead of finishing it.
        assertFalse(a.isFinishing());
    }

    @Test
    public void aChipWithoutCardIsReadAsIdNotSetOnBothScreens() throws Exception {
        // The list is copied before it is cleared so finally can restore the same cards.
        List<Card> cards = new ArrayList<>(MfiClient.Wallet.cards);
        MfiClient.Wallet.cards.clear();
        try {
            MobileWalletFixSettingActivity.DcardNext a = Robolectric.buildActivity(MobileWalletFixSettingActivity.DcardNext.class,
                    new Intent().putExtra("", "4980000000000001")).setup().get();
            a.onSuccessGetCards("PTOKEN", null); // the token SDK's card list holds no card: the chip is read
            settle();
            assertEquals("2", shownMessage()); // ID not set: the card is made the default (CardManager: bad arguments)

            // Whichever callback fires stores its argument. An error or an intent would then fail
            // the equality check against the enum constant a.
            final AtomicReference<Object> read = new AtomicReference<>();
            ChipIdSettingReader.getInstance().readIdSetting(new ChipIdSettingReader.ReadListener() {
                public void onError(com.ixvano.android.dcard.c.h.ChipError error) { read.set(error); }
                public void onResult(TokenSdkClient.IdSettingOnChip type, String iccid) { read.set(type); }
                public void onRequestActivity(Intent intent) { read.set(intent); }
            });
            settle();
            assertEquals(TokenSdkClient.IdSettingOnChip.a, read.get());
        } finally {
            MfiClient.Wallet.cards.addAll(cards);
        }
    }

    @Test
    public void idvSelectionByCallCentreReportsAMissingPhoneApp() {
        MobileWalletIdvSelectionActivity a = Robolectric.buildActivity(MobileWalletIdvSelectionActivity.class,
                new Intent().putExtra("", "request-1")).setup().get();
        View call = a.findViewById(R.id.mobile_wallet_selection_item_callcenter);
        assertEquals(View.VISIBLE, call.getVisibility());
        assertTrue(((TextView) call.findViewById(R.id.text_tel)).getText().length() > 0);
        // SystemClock.sleep moves Robolectric's clock forward without waiting in real time.
        SystemClock.sleep(30000); // past the app's double-tap guard
        a.findViewById(R.id.mobile_wallet_selection_button_next).performClick();
        // No activity resolves the call intent in the test package manager, so the screen reports
        // the missing app and starts nothing.
        assertEquals("NO_CALL_APP", shownMessage());
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void idvSelectionBySmsShowsTheTisErrorWhenTheOtpRequestIsRefused() {
        MobileWalletIdvSelectionActivity a = Robolectric.buildActivity(MobileWalletIdvSelectionActivity.class,
                new Intent().putExtra("", "request-1")).setup().get();
        a.findViewById(R.id.mobile_wallet_selection_item_sms).performClick();
        SystemClock.sleep(40000);
        a.findViewById(R.id.mobile_wallet_selection_button_next).performClick();
        settle();
        assertEquals("2", shownMessage()); // the token SDK's "bad arguments"
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    private static String shownMessage() {
        // Fails the test when there is no dialog or it is hidden, then returns the text of the
        // platform's standard message view.
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d != null && d.isShowing());
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void idvVerifyHandsTheOtpToTheIdReading() {
        MobileWalletIdvVerifyActivity a = Robolectric.buildActivity(MobileWalletIdvVerifyActivity.class,
                new Intent().putExtra("", "otp-session-1")).setup().get();
        View next = a.findViewById(R.id.mobile_wallet_idv_vertify_button_next);
        ((EditText) a.findViewById(R.id.mobile_wallet_idv_vertify_otp)).setText("12345");
        assertTrue(!next.isEnabled());
        ((EditText) a.findViewById(R.id.mobile_wallet_idv_vertify_otp)).setText("123456");
        assertTrue(next.isEnabled());
        next.performClick();
        // The next button hands the typed OTP on under the empty extra key.
        Intent reading = shadowOf(a).getNextStartedActivity();
        assertEquals(DCIDInformationReadingActivity.DcardNext.class.getName(), reading.getComponent().getClassName());
        assertEquals("123456", reading.getStringExtra(""));
    }

    @Test
    public void aCompletedWalletSettingIsKeptForTheRecoveryAtStart() {
        MobileWalletSettingActivity.Dcard setting = Robolectric.buildActivity(MobileWalletSettingActivity.Dcard.class).setup().get();
        // Request code 10 with RESULT_OK and no data is delivered directly, as the selection
        // screen's return would be.
        setting.onActivityResult(10, Activity.RESULT_OK, null); // the selection screen's result
        // The status is static, so the recovery screen built below reads the value this call
        // stored.
        assertEquals(StatusManager.Status.CREATED, StatusManager.getStatus());
        assertFalse(TrsManager.getInstance().isInitialized()); // the token SDK refuses its set-up values (hidden patterns)

        // At start the recovery screen routes to the top screen and finishes itself.
        MobileWalletSettingRecoveryActivity a = Robolectric.buildActivity(MobileWalletSettingRecoveryActivity.class).setup().get();
        Intent home = shadowOf(a).getNextStartedActivity();
        assertEquals(DcardTopActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void idNotSetScreenOpensTheContactPageFromItsErrorDialogAndLeavesTheCrashHandlerAtItsEnd() {
        // The handler is saved before the screen exists so it can be compared by identity after
        // destroy.
        Thread.UncaughtExceptionHandler crashHandler = Thread.getDefaultUncaughtExceptionHandler();
        ActivityController<MobileWalletIDNotSetActivity.Dcard> screen =
                Robolectric.buildActivity(MobileWalletIDNotSetActivity.Dcard.class).setup();
        MobileWalletIDNotSetActivity.Dcard a = screen.get();
        Uri contact = Uri.parse(UrlNavigator.getContactUrl(a));
        // Registering a browser-like activity for the contact URI lets that intent resolve, so its
        // start is recorded.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        shadowOf(mApp.getPackageManager()).addResolveInfoForIntent(new Intent("", contact), browser);
        a.dispErrorDialogOnUiThread(405);
        settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The main looper is idled once more to run the start posted by the click.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(contact, shadowOf(mApp).getNextStartedActivity().getData());

        // After destroy the default uncaught-exception handler must be the same object saved
        // before the screen was built.
        screen.destroy();
        assertSame(crashHandler, Thread.getDefaultUncaughtExceptionHandler());
    }
}
