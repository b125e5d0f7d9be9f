/*
 * Displays battery charge on views supplied by the owner. Each battery-changed broadcast writes
 * the level as a percentage into the TextView. It also picks one of ten backgrounds for the
 * layout, one per ten percent of charge. The views come in through the constructor, so the
 * receiver has to be registered in code.
 */
package com.teldevo.locktheme.heart.lover.picture.name.door.security.screenlock.free;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class PowerChangeReceiver extends BroadcastReceiver{

	
	private TextView tvPower;
	private RelativeLayout imageView;


	/**
	 * Ten backgrounds at index 0 to 9, covering levels 0 to 100.
	 */
	private int[] imageArray={R.drawable.bet_1,R.drawable.bet_2, R.drawable.bet_3,R.drawable.bet_4,
	R.drawable.bet_5,R.drawable.bet_6,R.drawable.bet_7,R.drawable.bet_8,R.drawable.bet_9,R.drawable.bet_10};
	public PowerChangeReceiver(TextView tvPower, RelativeLayout imageView) {
		this.tvPower = tvPower;
		this.imageView = imageView;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
			//updating values when power changed
			int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL,0);
			tvPower.setText(level+"%");
			// Example: level 5 gives 0, 10 gives 0, 47 gives 3 and 100 gives 9; below 10 the plain
			// quotient is already 0.
			int index=level/10;
			if(level>=10)
			{
				index=(level/10)-1;//to set index start from 0;eg.for 10 index should be 10/10-1=0
			}
			imageView.setBackgroundResource(imageArray[index]);
			
		}
	}

}
