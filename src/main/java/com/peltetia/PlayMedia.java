/*
 * Plays raw sound resources, creating one MediaPlayer per call from the stored context.
 */
package com.peltetia;

import android.content.Context;
import android.media.MediaPlayer;

public class PlayMedia {

	private Context m_Context;

	public PlayMedia(Context context) {
		m_Context = context;
	}

	// play a raw resource once, then free the player
	public void Play(int resId) {
		MediaPlayer player = MediaPlayer.create(m_Context, resId);
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			}
		});
		// The listener is set before start, so even a very short sound still gets released.
		player.start();
	}
}
