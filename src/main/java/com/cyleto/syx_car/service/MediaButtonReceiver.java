/*
 * Turns hardware media-button broadcasts into playback commands. On the key-down of a media-button
 * intent, the next, play/pause and previous keys each create a new NativeMusicPresenter and call
 * its matching method. Intents without a key event, key-ups, other actions and other keys are
 * ignored.
 */
package com.cyleto.syx_car.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;

import com.cyleto.syx_car.util.NativeMusicPresenter;
import com.syretix.power.cwpower.CwBluetoothPower;

public class MediaButtonReceiver extends BroadcastReceiver {

	private static String TAG = "TAG";

	private CwBluetoothPower cPower = CwBluetoothPower.getInstance();


	@Override
	public void onReceive(Context context, Intent intent) {

		String intentAction = intent.getAction();
		KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
		if (event == null) {
			return;
		}
		int eventAction = event.getAction();
		if (Intent.ACTION_MEDIA_BUTTON.equals(intentAction)) {
			// A press sends both a down and an up event, so acting on down alone runs each command
			// once per press.
			if (KeyEvent.ACTION_DOWN == eventAction) { //eventAction = 0
				switch (event.getKeyCode()) {

					case KeyEvent.KEYCODE_MEDIA_NEXT:
						Log.e(TAG, "KEYCODE_MEDIA_NEXT");
						// Through the presenter, which does nothing while there is no song.
						new NativeMusicPresenter().next();

						break;
					case KeyEvent.KEYCODE_MEDIA_PLAY: // 126 播放; 127 暂停，都切换播放/暂停
					case KeyEvent.KEYCODE_MEDIA_PAUSE:
						Log.e(TAG, "PLAY_PAUSE");
						new NativeMusicPresenter().playBtn();


						break;

					case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
						new NativeMusicPresenter().front();
						Log.e(TAG, "PREVIOUS");

						break;
				}
			}
		}
	}
}
