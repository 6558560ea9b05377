/*
 * Tests SdkHelper's charge and advert paths against library classes that record their effects.
 * AndroidNDKHelper.messages holds the native-bridge messages, MobclickAgent.events and
 * UMGameAgent.payments hold the analytics calls, LocalAdv.shown holds the ads shown, and
 * LocalPay.setPaid sets the pay outcome. setUp clears all of that static state and SdkHelper's
 * progress dialog, builds a fresh Activity and runs SdkHelper.init again, since SdkHelper keeps
 * its config in static fields that outlive each test. Online config arrives through
 * MobclickAgent.onlineConfigReceived, and the charge and advert choices follow the weights it
 * sets.
 */
package com.talmevio.sogame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.easyndk.classes.AndroidNDKHelper;
import com.talmevio.library.adv.AdvCallback;
import com.talmevio.library.adv.LocalAdv;
import com.talmevio.library.charge.LocalPay;
import com.talmevio.ui.ChargeDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SdkHelperTest {
	/** An ad provider that never has an ad. */
	public static class FailingAdv {
		/**
		 * The count is static so a test can read it after SdkHelper calls showAdv; setUp resets it
		 * to 0.
		 */
		static int calls;

		public static void showAdv(Activity activity, JSONObject chargeData, AdvCallback callback) {
			calls++;
			// Answering false at once is what makes SdkHelper fall back to the next advert
			// provider.
			callback.result(false, null);
		}
	}

	public static class NextActivity extends Activity {
	}

	Activity activity;

	@Before
	public void setUp() {
		AndroidNDKHelper.messages.clear();
		MobclickAgent.events.clear();
		UMGameAgent.payments.clear();
		LocalAdv.shown.clear();
		LocalPay.setPaid(false);
		FailingAdv.calls = 0;
		SdkHelper.mProgressDialog = null;
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		SdkHelper.init(activity);
		// init may post work, so the looper runs it before any test starts.
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	void onlineConfig(String json) throws Exception {
		MobclickAgent.onlineConfigReceived(activity, new JSONObject(json));
	}

	@Test
	public void unpaidChargeTriesNextTypeThenFails() throws Exception {
		// localpay2 copies localpay's entry, so both types can be tried in turn.
		SdkHelper.mChargeData.put("localpay2", SdkHelper.mChargeData.getJSONObject("localpay"));
		SdkHelper.mSdkConfig = new SdkConfig(activity, "TV001", "localpay|localpay2");
		// chargePay returns 0 once a pay has started; the failure arrives only after the looper
		// runs.
		assertEquals(0, SdkHelper.chargePay(activity, "1", false));
		idle();
		assertEquals(Arrays.asList("chargeCallback {\"result\":\"0\",\"msg\":\"支付失败\"}"), AndroidNDKHelper.messages);
		assertEquals(2, MobclickAgent.events.size());
		assertTrue(MobclickAgent.events.get(0).startsWith("pay_request"));
		// The two events show that the unpaid localpay was followed by localpay2 and that only the
		// last attempt's failure was recorded.
		assertTrue(MobclickAgent.events.get(1).startsWith("pay_failed") && MobclickAgent.events.get(1).contains("chargeType=localpay2"));
	}

	@Test
	public void payTypesFollowWeightsAndPrice() throws Exception {
		// The online weights are cheap 5 and localpay 3; gone has neither a weight nor charge
		// data.
		onlineConfig("{\"cheap_percent\":\"5\",\"localpay_percent\":\"3\"}");
		SdkHelper.mChargeData.put("cheap", new JSONObject("{\"config\":\"cheap_percent\",\"chargeInfo\":{\"2\":{\"price\":\"100\"}}}"));
		final List<String> answers = new ArrayList<String>();
		SdkConfig.SdkConfigListen listen = new SdkConfig.SdkConfigListen() {
			@Override
			public void onResult(String sdk) {
				answers.add(sdk);
			}
		};
		// The expected answers show initConfig ordering by weight, cheap before localpay with gone
		// last, while payConfig(600) keeps only localpay, the one type without a 100 price.
		SdkConfig config = new SdkConfig(activity, "TV001", "localpay|cheap|gone");
		config.initConfig(listen);
		config.payConfig(600, listen);
		// Neither call answers synchronously; both results come only after the looper runs.
		assertEquals(Collections.emptyList(), answers);
		idle();
		assertEquals(Arrays.asList("cheap|localpay|gone", "localpay"), answers);
	}

	@Test
	public void dialogShowsGoodAndCancelFails() {
		// With true, chargePay starts ChargeDialog, which is built here from the intent it
		// started.
		SdkHelper.chargePay(activity, "1", true);
		idle();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		ChargeDialog dialog = Robolectric.buildActivity(ChargeDialog.class, intent).setup().get();
		assertEquals("100 coins 6.00", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		// Cancelling with button2 fails the charge with the client-error message and records no
		// analytics event.
		dialog.findViewById(android.R.id.button2).performClick();
		assertEquals(Arrays.asList("chargeCallback {\"result\":\"0\",\"msg\":\"客户端异常\"}"), AndroidNDKHelper.messages);
		assertEquals(Collections.emptyList(), MobclickAgent.events);
	}

	@Test
	public void paidChargeSucceedsAndReportsPayment() {
		// A paid charge sends the success callback and exactly one payment record.
		LocalPay.setPaid(true);
		SdkHelper.chargePay(activity, "1", false);
		idle();
		assertEquals(Arrays.asList("chargeCallback {\"result\":\"1\",\"msg\":\"支付成功\"}"), AndroidNDKHelper.messages);
		assertEquals(Arrays.asList("6.0 100 coins 1 6.0 0"), UMGameAgent.payments);
	}

	@Test
	public void unknownChargeOrNoTypesFails() {
		// Charge id 99 has no entry, so it answers the client-error callback.
		SdkHelper.chargePay(activity, "99", false);
		idle();
		// With no charge types, chargePay returns -1 and still sends the same failure callback.
		SdkHelper.mArrayChargeTypes = null;
		assertEquals(-1, SdkHelper.chargePay(activity, "1", false));
		String failed = "chargeCallback {\"result\":\"0\",\"msg\":\"客户端异常\"}";
		assertEquals(Arrays.asList(failed, failed), AndroidNDKHelper.messages);
	}

	@Test
	public void advPicksHighestWeightAndFallsBack() throws Exception {
		// failadv weighs 5 and localadv 3, so failadv is tried first, and its false result falls
		// back to localadv, which shows the ad.
		onlineConfig("{\"ad_spot_switch\":\"1\",\"localadv_percent\":\"3\",\"failadv_percent\":\"5\"}");
		SdkHelper.mChargeData.put("failadv", new JSONObject().put("className", FailingAdv.class.getName()).put("config", "failadv_percent"));
		SdkHelper.mArrayAdvType = new String[] { "localadv", "failadv" };
		SdkHelper.showAdv(activity);
		assertEquals(1, FailingAdv.calls);
		assertEquals(Arrays.asList("adv"), LocalAdv.shown);
	}

	@Test
	public void channelSwitchOffShowsNoAds() throws Exception {
		// The TV001-suffixed switch set to 0 turns ads off even though the global switch is on: no
		// ad, no banner and no message, and the splash goes straight on to NextActivity.
		onlineConfig("{\"ad_spot_switch\":\"1\",\"ad_spot_switch_TV001\":\"0\"}");
		SdkHelper.showAdv(activity);
		SdkHelper.showFloatBanner(activity, true);
		SdkHelper.showAdvSplash(activity, new FrameLayout(activity), NextActivity.class);
		assertEquals(Collections.emptyList(), LocalAdv.shown);
		assertEquals(Collections.emptyList(), AndroidNDKHelper.messages);
		assertEquals(NextActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void bannerSendsAdvCallback() throws Exception {
		onlineConfig("{\"ad_spot_switch\":\"1\"}");
		SdkHelper.showFloatBanner(activity, true);
		assertEquals(Arrays.asList("banner top"), LocalAdv.shown);
		// A top banner also tells the native side through an advCallback of type banner with
		// result 1.
		assertEquals(Arrays.asList("advCallback {\"type\":\"banner\",\"result\":\"1\"}"), AndroidNDKHelper.messages);
	}

	@Test
	public void splashMovesOnAfterProvider() throws Exception {
		onlineConfig("{\"ad_spot_switch\":\"1\"}");
		SdkHelper.showAdvSplash(activity, new FrameLayout(activity), NextActivity.class);
		assertEquals(Arrays.asList("splash"), LocalAdv.shown);
		assertEquals(NextActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// After the splash provider has run, the next activity is started and this one is
		// finished.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void splashMovesOnWhenWeightIsNotNumeric() throws Exception {
		// A weight of x is not a number, yet the splash still moves on to NextActivity.
		onlineConfig("{\"ad_spot_switch\":\"1\",\"localadv_percent\":\"x\"}");
		SdkHelper.showAdvSplash(activity, new FrameLayout(activity), NextActivity.class);
		assertEquals(NextActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void defaultWeightZeroDisablesProvider() throws Exception {
		onlineConfig("{\"ad_spot_switch\":\"1\"}");
		// A default of 0, with no online weight key, disables failadv even though it is listed
		// first.
		SdkHelper.mChargeData.put("failadv", new JSONObject().put("className", FailingAdv.class.getName()).put("default", "0"));
		SdkHelper.mArrayAdvType = new String[] { "failadv", "localadv" };
		SdkHelper.showAdv(activity);
		assertEquals(0, FailingAdv.calls);
		assertEquals(Arrays.asList("adv"), LocalAdv.shown);
	}

	@Test
	public void sdkInitGivesProviderConfigValues() {
		// Before callAllSdkInit the key config is unset and the default is returned; afterwards it
		// holds localpay's config key name.
		assertEquals("none", SdkHelper.getSDKConfigValueString(activity, "config", "none"));
		SdkHelper.callAllSdkInit(activity);
		assertEquals("localpay_percent", SdkHelper.getSDKConfigValueString(activity, "config", "none"));
	}
}
