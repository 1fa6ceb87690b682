/*
 * Launch activity that first restarts itself under the asset class loader and then sets up the
 * engine. On the first pass it loads StarterActivity through a new AssetClassLoader, starts it and
 * finishes. On a pass already running under that loader, it hides the title, raises a muted music
 * stream to level 1, creates a dim wake lock and initialises the engine. Its lifecycle and menu
 * callbacks forward pause and resume to ActivityHolder, and the wake lock is held while the
 * activity is resumed.
 */
package javax.microedition;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Menu;
import android.view.Window;

import com.renrolia.ads.AdsServingActivity;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.microedition.engine.ActivityHolder;

public class ActivityMain extends AdsServingActivity
{
	final String engineClassName = "com.renrolia.rayxpro.RayXPro";
    private boolean menuOpen = false;
    private boolean resumedFromMenu = false;
    /**
     * Menu from the last prepare, applied again after the next engine start and then cleared; it
     * is static so it survives between activity instances.
     */
    private static Menu pendingMenu;
	private static void applyMenu(Menu menu) 
	{
        try 
        {
			ActivityHolder.setMenu(menu);
		} 
        catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
    @Override
    protected void onCreate(Bundle icicle)
    {
        super.onCreate(icicle);
        
        // Relaunch through the asset-aware class loader unless already running under it
        if (!getClassLoader().toString().equals(AssetClassLoader.className)) 
        {
            AssetClassLoader classLoader = new AssetClassLoader(getPackageCodePath(), getAssets());
            try {
                Class<?> aClass = classLoader.loadClass("javax.microedition.StarterActivity");
                Intent intent = new Intent(getApplicationContext(), aClass);
                startActivity(intent);
            } catch (ClassNotFoundException ex) {
                Logger.getLogger(StarterActivity.class.getName()).log(Level.SEVERE, null, ex);
            }
            // This instance finishes even when the class was not found.
            finish();
            return;
        }
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        AudioManager audioManager = (AudioManager)getSystemService(AUDIO_SERVICE);
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    	// Only a fully muted stream is raised, to level 1; any other level is kept.
    	if(volume==0){
    		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
    	}
        
        AppRuntime.powerManager = (PowerManager)getSystemService(POWER_SERVICE);
        AppRuntime.wakeLock = AppRuntime.powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");        
        try
	    {
			ActivityHolder.InitEngine(this, engineClassName);
		} 
	    catch (Exception e) 
		{
	       e.printStackTrace();
		}
        applyMenu(pendingMenu);
        pendingMenu = null;
    }


    @Override
    protected void onDestroy()
    {
    	ActivityHolder.doNotifyDestroyed();        
        super.onDestroy();
    }

    @Override
    public void onOptionsMenuClosed(Menu menu)
    {
        super.onOptionsMenuClosed(menu);
        menuOpen = false;
        // Resumes only if no onPause happened while the menu was open; otherwise onResume already
        // resumed. The flag is cleared here, so only a pause during the current menu counts.
        if (!resumedFromMenu)
	        ActivityHolder.doResume();
        resumedFromMenu = false;
    }

    @Override
    protected void onPause()
    {
        // A pause while the menu is open is recorded so that closing the menu does not resume a
        // second time.
        if (menuOpen)
            resumedFromMenu = true;
        if (AppRuntime.wakeLock!= null) AppRuntime.wakeLock.release();
        super.onPause();	        
        ActivityHolder.doPause();	        
    }

	@Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        super.onPrepareOptionsMenu(menu);
        menuOpen = true;
        pendingMenu = menu;
	    applyMenu(menu);
	    // pendingMenu is the menu just applied, and the engine pauses only when that menu has
	    // items.
	    if (pendingMenu.size() > 0)
	    	ActivityHolder.doPause();
        return true;
    }

    @Override
    protected void onResume()
    {
    	super.onResume();
        if (AppRuntime.wakeLock!= null) AppRuntime.wakeLock.acquire();
        ActivityHolder.doResume();
    }
}
