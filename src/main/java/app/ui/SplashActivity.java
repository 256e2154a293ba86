package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.Window;

public class SplashActivity extends Activity {
	Thread timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_daily_expence);
		// The two-second wait runs off the main thread. onDestroy interrupts it, and an interrupted
		// wait opens nothing.
		timer = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(2000);
				} catch (Exception e) {
					return;
				}
				Intent intent = new Intent(SplashActivity.this,
						HomeActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				// Finishing the splash means back from home does not return here.
				SplashActivity.this.finish();
			}
		});
		timer.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		timer.interrupt();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_daily_expence, menu);
		return true;
	}

}
