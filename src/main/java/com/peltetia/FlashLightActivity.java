/*
 * Runs a flashlight screen: the power button plays a sound and toggles the camera torch through
 * PowerLED, hiding the promo button while lit, and a banner ad is loaded into a layout. Surface
 * callbacks rebind PowerLED to each new preview surface, and onDestroy releases the camera.
 */
package com.peltetia;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.peltetia.flashlight.R;

public class FlashLightActivity extends Activity implements SurfaceHolder.Callback, View.OnClickListener {
	private PowerLED powerled;
	
	//推廣按鈕
	private  Button giftbtn;

	private Button powerbtn;

	private SurfaceHolder mHolder;

	
	private PlayMedia sound_play;
	
	
	//Admob
	private AdView adView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flash);

		sound_play=new PlayMedia(this);

		powerbtn = findViewById(R.id.powerbtn);
		giftbtn = findViewById(R.id.gift_button);
		
		giftbtn.setOnClickListener(this);
		powerbtn.setOnClickListener(this);

		SurfaceView preview = findViewById(R.id.PREVIEW);
		mHolder = preview.getHolder();// SurfaceHolder
		mHolder.addCallback(this);

		// Constructing PowerLED opens the camera here; the holder is bound again in surfaceCreated
		// once the surface actually exists.
		powerled = new PowerLED(mHolder);
		
		//admob
	    adView=new AdView(this);
	    adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
	    adView.setAdSize(AdSize.BANNER);
	    LinearLayout layout=findViewById(R.id.admainLayout);
	    layout.addView(adView);
	    AdRequest adRequest=new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
	    
	    
	    
	}

	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		adView.destroy();
		
		// Releases the camera; PowerLED's camera field is null afterwards.
		powerled.Destroy();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		mHolder = holder;
		powerled.setSurfaceHolder(mHolder);
		// Restarts preview only when the light was on, so a recreated surface matches the state
		// the button shows.
		if (powerled.getIsOn()) powerled.startPreview();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		powerled.stopPreview();

		mHolder = null;
	}

	@Override
	public void onClick(View v) {

		if (v.equals(powerbtn)) {
			sound_play.Play(R.raw.sound01);
			// Branches on PowerLED's flag so image and hardware stay in step, e.g. off, press,
			// power_on image, torch on, gift hidden.
			if (powerled.getIsOn()) {
				powerbtn.setBackgroundResource(R.drawable.power_off);

				powerled.turnOff(); // 關燈

				giftbtn.setVisibility(View.VISIBLE);
			} else {
				powerbtn.setBackgroundResource(R.drawable.power_on);
				powerled.turnOn(); // 開燈
				
				giftbtn.setVisibility(View.INVISIBLE);
			}

		}
		
		if(v.equals(giftbtn)){
			
			String applink="market://search?q=pub:Sample Dev Team";
			Uri uri=Uri.parse(applink);
			Intent it=new Intent(Intent.ACTION_VIEW,uri);
			// If no app handles the store link, the exception is printed and the tap does nothing.
			try {
				startActivity(it);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}
		
	}

	
}
