/*
 * Runs the application lifecycle, which starts with an ad manager before the game and ends with
 * one when the app stops. startApp shows the start-of-app ad only once. When the manager's
 * startMainApp flag is set, a later startApp builds the GameShell, loads its splash and puts it on
 * the display. Quitting waits 500 ms on a timer, then calls the SDK exit and destroyApp, which
 * shows the end-of-app ad.
 */
package unnamed;

import InnerActiveSDK.IASDK;

import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class FlipOut
	extends MIDlet
{
  public Display display;
  public GameShell screen;
    

    String contentNameStr;
	static Hashtable configHashTable;


  
    /**
     * A nonzero result from the SDK start ends the app through destroyApp instead of building the
     * game screen. Any Throwable here is only printed.
     */
    protected void startMainApp() {
        try {
			byte b =  IASDK.start(this);
			System.out.println("Processing Ads");
			System.out.println("retVal : "+b);
			if(b != 0){
				destroyApp(true);
				configHashTable= new Hashtable();
				configHashTable.put("appId","5276");
				configHashTable.put("viewMandatory","true");
	
				new VservManager(this,configHashTable).showAtEnd();
				return;
			}  
        	screen = new GameShell(this);
            screen.loadSplash();
            display.setCurrent(screen);
        } catch (Throwable t) {
            System.out.println("Exception "+t.getMessage());
       }
    }

	protected void pauseMainApp() {
		//No Implementation
    }
    /**
     * The timer delay lets the current event finish before the exit sequence runs on the timer
     * thread.
     */
    public void QuitApp() {

        Timer t = new Timer();
		  TimerTask exitTask = new TimerTask(){
			 Hashtable configHashTable;
			  public void run() {
   				try {
					IASDK.exitApp();
                	destroyApp(true);
					configHashTable= new Hashtable();
					configHashTable.put("appId","5276");
					configHashTable.put("viewMandatory","true");
					new VservManager(FlipOut.this,configHashTable).showAtEnd(); 
				} catch (Throwable t) {
				 	System.out.println("Error in IASDK.exitAPP "+t);
				}
			  }
		  };
		  t.schedule(exitTask,500);

    }
    protected void destroyMainApp(boolean unconditional) {
        
		configHashTable= new Hashtable();
		configHashTable.put("appId","5276");
		configHashTable.put("viewMandatory","true");

		new VservManager(this,configHashTable).showAtEnd();        

    }

	public void exitMIDlet(){
		QuitApp();
	}

    protected void pauseApp() {
		// Until the manager has handed control to the game, pause events are ignored.
		if(!VservManager.startMainApp){
			return;
		}
		pauseMainApp();
    }

    protected void destroyApp(boolean unconditional) {
        destroyMainApp(unconditional);
           
    }
    
    /**
     * display is assigned only here, so this must run before startMainApp reaches
     * display.setCurrent.
     */
    public void constructorMainApp() {
		screen=null;
		contentNameStr = getAppProperty("IA-X-contentName");
        display = Display.getDisplay(this);
    }

	static boolean isStartInstanceRunning;
    /**
     * The screen null check keeps repeated startApp calls, such as resuming after a pause, from
     * building a second GameShell.
     */
    protected void startApp() {

		if(VservManager.startMainApp){
			if(screen == null)
				startMainApp();
			return;
		}
		if(isStartInstanceRunning == true ){
		return;
		}
		isStartInstanceRunning = true; 
        configHashTable= new Hashtable();
		configHashTable.put("appId","5276");
		configHashTable.put("viewMandatory","true");

		new VservManager(this,configHashTable).showAtStart();  
    }



}
