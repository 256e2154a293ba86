/*
 * Fullscreen entry screen with an empty layout that hands off to one of two activities, picked by
 * device language. It hands off at once unless RemoteConfig reports a network, isOnline is false,
 * and the string stored through NetworkUtils carries the 0 marker. In that case it waits for a
 * touch, a back press or a later resume. navigateNext always finishes this activity after starting
 * the next one.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.budgetplanner.free.v1.R;
import com.galderix.ui.MainActivity;

import java.util.Locale;

public class LauncherActivity extends Activity {

	
	/**
	 * True only between onCreate and the first onResume, so that resume does not navigate, while
	 * any later resume does.
	 */
	boolean wasCreated = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		
		super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
			setContentView(R.layout.layout_empty_layout);
			
		
		if(RemoteConfig.isNetworkAvailable(LauncherActivity.this)){
			if(!RemoteConfig.isOnline(LauncherActivity.this))
			{
				NetworkUtils.initialize(LauncherActivity.this);
				String ls = NetworkUtils.getStoredString(LauncherActivity.this, RemoteConfig.langPrefixKey, null);	
				// Accepts four spacings of the marker around the colon, and a null stored value
				// navigates.
				if(ls != null && ( 	( ls.contains("grabos:0") || ls.contains("grabos : 0") || ls.contains("grabos: 0") || ls.contains("grabos :0")))){
					// the stored flag is off: stay on this screen
					
				}else{					
					navigateNext();
				}				
			}else{
				navigateNext();
			}
			}else{
				navigateNext();
			}
		wasCreated = true;
		
	}

	private void navigateNext()
	{
		Locale currentLocale = Locale.getDefault();
		String localeCode = currentLocale.getLanguage().toLowerCase(Locale.ENGLISH);
		// Lowercasing with English rules keeps the result independent of the default locale's case
		// mapping. Any language code containing pt goes to MainActivity, and every other code goes
		// to SplashActivity.
		boolean isPortuguese = localeCode.contains("pt");
		if(isPortuguese)
		{
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
		}
		else
		{
			Intent intent = new Intent(this, SplashActivity.class);
			startActivity(intent);
		}
		finish();
		return;
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
			// Every touch event hands off, so the first touch leaves this screen.
			navigateNext();
		
		finish();
		return true;
	}

	@Override
	protected void onResume() {
		if(!wasCreated)
			navigateNext();
		wasCreated =false;
		super.onResume();
	}
	
 
	@Override
	protected void onPause() {
		 
		super.onPause();
		
		
	}
	@Override
	public void onBackPressed() {
		// Back hands off to the next screen instead of closing the app.
		navigateNext();
		
	}
}
