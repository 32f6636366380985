/*
 * A dialog preference whose seek bar sets the volume stored as a 0 to 1 float under "volume".
 * Binding the dialog reads the saved volume and sound, positions the bar, and starts that sound
 * looping so that dragging the bar changes its loudness while it plays. Closing saves the bar's
 * fraction on a positive result and releases the player.
 */
package com.valdario;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

public class VolumeDialogPreference extends DialogPreference {

	float volume;
	SeekBar volumeSeekBar;
	private MediaPlayer mediaPlayer;
	SharedPreferences prefs = getSharedPreferences();

	Context currentContext;

	public VolumeDialogPreference(Context ctxt, AttributeSet attrs) {
		super(ctxt, attrs);
		currentContext = ctxt;
	}

	/** 创建/添加视图 */
	@Override
	protected void onBindDialogView(View v) {
		// 检查保存的音量
		prefs = getSharedPreferences();
		volume = prefs.getFloat("volume", 1.0f);

		volumeSeekBar = v.findViewById(R.id.volumeSeekBar);

		// 设置拖动条值
		volumeSeekBar
				.setProgress((int) (volume * volumeSeekBar.getMax()));

		volumeSeekBar
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					public void onStopTrackingTouch(SeekBar arg0) {
					}

					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						// 更新音量数据
						volume = (float) progress / seekBar.getMax();
						// 因此声音被缩小
						if (mediaPlayer != null)
							mediaPlayer.setVolume(volume, volume);
					}
				});

		// 获取选择的声音以加载(当选择音量时播放)
		String selectedSound = prefs.getString("optionSound",
				currentContext.getString(R.string.firstSound));
		// The saved name, a button tag written by SoundDialogPreference, is used directly as the
		// key.
		int soundResId = UIApplication.mapOfSounds.get(selectedSound);

		// 加载选择的声音和循环声音
		mediaPlayer = MediaPlayer.create(currentContext, soundResId);
		mediaPlayer.setVolume(volume, volume);
		mediaPlayer.setLooping(true);
		mediaPlayer.start();

		super.onBindDialogView(v);
	}

	/** 当对话框关闭时，状态 */
	@Override
	protected void onDialogClosed(boolean positiveResult) {
		super.onDialogClosed(positiveResult);
		// Taken from the bar's position at close, so the saved value matches what the bar shows.
		float newVolume = (float) volumeSeekBar.getProgress() / volumeSeekBar.getMax();

		if (positiveResult && callChangeListener(newVolume)) {
			// 确保保存音量
			SharedPreferences.Editor editor = prefs.edit();
			editor.putFloat("volume", newVolume);
			editor.commit();
		}

		// 当对话框关闭时提交发布资源
		if (mediaPlayer != null) {
			// Released on either result so the looping sound stops with the dialog.
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

}
