/*
 * Robolectric tests that launch FlashLightActivity from its package launch intent and check the
 * power button, gift button, ad banner, camera preview and camera release. Before each test,
 * launch() makes every shadow media player report a 40 ms duration and keeps the latest created
 * player in sound. The Camera is read from the activity's own powerled field, so the assertions
 * inspect the instance the activity drives. clickPower and assertScreen hold the checks that
 * repeat after each power click.
 */
package com.peltetia;

import static android.hardware.Camera.Parameters.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.*;

import com.google.android.gms.ads.AdView;
import com.peltetia.flashlight.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
@RunWith(RobolectricTestRunner.class)
public class FlashLightActivityTest {

	private ShadowMediaPlayer sound;
	private Intent launcher;
	private ActivityController<FlashLightActivity> controller;
	private Camera camera;

	@Before
	public void launch() {
		// A 40 ms duration with no preparation delay lets clickPower advance the main looper far
		// enough for playback to finish.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(40, 0));
		// Each player created afterwards overwrites sound, so it always holds the most recent one.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> sound = shadow);
		launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.peltetia.flashlight");
		controller = Robolectric.buildActivity(FlashLightActivity.class, launcher).setup();
		// Reflection reaches the private field so the tests use the same Camera the activity
		// controls.
		camera = ReflectionHelpers.<PowerLED>getField(controller.get(), "powerled").m_Camera;
	}

	@Test
	public void launchShowsPowerGiftAndBanner() {
		assertEquals(FlashLightActivity.class.getName(), launcher.getComponent().getClassName());
		assertScreen(R.drawable.power_off, View.VISIBLE);
		assertTrue(((ViewGroup) view(R.id.admainLayout)).getChildAt(0) instanceof AdView);
	}

	@Test
	public void powerButtonTurnsTorchOnAndOffWithClick() {
		clickPower(FLASH_MODE_TORCH);
		assertScreen(R.drawable.power_on, View.INVISIBLE);
		clickPower(FLASH_MODE_OFF);
		assertScreen(R.drawable.power_off, View.VISIBLE);
	}

	@Test
	public void giftButtonSearchesPublisherInStore() {
		view(R.id.gift_button).performClick();
		var started = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("market://search?q=pub:Sample Dev Team", started.getDataString());
		// No store app is registered and activity resolution is now checked, so this click passes
		// only if it copes without throwing.
		shadowOf(controller.get().getApplication()).checkActivities(true); // no store app
		view(R.id.gift_button).performClick();
	}

	@Test
	public void previewFollowsSurface() throws Exception {
		var holder = shadowOf((SurfaceView) view(R.id.PREVIEW)).getFakeSurfaceHolder();
		var callback = holder.getCallbacks().iterator().next();
		camera.setPreviewDisplay(null); // as before the surface exists
		callback.surfaceCreated(holder);
		assertSame(holder, shadowOf(camera).getPreviewDisplay());
		// Starting from off, this click turns the torch on, so the preview must stop with the
		// surface and restart when it returns.
		view(R.id.powerbtn).performClick();
		callback.surfaceDestroyed(holder);
		assertFalse(shadowOf(camera).isPreviewing());
		callback.surfaceCreated(holder);
		assertTrue(shadowOf(camera).isPreviewing());
	}

	@Test
	public void closingReleasesCamera() {
		controller.pause().stop().destroy();
		assertTrue(shadowOf(camera).isReleased());
	}

	@Test
	public void powerLedWithoutViewTurnsTorchOnAndOff() {
		PowerLED led = new PowerLED();
		// A PowerLED built directly is already previewing, with no activity or surface involved.
		assertTrue(shadowOf(led.m_Camera).isPreviewing());
		led.turnOn();
		assertEquals(FLASH_MODE_TORCH, led.m_Camera.getParameters().getFlashMode());
		led.turnOff();
		assertEquals(FLASH_MODE_OFF, led.m_Camera.getParameters().getFlashMode());
	}

	private View view(int id) {
		return controller.get().findViewById(id);
	}

	private void assertScreen(int powerDrawable, int giftVisibility) {
		// Compares the resource the background was created from, not the drawable object.
		assertEquals(powerDrawable, shadowOf(view(R.id.powerbtn).getBackground()).getCreatedFromResId());
		assertEquals(giftVisibility, view(R.id.gift_button).getVisibility());
	}

	// Each click plays raw/sound01 to its end, which frees the player.
	private void clickPower(String flashMode) {
		// Cleared first, so the next check fails if the click created no player.
		sound = null;
		view(R.id.powerbtn).performClick();
		assertEquals(R.raw.sound01, sound.getSourceResId());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
		assertEquals(ShadowMediaPlayer.State.END, sound.getState());
		assertEquals(flashMode, camera.getParameters().getFlashMode());
		// Preview runs only while the torch is on; for FLASH_MODE_OFF this expects false.
		assertEquals(flashMode.equals(FLASH_MODE_TORCH), shadowOf(camera).isPreviewing());
	}
}
