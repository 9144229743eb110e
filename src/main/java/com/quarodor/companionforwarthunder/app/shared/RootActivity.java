/*
 * Hosts each in-app screen as a fragment swapped into one frame, along with a slide-out side menu
 * and a two-part title. onCreate reads the vehicleType extra, picks the first screen from it and
 * builds the menu. Later screens call forwardTo or backTo, which go through changeScreen to
 * replace the fragment with a directional animation and record currentScreen. Screens share state
 * held here: setCurrentNation parses a raw JSON resource into currentNation, while currentVehicle
 * and currentPage carry the chosen vehicle and pager position between the vehicle list and vehicle
 * screens. The back key closes an open menu first, then steps back or finishes according to
 * currentScreen.
 */
package com.quarodor.companionforwarthunder.app.shared;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;
import com.quarodor.companionforwarthunder.app.AppScreens;
import com.quarodor.companionforwarthunder.app.GlobalData;
import com.quarodor.companionforwarthunder.app.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;

public class RootActivity extends FragmentActivity  {
    
    // Data
    GlobalData gd;
    
    // Current screen
    public String vehicleType;
    /**
     * Drives back-key handling in onKeyUp; it is set each time a screen fragment is installed.
     */
    AppScreens currentScreen;
    /**
     * The fragment now in the screen frame; changeScreen reads it when moving to Vehicle so it can
     * save the pager position.
     */
    Fragment screenFragment;
   
    // Menu
    RelativeLayout menuFrame;
    ListView menuList;
    /**
     * True while the menu is on screen or sliding onto it.
     */
    boolean menuShown = false;
    /**
     * True while a slide animation runs, so menu-button taps are ignored until it ends.
     */
    boolean menuShowing = false;
    /**
     * Makes the off-screen margin be applied only once, on the first layout pass.
     */
    boolean menuMarginSet = false;
    
    // Title
    TextView titleText;
    
    // Interstitial
    private InterstitialAd interstitial;

    /**
     * Static, so it is shared by every instance in the process and the launch ad in onCreate runs
     * only once, even when the activity is re-created.
     */
    public static int interstitialCount = 0;
    
  //Current nation and abstract map Integers,Strings,Lists etc
    Map<String, Object> currentNation;
    // Current vehicle to display (if on AppScreen.Vehicle)
    Map<String, Object> currentVehicle;
    // Current page for VehicleLine and Vehicle
    int currentPage=0;
    // Current URL
    String currentUrl;
    
    // Getters and Setters
    public Map<String, Object> getCurrentVehicle() { return currentVehicle; }
    public void  setCurrentVehicle(Map<String, Object> m) { this.currentVehicle = m; }
    public String getCurrentUrl() { return currentUrl; }
    public void setCurrentUrl(String currentUrl) {this.currentUrl = currentUrl; }
    public Map<String, Object> getCurrentNation() { return currentNation; }
    //Set current nation in RootActivity class, excepted type of nation as a model, reading json file, and MAP it.
    public void setCurrentNation(String model) {
        // Reset first, so a failed or skipped parse leaves null rather than the previous nation.
        this.currentNation = null;
       
        int info = 0;
        
        try {
            // The raw resource is chosen from both vehicleType and the nation name; type "news"
            // loads nothing.
            if(vehicleType.equals("plane")) {
                if (model.equals("Britain")){info = R.raw.planes_britain;}
                else if (model.equals("Germany")){info = R.raw.planes_germany;}
                else if (model.equals("Japan")){info = R.raw.planes_japan;}
                else if (model.equals("USA")){info = R.raw.planes_usa;}
                else if (model.equals("USSR")){info = R.raw.planes_ussr;}        

                // Parse time is measured and logged under the CWT tag.
                long startnow = android.os.SystemClock.uptimeMillis();
        
                // JSON TO MAP
                ObjectMapper mapper = new ObjectMapper();             
                // Jackson reads the whole raw JSON stream into nested Map and List objects, which
                // the screens then read by key.
                currentNation = mapper.readValue(getResources().openRawResource(info), Map.class);                
                long endnow = android.os.SystemClock.uptimeMillis();        
                Log.d("CWT", "Excution time: "+(endnow-startnow)+" ms");        
                
            }else if (vehicleType.equals("tank")) {
                if (model.equals("Germany")){ info = R.raw.tanks_germany;}
                else if (model.equals("USSR")){ info = R.raw.tanks_ussr;} 

                long startnow = android.os.SystemClock.uptimeMillis();
                            
                // JSON TO MAP
                ObjectMapper mapper = new ObjectMapper();            
                currentNation = mapper.readValue(getResources().openRawResource(info), Map.class);            
                long endnow = android.os.SystemClock.uptimeMillis();        
                Log.d("CWT", "Excution time: "+(endnow-startnow)+" ms");
                
            }else if (vehicleType.equals("news")) {
                   //no need to add
            }

        }
        catch(Exception e) {
            // Any failure here is only logged, and currentNation stays null.
            e.printStackTrace();
        }
    }
    
    /**
     * Reads a raw resource line by line and joins the lines with no separator, so the lines "{"
     * and "}" become "{}". On an error it returns whatever was read before the failure.
     */
    private String loadJson(int resource) {
        StringBuilder sb = new StringBuilder();
        try {
            InputStream is = getResources().openRawResource(resource);
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));            
            String line;
            while((line=reader.readLine()) != null) {
                sb.append(line);
            }
            is.close();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return sb.toString();    
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        Log.i("CWT", "RootActivity onCreate");
      
        
       // RootActivity Set fullscreen
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature above must come before setContentView, or the window feature cannot
        // be applied.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The saved fragments are not restored: the first screen is built anew below, and the
        // nation and vehicle that the old screens read are not kept when the activity is re-created.
        super.onCreate(null);

        
        // get the menu type intent
        Intent intent = getIntent();
        // The first screen and the nation JSON are both chosen from this value; equals is called
        // on it below without a null check, so the launching intent must supply it.
        vehicleType = intent.getStringExtra("vehicleType");
        

        // Set view and init globaldata
        
        setContentView(R.layout.activity_root);
        gd = GlobalData.getInstance();
        gd.Init(this);
           
        // Set title view with a bold part and a slim part
        titleText = (TextView) findViewById(R.id.activity_root_title_text);
        menuFrame = (RelativeLayout) findViewById(R.id.activity_root_menu_frame);
        menuList = (ListView) findViewById(R.id.activity_root_menu);
          
        // Span example: "WAR THUNDER" covers indices 0 to 11 and is bold, "Companion" covers 12 to
        // 21 and is light, and the space at 11 stays unstyled.
        SpannableString s = new SpannableString("WAR THUNDER Companion");
        s.setSpan(new TextAppearanceSpan("sans-serif", Typeface.BOLD, 0, null, null), 0, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new TextAppearanceSpan("sans-serif-light", Typeface.NORMAL, 0, null, null), 12, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleText.setText(s, TextView.BufferType.SPANNABLE);
        
        
        // Callback that sets the left margin of the slab to it's width (initially to
        // display it offscreen)
        ViewTreeObserver vto = menuFrame.getViewTreeObserver();
        // The listener fires on every layout pass. The flag makes it act only on the first one,
        // because the frame width is zero before layout.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if(!menuMarginSet) {
                    Log.i("CWT", "Setting margin for menu");
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) menuFrame.getLayoutParams();
                    // A left margin equal to the frame's own width parks it just past the right
                    // edge.
                    params.leftMargin = menuFrame.getWidth();
                    menuFrame.setLayoutParams(params);
                    menuMarginSet = true;
                }
            }
        });
        
        MenuListAdapter adapter = new MenuListAdapter(this);//List adapter is used to present the menu, put all elements.
        menuList.setAdapter(adapter);
        menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 closes this activity and row 1 requests a new interstitial; other rows do
                // nothing here.
                if(position == 0)
                {
                    Log.i("CWT", "Finishing root activity");
                    finish();
                }else if(position==1){
                	interstitialAd();
                }
            }
        });
        
        Log.d("TAG", "VEHICLE TYPE: " + vehicleType);
        // news, about and search each get their own first screen; any other type starts at the
        // nation list.
        if (vehicleType.equals("news")){
        	Log.d("TAG", "news");
       	 currentScreen = AppScreens.News;
	        screenFragment = new NewsFeed();
	        FragmentManager fragmentManager = getSupportFragmentManager();
	        FragmentTransaction transaction = fragmentManager.beginTransaction();
	        transaction.replace(R.id.activity_root_screen_frame, screenFragment);
	        transaction.commit();
        	Log.d("TAG", "news posle");
       	
        }else if(vehicleType.equals("about")){
        	Log.d("TAG", "about");
          	 currentScreen = AppScreens.News;
   	        screenFragment = new AboutUs();
   	        FragmentManager fragmentManager = getSupportFragmentManager();
   	        FragmentTransaction transaction = fragmentManager.beginTransaction();
   	        transaction.replace(R.id.activity_root_screen_frame, screenFragment);
   	        transaction.commit();
          	
        
        }else if(vehicleType.equals("search")){
        	Log.d("TAG", "search");
        	// The player name from the intent reaches the fragment as the "playerName" argument.
        	String player = intent.getStringExtra("player");
            Bundle b = new Bundle();
            b.putString("playerName",player);
        	 currentScreen = AppScreens.SearchPlayer;
   	        screenFragment = new SearchPlayer();
		    screenFragment.setArguments(b);
   	        FragmentManager fragmentManager = getSupportFragmentManager();
   	        FragmentTransaction transaction = fragmentManager.beginTransaction();
   	        transaction.replace(R.id.activity_root_screen_frame, screenFragment);
   	        transaction.commit();
       	
        }else{
        Log.d("TAG", "else if root");
        currentScreen = AppScreens.NationList;
        screenFragment = new NationListScreen();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.activity_root_screen_frame, screenFragment);
        transaction.commit();
        }  
        FrameLayout menuBtnFrame = (FrameLayout) findViewById(R.id.activity_root_menubutton_frame);
        menuBtnFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Don't act if menu is changing state
                if(!menuShowing) {
                    // slideMenu starts the animation before menuShown is flipped below. The
                    // animation's end listener runs later, so it sees the new value.
                    if(menuShown) 
                    {
                        slideMenu(false);
                    } else {
                        slideMenu(true);
                    }
                    menuShowing = true;
                    menuShown = !menuShown;
                }
            }
        });
        
               
        // Create the interstitial ad
        if (interstitialCount == 0)
        {
	        // Runs only on the first onCreate in the process, because the static counter is then
	        // no longer 0.
	        interstitialAd();
        	interstitialCount++;
        }
        
        
    }
        
    /**
     * Each call builds a fresh InterstitialAd, replacing the field. The listener shows the ad as
     * soon as it finishes loading, so the ad appears without further calls.
     */
    public void interstitialAd()
    {
    	// Create the interstitial. 
        interstitial = new InterstitialAd(this);//interstitial .. it will be on top of other activities.. 
    	interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
    	
    // Create ad listener, and once the ad is loaded, display the interstitial 
        interstitial.setAdListener(new AdListener() {
    		
    		@Override
    		public void onAdLoaded(){
    			displayInterstitial();
    		}
    		});
    		
    // Create ad request
    	     AdRequest adRequest = new AdRequest.Builder().build();
    // Begin loading your interstitial.(INTERSTITIAL SERVING)      				
	        interstitial.loadAd(adRequest);
    	
    }
    
    public void displayInterstitial() {
    	
    	  // show is called only once the ad has loaded.
    	  if (interstitial.isLoaded()) {
    		  interstitial.show();
    	  }
    }
    
    /**
     * Slides the side menu out and in
     * @param direction The direction (true = out, false = in)
     */
    private void slideMenu(boolean direction) 
    {
        ObjectAnimator animator;
        
        // Showing clears the parking margin first, and translationX starts at the full width so
        // the frame still looks off-screen. For a width of 300, the margin goes from 300 to 0 and
        // translationX animates from 300 to 0.
        if(direction) 
        {
            // Set left margin to 0 to display it correctly
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) menuFrame.getLayoutParams();
            params.leftMargin = 0;
            menuFrame.setLayoutParams(params);
            
            animator = ObjectAnimator.ofFloat(menuFrame, "translationX", menuFrame.getWidth(), 0);
        }
        else
        {
            // Hiding slides the frame from its place to one width to the right.
            animator = ObjectAnimator.ofFloat(menuFrame, "translationX", 0, menuFrame.getWidth());
        }
        
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                menuShowing = false;
                // menuShown already holds the new state here, so the margin is set to 0 for an
                // open menu and back to the width for a closed one.
                if(menuShown)
                {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) menuFrame.getLayoutParams();
                    params.leftMargin = 0;
                    menuFrame.setLayoutParams(params);
                } else {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) menuFrame.getLayoutParams();
                    params.leftMargin = menuFrame.getWidth();
                    menuFrame.setLayoutParams(params);
                }
            }
        });
        // The end listener clears menuShowing 400 ms later, which re-enables the menu button.
        animator.setDuration(400).start();
    }
    
    /**
     * Goes back to a screen, animating from left to right
     * @param dest Destination screen
     */
    public void backTo(AppScreens dest)
    {
        changeScreen(dest, false);
    }
    
    /**
     * Goes forward to a screen, animationg from right to left
     * @param dest Destination screen
     */
    public void forwardTo(AppScreens dest)
    {
        changeScreen(dest, true);
    }
    
    /**
     * Builds a fresh fragment for dest, swaps it in with a left or right animation, and records it
     * as currentScreen and screenFragment.
     */
    private void changeScreen(AppScreens dest, boolean forward)
    {
    	
        Fragment f = null;
        switch(dest) {
            case NationList:
                currentScreen = dest;
                f = new NationListScreen();
                // Screens outside the vehicle flow reset currentPage, so a vehicle list reached
                // later opens on its first page.
                currentPage=0;
                break;
            case VehicleList:
                currentScreen = dest;
                f = new VehicleListScreen();
                ((VehicleListScreen)f).defaultPage = currentPage;
                break;
            case Vehicle:
                // Requires the current screen fragment to be a VehicleListScreen, as the cast
                // shows. For example, leaving from pager page 2 stores 2, and backTo(VehicleList)
                // then gets defaultPage 2.
                currentPage = ((VehicleListScreen)screenFragment).pager.getCurrentItem();
                currentScreen = dest;
                f = new VehicleScreen();
               break;
            case News:
                 currentScreen = dest;
                 Log.d("CHANGE SCREEN: ", "news");
                 f = new NewsFeed();
                 currentPage=0;
                 break;
                 
            case NewsDetails:
                currentScreen = dest;
                f = new NewsDetails();
                currentPage=0;
                break;
            case SearchPlayer:
                currentScreen = dest;
                f = new SearchPlayer();
                currentPage=0;
                break;
            case AboutUs:
                currentScreen = dest;
                f = new AboutUs();
                currentPage=0;
                break;
            default:
                break;
        }
        
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if(forward)
        {
            // Going forward, the new screen enters from the right.
            transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_from_right, R.anim.pop_enter_from_right, R.anim.pop_exit_from_right);
        } else {
            // Going back, the new screen enters from the left.
            transaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_from_left, R.anim.pop_enter_from_right, R.anim.pop_exit_from_right);
        }
        transaction.replace(R.id.activity_root_screen_frame, f);
        transaction.commit();
        
        // Recorded so the next move to Vehicle can read the pager from this fragment.
        screenFragment = f;
    }
    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            Log.i("CWT", "Back pressed");
            // An open menu takes the back press. Its flags are set before slideMenu because the
            // end listener reads menuShown.
            if(menuShown)
            {
                menuShown = false;
                menuShowing = true;
                slideMenu(false);
                return true;
            }
        	// Vehicle returns to VehicleList with its saved page, VehicleList returns to
        	// NationList, NewsDetails returns to News, and the top-level screens finish the
        	// activity.
        	switch(currentScreen) {
        	    case NationList:
        	        Log.i("CWT", "Finishing root activity");
        	        finish();
        	        return true;
        	    case VehicleList:
        	        Log.i("CWT", "Going back to NationList");
                    backTo(AppScreens.NationList);
                    return true;
        	    case Vehicle:
        	        Log.i("CWT", "Going back to VehicleList");
        	        backTo(AppScreens.VehicleList);
                    return true;
                case News:
                    Log.i("CWT", "Finishing root activity");
                    finish();
                    return true;
                 case NewsDetails:
                      Log.i("CWT", "NEWS DETAILS ON BACK");
                      backTo(AppScreens.News);
                      return true;
                 case SearchPlayer:
                       Log.i("CWT", "Finishing root activity");
                       finish();
                       return true;
       	        case AboutUs:
                      Log.i("CWT", "Finishing root activity");
                      finish();
                      return true;
        	}
        }
        // Keys other than back go to the default handling.
        return super.onKeyUp(keyCode, event);
    }
}
