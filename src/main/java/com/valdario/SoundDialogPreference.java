/*
 * A dialog preference that lists one radio button per entry of UIApplication.mapOfSounds, plays a
 * preview of a sound when its button is tapped, and saves selectedSound under "optionSound" when
 * the dialog is accepted. onBindDialogView reads the saved volume and sound, builds the buttons
 * tagged "sound_1", "sound_2" and so on, and checks the one that matches. A tap either previews at
 * once through trySound or, by chance, shows an interstitial ad first, whose close callback then
 * previews the remembered button. The single mediaPlayer field is released before each new preview
 * and when the dialog closes.
 */
package com.valdario;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class SoundDialogPreference extends DialogPreference {
	MediaPlayer mediaPlayer;
	RadioGroup rgSoundSelection;
	RadioButton[] rbSound;
	InterstitialAd interstitialAd;
	/**
	 * The button tapped when an ad was shown, read by onAdClosed to play that button's sound once
	 * the ad is dismissed.
	 */
	View currentSelectedSoundItem;
	Context context;
	
	float volume;

	RadioButton rbSound1, rbSound2, rbSound3;
	int rbSoundId_1 = 0, rbSoundId_2 = 0, rbSoundId_3 = 0;

	/**
	 * Runs during construction, and onBindDialogView fetches the preferences again before they are
	 * read.
	 */
	SharedPreferences prefs = getSharedPreferences();
	String selectedSound;
	int selectedSoundResId;

	public SoundDialogPreference(Context ctxt, AttributeSet attrs) {
		super(ctxt, attrs);
		context = ctxt;
		
		initInterstitial();
	}
	
	private void initInterstitial(){
		interstitialAd = new InterstitialAd(getContext());
		interstitialAd.setAdUnitId(getContext().getString(R.string.interstitialId));
		// Loaded ahead of time so isLoaded can already be true at the first tap.
		interstitialAd.loadAd(new AdRequest.Builder().build());
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				// Requests a fresh ad so a later tap has one to show.
				interstitialAd.loadAd(new AdRequest.Builder().build());
				trySound(currentSelectedSoundItem);
			}
			@Override
			public void onAdOpened() {
				// Stops a playing preview so it does not sound under the ad.
				if(mediaPlayer!=null&& mediaPlayer.isPlaying())
					mediaPlayer.stop();
			}
		});
	}	

	@Override
	protected void onBindDialogView(View v) {
		// 检查保存的声音和音量
		prefs = getSharedPreferences();
		volume = prefs.getFloat("volume", 1.0f);
		selectedSound = prefs.getString("optionSound",
				context.getString(R.string.firstSound));
		// Fallback resource kept when the saved name matches no button, because
		// updateSelectedSoundResId changes it only on a match.
		selectedSoundResId = R.raw.sound_1;

		rgSoundSelection = v
				.findViewById(R.id.radio_sound_selection);
		
		View.OnClickListener rbClickListener = new View.OnClickListener() {
			public void onClick(View v) {
				// The integer resource acts as a percentage: nextInt(100) yields 0 to 99, so a
				// value of 30 shows the ad on draws 0 to 29, about 30 of every 100 taps, and only
				// when an ad has loaded; otherwise the sound plays at once.
				if(getContext().getResources().getInteger(R.integer.chooseSoundInterstitialFrequency) 
						> new Random().nextInt(100) && interstitialAd.isLoaded()){
						interstitialAd.show();
						currentSelectedSoundItem = v;
				} else
						trySound(v);
			}
		};
		
		// Add one RadioButton for each sound
		int i = 0, numberOfButtons = UIApplication.mapOfSounds.size();
		rbSound = new RadioButton[numberOfButtons];
		for (i = 0; i < numberOfButtons; i++) {
			rbSound[i] = new RadioButton(context);
			rbSound[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			rbSound[i].setText(context.getString(R.string.Sound)
					+ " " + (i+1));
			// The tag is the lookup key into mapOfSounds and the string that gets saved, so button
			// i holds "sound_" plus i+1.
			rbSound[i].setTag("sound_"+(i+1));
			rbSound[i].setOnClickListener(rbClickListener);

			rgSoundSelection.addView(rbSound[i]);
			((RadioGroup.LayoutParams) rbSound[i].getLayoutParams()).leftMargin = Utils
					.dipToPixels(getContext(), 20);
		}

		updateCheckedButton();
		updateSelectedSoundResId();

		super.onBindDialogView(v);
	}

	/**
	 * Clears the group, then checks the first button whose tag equals selectedSound ignoring case;
	 * with no match nothing stays checked.
	 */
	void updateCheckedButton() {
		rgSoundSelection.clearCheck();

		int soundIndex = 0;
		for (soundIndex = 0; soundIndex < rbSound.length; soundIndex++) {
			if (selectedSound.equalsIgnoreCase((String) rbSound[soundIndex].getTag())) {
				break;
			}
		}
		if (soundIndex >= rbSound.length) {
			return;
		}

		rbSound[soundIndex].setChecked(true);
	}

	/**
	 * Same case-insensitive search; on a match it also resolves the raw resource from mapOfSounds,
	 * and with no match selectedSoundResId keeps its earlier value.
	 */
	void updateSelectedSoundResId() {
		int soundIndex = 0;
		for (soundIndex = 0; soundIndex < rbSound.length; soundIndex++) {
			if (selectedSound.equalsIgnoreCase((String) rbSound[soundIndex].getTag())) {
				break;
			}
		}
		if (soundIndex >= rbSound.length) {
			return;
		}

		rbSound[soundIndex].setChecked(true);
		selectedSoundResId = UIApplication.mapOfSounds.get(rbSound[soundIndex].getTag());
	}

	public void trySound(View v) {
		selectedSound = (String) v.getTag();
		updateSelectedSoundResId();
		// The old player is released before a new one is created, so previews never overlap.
		releaseMediaPlayer();
		startMediaPlayer();
	}

	/** 当对话框关闭时，状态 */
	@Override
	protected void onDialogClosed(boolean positiveResult) {
		super.onDialogClosed(positiveResult);
		// Listeners hear of the chosen sound only on a positive result, and may veto saving it.
		if (positiveResult && callChangeListener(selectedSound)) {
			// 确保保存声音
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("optionSound", selectedSound);
			editor.commit();
		}
		// Runs for both results so no preview outlives the dialog.
		releaseMediaPlayer();
	}

	void startMediaPlayer() {
		mediaPlayer = MediaPlayer.create(context,
				selectedSoundResId);
		mediaPlayer.setVolume(volume, volume);
		mediaPlayer.setLooping(false);
		mediaPlayer.start();
	}

	void releaseMediaPlayer() {
		if (mediaPlayer != null) {
			// Nulled after release so later checks treat the player as gone.
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
}
