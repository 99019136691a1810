/*
 * Robolectric tests that start the whole app through AppHost and check what its account paths hand
 * to the engine: billing through IabHelper, licence calls, social calls through a Facebook client,
 * Appboy marketing, crash dumps and the analytics session. Results are read from Engine.get():
 * calls() holds text records of engine calls in order, and events() holds long arrays whose first
 * two elements are the event id and a code. The two helpers filter these. After each test,
 * IabHelper is reset and the running host is stopped.
 */
package com.elrorio.copilot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;

import com.appboy.Appboy;
import com.appboy.enums.CardCategory;
import com.appboy.models.cards.Card;
import com.appboy.models.cards.TextAnnouncementCard;
import com.elrorio.copilot.billing.IabHelper;
import com.elrorio.copilot.billing.Purchase;
import com.elrorio.copilot.billing.SkuDetails;
import com.elrorio.copilot.util.AppboyInterface;
import com.elrorio.copilot.util.GoogleAnalyticsInterface;
import com.facebook.android.Facebook;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.engine.Engine;

/**
 * Purchases, the licence check, social sharing, marketing cards, crash reports and
 * analytics, each through the stand-in of a service that can't be reached here.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountServicesTest {
	private AppHost host;

	@After
	public void tearDown() {
		// IabHelper is set up through static methods, so it is reset before the next test sets it
		// up again.
		IabHelper.reset();
		// Null when a test has already stopped the host itself and cleared the field, or when
		// start failed.
		if (host != null) {
			host.stop();
		}
	}

	/**
	 * Keeps the recorded order, so a test can index matches, for example get(1) for the second
	 * UpdateCards call.
	 */
	private static List<String> callsStartingWith(String prefix) {
		List<String> found = new ArrayList<String>();
		for (String call : Engine.get().calls()) {
			if (call.startsWith(prefix)) {
				found.add(call);
			}
		}
		return found;
	}

	/**
	 * Gives e[1] of every event whose e[0] equals event. With events {114, -302} and {10, -201},
	 * eventCodes(114) returns [-302].
	 */
	private static List<Long> eventCodes(long event) {
		List<Long> codes = new ArrayList<Long>();
		for (long[] e : Engine.get().events()) {
			if (e[0] == event) {
				codes.add(e[1]);
			}
		}
		return codes;
	}

	@Test
	public void purchasesAreIgnoredWhileTheStoreIsUnavailable() {
		// Nothing has made billing available in IabHelper, so the store counts as unavailable.
		host = AppHost.start(null);
		NativeApp app = NativeApp.getNativeApp();
		assertFalse(app.checkBillingSupported());
		app.requestPurchase("premium");
		app.requestRestorePurchases();
		app.requestFeatureDetails(Arrays.asList("premium"));
		// A feature-details request is still answered, with an empty list.
		assertEquals(Arrays.asList("processBillingFeatures []"), callsStartingWith("processBillingFeatures"));
		assertTrue(callsStartingWith("addPendingTransaction").isEmpty());
		// The purchase request fails silently: no event 114 code is posted.
		assertTrue(eventCodes(114).isEmpty());
	}

	@Test
	public void ownedPurchasesAreReportedUntilTheEngineConfirmsThem() {
		// Set before start because start-up already asks the store what is owned.
		IabHelper.setBillingAvailable(true);
		IabHelper.addOwnedPurchase(new Purchase("traffic", "order-1"));
		IabHelper.addSkuDetails(new SkuDetails("traffic", "$9.99", "Traffic", "Live traffic", "USD", 9990000));
		host = AppHost.start(null);
		NativeApp app = NativeApp.getNativeApp();
		assertTrue(app.checkBillingSupported());
		// Set-up restores what is owned.
		assertEquals(Arrays.asList("addPendingTransaction traffic order-1"), callsStartingWith("addPendingTransaction"));

		app.requestFeatureDetails(Arrays.asList("traffic", "speedcams"));
		// The details reach the engine later on the main looper, so it has to run first.
		host.idle();
		List<String> details = callsStartingWith("processBillingFeatures");
		assertEquals(1, details.size());
		assertTrue(details.get(0).startsWith("processBillingFeatures [SKU:traffic; Price:$9.99;"));
		// speedcams has no SkuDetails, so it is left out of the answer instead of failing it.
		assertFalse(details.get(0).contains("speedcams"));

		// Buying what is owned reports the owned purchase again; buying what can't be had fails.
		app.requestPurchase("traffic");
		// The count goes from the one set-up report to three after buying the SKU already owned.
		assertEquals(3, callsStartingWith("addPendingTransaction").size());
		app.requestPurchase("speedcams");
		// The SKU with no details gives exactly one event 114 code, -302.
		assertEquals(Arrays.asList((long) -302), eventCodes(114));

		// Once the engine confirms order-1, a restore reports nothing new, so the count stays at
		// three.
		app.purchaseComplete("traffic", "order-1");
		host.idle();
		app.requestRestorePurchases();
		assertEquals(3, callsStartingWith("addPendingTransaction").size());
	}

	@Test
	public void licenceChecksAreRefusedOnlineAndOffline() {
		host = AppHost.start(null);
		NativeApp app = NativeApp.getNativeApp();
		// Odd names as the app defines them; the key is passed before the online check.
		app.qyttcopyrr("a-key");
		assertEquals(-723, app.sicvwkvzcjjcied());
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the device looks offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		long start = System.currentTimeMillis();
		assertEquals(-725, app.deamvlvrrxqbbzo());
		// The offline answer must come within 5 s, so the check must not sit waiting on a network.
		assertTrue(System.currentTimeMillis() - start < 5000);
	}

	@Test
	public void socialCallsEndInTheirFailureCodes() {
		host = AppHost.start(null);
		NativeApp app = NativeApp.getNativeApp();
		app.showFacebookLogin();
		app.postFacebookStatus("On my way");
		assertEquals(0, app.getFacebookPlaces("42.3,-71.1").length);
		app.doFacebookCheckin("1234", "42.3,-71.1", "Here");
		assertEquals(0, app.getFacebookFriendsPlaces().length);
		// Without a signed-in account, each of the five calls posts one event 10 code, in call
		// order.
		assertEquals(Arrays.asList(-201L, -204L, -202L, -203L, -205L), eventCodes(10));
	}

	@Test
	public void socialErrorAnswersEndInTheirFailureCodesAndLoginSearchesOffTheMainThread() throws Exception {
		host = AppHost.start(null);
		NativeApp app = NativeApp.getNativeApp();
		// Synchronized because the request runs on a thread other than the test's.
		final List<Thread> requestThreads = Collections.synchronizedList(new ArrayList<Thread>());
		final CountDownLatch searched = new CountDownLatch(1);
		// A signed-in account whose token the server no longer takes.
		app.cpFacebookMgr.mFacebook = new Facebook("app") {
			@Override
			public void authorize(Activity activity, String[] permissions, int activityCode, DialogListener listener) {
				Bundle values = new Bundle();
				values.putString("access_token", "expired");
				listener.onComplete(values);
			}

			@Override
			public String request(String graphPath, Bundle parameters, String httpMethod) {
				requestThreads.add(Thread.currentThread());
				searched.countDown();
				return "{\"error\":{\"message\":\"Error validating access token\"}}";
			}
		};
		app.showFacebookLogin();
		// Waits up to 5 s for the search that login starts.
		assertTrue(searched.await(5, TimeUnit.SECONDS));
		// The request must not run on the main looper's thread.
		assertFalse(requestThreads.get(0) == Looper.getMainLooper().getThread());
		app.postFacebookStatus("On my way");
		assertEquals(0, app.getFacebookPlaces("42.3,-71.1").length);
		app.doFacebookCheckin("1234", "42.3,-71.1", "Here");
		assertEquals(0, app.getFacebookFriendsPlaces().length);
		// Login now succeeds with 201, while each request still ends in the same failure code as
		// without an account.
		assertEquals(Arrays.asList(201L, -204L, -202L, -203L, -205L), eventCodes(10));
	}

	@Test
	public void marketingSessionPushOpenAndFeedCardsReachTheEngine() {
		// The feed card is added before start, so the first refresh finds it.
		Appboy appboy = Appboy.getInstance(RuntimeEnvironment.getApplication());
		Card download = new TextAnnouncementCard("c1", EnumSet.of(CardCategory.NEWS),
				Collections.singletonMap("Download", "speedcams"), "New cameras", "Update now");
		appboy.addFeedCard(download);
		Intent push = new Intent(Intent.ACTION_MAIN);
		// The source and cid extras make the launch count as an opened push for campaign-7.
		push.putExtra("source", "Appboy");
		push.putExtra("cid", "campaign-7");
		host = AppHost.start(push);
		assertTrue(appboy.isSessionOpen());
		assertTrue(appboy.getLoggedEvents().contains("push opened campaign-7"));

		AppboyInterface ab = AppboyInterface.getAppboyInterface();
		ab.LogEvent("route planned");
		ab.LogPurchase("traffic", 2.5);
		ab.SetAttributeInteger("trips", 3);
		assertTrue(appboy.getLoggedEvents().contains("route planned"));
		assertTrue(appboy.getLoggedPurchases().get(0).startsWith("traffic 2.5 "));
		assertEquals(3, appboy.getCurrentUser().getCustomUserAttribute("trips"));

		ab.RequestSlideupRefresh();
		// The refresh is answered on the main looper, so it is run before the engine record is
		// read.
		host.idle();
		// Fields in order: title, description, category, then the card's extra as key and value.
		assertEquals(Arrays.asList("UpdateCards [New cameras] [Update now] [News] [Download] [speedcams]"),
				callsStartingWith("UpdateCards"));
		assertEquals(1, ab.GetUnreadCardCount());
		// The download card is read only once it is tapped.
		ab.SetCardsViewed();
		assertEquals(1, ab.GetUnreadCardCount());
		ab.SetCardClicked(0);
		assertEquals(0, ab.GetUnreadCardCount());
		// GetCards sends the feed again, and once the card is clicked its record carries Ignore.
		ab.GetCards();
		assertTrue(callsStartingWith("UpdateCards").get(1).contains("[Ignore]"));

		// A later feed without the download card, holding a news card of another kind.
		Card news = new Card("c2", EnumSet.of(CardCategory.NEWS), Collections.singletonMap("Open", "traffic"));
		appboy.removeFeedCard(download);
		appboy.addFeedCard(news);
		ab.RequestSlideupRefresh();
		host.idle();
		// A plain Card has no title or description, so those fields read null.
		assertEquals("UpdateCards [null] [null] [News] [Open] [traffic]", callsStartingWith("UpdateCards").get(2));
		ab.SetCardsViewed();
		// Viewing the feed is enough to mark a card that is not a download card as read.
		assertEquals(0, ab.GetUnreadCardCount());

		host.stop();
		// Cleared so tearDown does not stop the host a second time.
		host = null;
		assertFalse(appboy.isSessionOpen());
	}

	@Test
	public void nativeCrashDumpsBecomeReportsAndTheAnalyticsSessionEndsWithTheActivity() throws Exception {
		File filesDir = RuntimeEnvironment.getApplication().getFilesDir();
		// The dump must exist before start, since start-up turns it into crash1.stacktrace beside
		// it.
		assertTrue(new File(filesDir, "crash1.dmp").createNewFile());
		host = AppHost.start(null);
		assertTrue(new File(filesDir, "crash1.stacktrace").exists());
		assertTrue(GoogleAnalyticsInterface.getGoogleAnalyticsInterface().isSessionActive());
		host.stop();
		host = null;
		// Destroying the activity ends the analytics session.
		assertFalse(GoogleAnalyticsInterface.getGoogleAnalyticsInterface().isSessionActive());
	}
}
