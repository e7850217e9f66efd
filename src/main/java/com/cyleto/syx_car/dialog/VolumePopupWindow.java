/*
 * Builds a volume popup with a 0 to 100 seek bar and shows it at once. A different layout is used
 * when the shared user data is muted. Dragging the bar sends the value to the controller from
 * SCCControler.getBTController() and stores it in the given user data. A handler closes the popup
 * five seconds after it appears, or five seconds after the last touch ends; touching the bar
 * cancels that countdown. setTimeStop and setTimeStart let callers stop and restart the countdown.
 */
package com.cyleto.syx_car.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.cyleto.library.SCCControler;
import com.cyleto.syx_car.R;
import com.cyleto.syx_car.base.AppContent;
import com.cyleto.syx_car.datactrl.DataSave;

public class VolumePopupWindow {

	PopupWindow popup;
	private SeekBar volume;
	private ImageView imgVolume;
	private SeekBar volumeSeekbar;

	public SeekBar getSeekBar(){
		return volume;
	}

	public PopupWindow getPopup(){
		return popup;
	}

	/*
	* 时间到后让此弹框消失*/
	private  Handler dialogHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Any message dismisses the popup, but only message 1 is ever sent or removed. The
			// isShowing check makes a late message do nothing after the popup has already closed.
			if(popup!=null && popup.isShowing()){
				popup.dismiss();
			}
		}
	};
	/**
	 * Must run on a thread with a Looper, because the handler field uses the no-argument Handler
	 * constructor, which binds to the creating thread.
	 */
	public VolumePopupWindow(WindowManager windowManager, final Context context, final DataSave userData, int height, int gravity){
		LayoutInflater mLayoutInflater = LayoutInflater.from(context);
		ViewGroup mViewGroup=null;
		if (!AppContent.getInstance().userData.isMeut()) {
			mViewGroup = (ViewGroup) mLayoutInflater.inflate(R.layout.volumset_layout, null);
		}else{
			mViewGroup = (ViewGroup) mLayoutInflater.inflate(R.layout.volumset_mute_layout, null);
		}
		if(mViewGroup!=null){
			volume = mViewGroup.findViewById(R.id.volume_seekbar);
			// The range is 0 to 100, and the bar starts at the stored volume.
			volume.setMax(100);
			volume.setProgress(userData.getVolum());
			volume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					// Only user drags are forwarded, so the setProgress call above does not send
					// the stored volume back to the controller.
					if(fromUser){
						if(userData != null){
							SCCControler.getInstance().getBTController().setVolume(progress);
							userData.setVolum(progress);
						}
					}
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
					// Holding the bar keeps the popup open; releasing it restarts the five second
					// countdown.
					dialogHandler.removeMessages(1);
				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					dialogHandler.sendEmptyMessageDelayed(1, 5000);
				}
			});
			
			// The width is 80% of the display width, so a 1280 px display gives 1024.
			int width = (int) (windowManager.getDefaultDisplay().getWidth()*0.8);
	        
	        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			mViewGroup.setLayoutParams(layoutParams);

			popup = new PopupWindow(context); 
			popup.setWidth(width);
			popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));  
			popup.setContentView(mViewGroup);  
			popup.setTouchable(true);  
			popup.setOutsideTouchable(true); 
			popup.setFocusable(true); 
			// Vertical offset is 60% of the given height, e.g. 1000 gives 600. The given gravity
			// is added to CENTER.
			popup.showAtLocation(mViewGroup, Gravity.CENTER | gravity, 0, (int)(height * 0.6f)); 
			dialogHandler.sendEmptyMessageDelayed(1, 5000);
		}
	}

	public void setTimeStop(){
		dialogHandler.removeMessages(1);
	}

	public void setTimeStart(){
		// Queues another dismissal without removing one that is already pending, so call
		// setTimeStop first if the countdown should restart from zero.
		dialogHandler.sendEmptyMessageDelayed(1, 5000);
	}
}
