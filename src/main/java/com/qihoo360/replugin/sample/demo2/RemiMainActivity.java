/*
 * Runs the game's main menu screen. On creation it reads the profile settings (level, points,
 * username, animation speed, sound) from one shared preferences file into static fields, applies
 * the sound setting to the system audio stream, and draws a background bitmap scaled to the
 * screen. Menu buttons start the help, scoreboard, stats and game activities with
 * startActivityForResult. On each return, onActivityResult rebuilds the menu and records any
 * positive scoreDifference through LeaderboardLoader. The new-game screen is swapped into this
 * same activity with setContentView, and its radio buttons, checkbox and name field write each
 * change back through savePreference. The static layoutMode picks which branches run.
 */
package com.qihoo360.replugin.sample.demo2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.qihoo360.replugin.loader.a.PluginActivity;

import demo2.ResultScreen;
import demo2.StatView;
import demo2.ProfileEntry;
import demo2.DatabaseHelper;
import demo2.LeaderboardLoader;


/**
 * Click handlers take a View so they can be bound from layout onClick attributes. Each one looks
 * up its views by id in whichever layout is currently set. So a handler for the new-game screen
 * only works after newGame or savedGame has swapped that layout in.
 */
public class RemiMainActivity extends PluginActivity {

	/**
	 * Extra keys shared with the launched activities. LEVEL_KEY carries E, M or H, MOVES_KEY
	 * carries the score difference, and PLAY_KEY carries either a level letter for the scoreboard
	 * or "P" when a game is started.
	 */
	public static final String LEVEL_KEY = "LEVEL_MESSAGE";
	public static final String MOVES_KEY = "MOVES_MESSAGE";
	public static final String PLAY_KEY = "PLAY_MESSAGE";
	private static final String TAG = "RemiMainActivity";
	private static final String APP_KEY = "YOUR_APP_KEY";
	public static int counter;
	static Bitmap backgroundBitmap;
	public static int heapSize;
	static int unusedMode;
	public static int maxHeap;
	public static String level ; //control easy,medium,hard levels of app
	private static String infoMessage;
	/**
	 * Held as a string; the points handlers set exactly "100", "300" or "500", and setupNewGame
	 * matches only those.
	 */
	static String points ;
	/**
	 * The pending result to record. executeScore sends its current value to the scoreboard, and
	 * onActivityResult stores it only when it is above 0.
	 */
	public static int scoreDifference ;
	public static int mainCounterA, mainCounterB, mainCounterC;
	static int resultStateA, resultStateB, state;
	public static String saveFileName;
	public static boolean resumedFromSave ; //true when the new game screen was opened from a saved game
	/**
	 * Loaded from preferences in onCreate and updated on each edit of the name field;
	 * onActivityResult saves it together with the score.
	 */
	static String username ;
	static String animationSpeed ;
	/**
	 * Filled from the default display in onCreate; its full width and height are the target size
	 * of the background bitmap.
	 */
	public static DisplayMetrics displayMetrics = new DisplayMetrics();
	//selects which menu layout and features are used
	static int layoutMode = 2;
    Button btnNewGame;
    Button btnScoreboard;
    Button btnSavedGame;
    Button btnStats;
    Button btnHelp;
    Button btnExit;
    TextView titleView;
    String noteText;
    String infoText;
    String statusText;
    /**
     * Compared against "on" everywhere, so any other stored value is treated as sound off.
     */
    String soundSetting ;
    public  boolean adPrepared = false ; //indicate is Ad is prepared
    /**
     * Recomputed on each layout pass: a quarter of the screen width for the menu, a third for the
     * new-game screen.
     */
    int buttonWidth = 0;
    /**
     * Set only when this activity itself muted the system stream on Android M or newer. Unmuting
     * on that path then undoes only a mute this activity made.
     */
    boolean mutedByApp = false ;
    /**
     * One sixteenth of the screen height, set in layoutButtons and passed as the title text size;
     * a 1920 px tall screen gives 120.
     */
    int textSize = 0 ;
    public void refresh(){
    	
    }

    /**
     * showPreparedAd clears the flag, so a second call does nothing until the flag is set again.
     */
    public void checkPreparedAd(){
    	if(adPrepared){
    		showPreparedAd();
    	}
    }
    public void executeHelp(View view){
    	Intent i = new Intent(this,HelpActivity.class);
    	// Every launch from this screen uses request code 1, so onActivityResult handles all
    	// returns the same way and rebuilds the menu each time.
    	startActivityForResult(i,1);
    }
    public void executeScore(View view){
    	// Acts only in modes 2 and 0; in any other mode the button does nothing.
    	if(layoutMode == 2 || layoutMode == 0){
    	Intent i = new Intent(this,ScoreBoardActivity.class);
    	// The score difference is passed as a string, not an int extra.
    	i.putExtra(MOVES_KEY,Integer.toString(scoreDifference));
    	//E = Easy - M = Medium - H = Hard
    	if(level.equals("E")){
    	i.putExtra(PLAY_KEY,"E");
    	}else if(level.equals("H")){
    		i.putExtra(PLAY_KEY,"H");
    	}else{
    		// Any level other than E or H, including an unexpected stored value, is sent as M.
    		i.putExtra(PLAY_KEY,"M");
    	}
		startActivityForResult(i, 1);
    	}
    }
    public void executeStats(View view){
    	startActivityForResult(new Intent(this,StatsActivity.class), 1);
    }
    public void exitProgram(View view){
		// finish() alone would leave the process alive. System.exit(0) ends it, and with it all
		// the static state such as level and scoreDifference.
		finish();
		System.exit(0);
    	
    }
    /**
     * Behaves the same as exitProgram.
     */
    public void exitgame(View view) {
		finish();
		System.exit(0);
	}
	/**
	 * Returns whether the gamesaved table has at least one row with location 'L', the same rows
	 * savedGame reads to restore the level. It opens and closes its own database handle.
	 * layoutButtons calls it to decide whether the saved-game button is enabled.
	 */
	public boolean hasSavedGame(){
    	DatabaseHelper dbHelper = new DatabaseHelper(RemiApp.getAppContext());
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = db.query("gamesaved",
				new String[] { "_id", "location", "line", "position", "card" },
				"location='L'", null, null, null, "_ID ASC");
		// On an empty result, moveToFirst leaves the cursor after the last row, so the loop never
		// runs and hasgame stays false.
		cursor.moveToFirst();
		boolean hasgame = false;
		while (!cursor.isAfterLast()) {
			hasgame = true;
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		return hasgame;
    }
    public void prepareMenu(){

    }
    public void newGame(View view){
    	// The new-game layout replaces the menu inside this same activity. setupNewGame must
    	// therefore run after setContentView to find its views.
    	setContentView(R.layout.newgame);
		setupNewGame();
		this.resumedFromSave = false;
    }

    /**
     * Runs whatever the result code is. The menu layout is set again because the new-game screen
     * may have replaced it. The button fields are then looked up again, since they still point
     * into the old view tree.
     */
    @Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		setContentView(R.layout.activity_remi_main);
		ImageView background = (ImageView) findViewById(R.id.backgroundview);
		// Reuses the bitmap that onCreate already decoded and scaled, rather than decoding it
		// again.
		background.setImageBitmap(backgroundBitmap);
		// In mode 2, a prepared ad is shown before the menu is rebuilt.
		if(layoutMode == 2){
			checkPreparedAd();
		}
		btnNewGame = (Button)findViewById(R.id.btnnewgame);
    	btnScoreboard = (Button)findViewById(R.id.scoreboard);
    	btnSavedGame = (Button)findViewById(R.id.saved_game);
    	btnStats = (Button)findViewById(R.id.btnstats);
    	btnHelp = (Button)findViewById(R.id.help);
    	btnExit = (Button)findViewById(R.id.button_exit);
		titleView = (TextView) findViewById(R.id.title);
		// Must follow the findViewById calls, because layoutButtons sizes and enables these
		// fields. It also reloads level and points from preferences, so the save below uses the
		// stored level.
		layoutButtons(true);
		if(layoutMode == 2 || layoutMode == 0){
			// A positive scoreDifference is saved once and then reset to 0, so a later return from
			// another screen does not record the same result twice.
			if( RemiMainActivity.this.scoreDifference > 0) {
				//insert into db then clear scoreDifference

				LeaderboardLoader db = new LeaderboardLoader(RemiMainActivity.this);
				db.reset();
				// Stores username, level letter and score together. Afterwards, the profile from
				// load is saved back through the same loader when it is not null, before the
				// loader is closed.
				db.save(RemiMainActivity.username,RemiMainActivity.level,RemiMainActivity.scoreDifference);
				RemiMainActivity.scoreDifference = 0 ;
				ProfileEntry profile = db.load();
				if (profile != null)
					db.save(profile);
				db.close();
			}
		}
	}


	/**
	 * Order matters here. The menu views are bound before layoutButtons uses them, preferences are
	 * read before the sound and level fields are used, and displayMetrics is filled before the
	 * background is scaled to it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both flags start false on every creation. With mutedByApp false, the M-and-newer path
		// below never unmutes a stream that was already muted before this activity started.
		adPrepared = false ;

		this.mutedByApp = false ;


		setContentView(R.layout.activity_remi_main);
		if(layoutMode == 2){
			prepareMenu();
		}
		
    	btnNewGame = (Button)findViewById(R.id.btnnewgame);
    	btnScoreboard = (Button)findViewById(R.id.scoreboard);
    	btnSavedGame = (Button)findViewById(R.id.saved_game);
    	btnStats = (Button)findViewById(R.id.btnstats);
    	btnHelp = (Button)findViewById(R.id.help);
    	btnExit = (Button)findViewById(R.id.button_exit);
		titleView = (TextView) findViewById(R.id.title);
    	
		if (layoutMode == 2) {
			getSharedPreferences(
					"localPreferences", 0);
			this.getSharedPreferences(
					"Remi.doc", 0);
			layoutButtons(true);
		}
		
		// Mode 0 is Context.MODE_PRIVATE. Every getString and every savePreference in this class
		// uses this same file name from R.string.preference_file.
		SharedPreferences prefs = getBaseContext().getSharedPreferences(
				getString(R.string.preference_file), 0);
		String on = getResources().getString(R.string.profile_soundon_default);
		soundSetting = prefs.getString(getString(R.string.profile_soundon), on);
	
		AudioManager amanager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

	    //Android M (6.0) or newer mutes by adjusting the stream volume
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
			// With "on", the stream is unmuted only if mutedByApp is set. With any other value, it
			// is muted unless already muted, and mutedByApp records that this activity did it.
			if (soundSetting.equals("on")) {
				if (mutedByApp) {
					    amanager.adjustStreamVolume(AudioManager.STREAM_SYSTEM,AudioManager.ADJUST_UNMUTE ,0 );
			        mutedByApp = false ;
				}
			} else {
				if (!amanager.isStreamMute(AudioManager.STREAM_SYSTEM)) {
					// mute only when not already muted
					amanager.adjustStreamVolume(AudioManager.STREAM_SYSTEM,AudioManager.ADJUST_MUTE ,0 );

					mutedByApp = true ;
				}
			}
		} else {
			// Before M, setStreamMute is called every time: false for "on" and true for anything
			// else. mutedByApp plays no part on this path.
			if (soundSetting.equals("on")) {
				amanager.setStreamMute(AudioManager.STREAM_SYSTEM, false);
			} else {
				amanager.setStreamMute(AudioManager.STREAM_SYSTEM, true);
			}
	    }

		String someDefValue = getResources().getString(R.string.profile_level_default);
		// level, points, username and animationSpeed each fall back to their resource default when
		// nothing is stored yet.
		level = prefs.getString(getString(R.string.profile_level), someDefValue);
		someDefValue = getResources().getString(R.string.profile_points_default);
		points = prefs.getString(getString(R.string.profile_points), someDefValue);
		someDefValue = getResources().getString(R.string.profile_username_default);
		username = prefs.getString(getString(R.string.profile_username), someDefValue);
		someDefValue = getResources().getString(R.string.profile_animation_speed_default);
		animationSpeed = prefs.getString(getString(R.string.profile_animation_speed), someDefValue);
		// Writing the speed back turns a default read just now into a stored value.
		savePreference(getString(R.string.profile_animation_speed), animationSpeed);
		this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		Log.i("RemiMainActivity", ": widthPixels,heightPixels : "
				+ displayMetrics.widthPixels + "." + displayMetrics.heightPixels);

	       // Used together with the screen width to pick the branch below.
	       heapSize =getMaxHeapMb();
		   Log.i("RemiMainActivity", ":heapsize: "+heapSize);
		   if(displayMetrics.widthPixels <= 1280 || heapSize<128){
			   backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.loadingbg);
				// createScaledBitmap stretches the image to exactly the screen width and height,
				// so its aspect ratio is not kept.
				backgroundBitmap = Bitmap.createScaledBitmap(backgroundBitmap,  displayMetrics.widthPixels,  displayMetrics.heightPixels, true);
		   }else {
				backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.loadingbg);
				backgroundBitmap = Bitmap.createScaledBitmap(backgroundBitmap,  displayMetrics.widthPixels,  displayMetrics.heightPixels, true);
		   }
		ImageView background = (ImageView) findViewById(R.id.backgroundview);
		background.setImageBitmap(backgroundBitmap);

	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
	}


	@Override
	 public void onResume() {
		 super.onResume();
	   }

	/**
	 * Uses the same audio logic as onCreate. Here, though, mutedByApp can already be true from an
	 * earlier mute in this activity, so ticking the box on M or newer can undo that mute. The new
	 * value is saved, so onCreate and setupNewGame read it next time.
	 */
	public void oncheckboxsound(View view) {

		CheckBox checkbox_sound = (CheckBox) findViewById(R.id.checkbox_sound);

	    AudioManager amanager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

	    // The checkbox state maps only to "on" or "off".
	    soundSetting=checkbox_sound.isChecked() ? "on" : "off";
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
			if (soundSetting.equals("on")) {
				if (mutedByApp) {
					amanager.adjustStreamVolume(AudioManager.STREAM_SYSTEM,AudioManager.ADJUST_UNMUTE ,0 );
					mutedByApp = false ;

				}
			} else {
				if (!amanager.isStreamMute(AudioManager.STREAM_SYSTEM)) {
					// mute only when not already muted
					amanager.adjustStreamVolume(AudioManager.STREAM_SYSTEM,AudioManager.ADJUST_MUTE ,0 );
					mutedByApp = true ;

				}
			}
		} else {

			if  (soundSetting.equals("on")){
		    	amanager.setStreamMute(AudioManager.STREAM_SYSTEM, false);
			}else{
		    	amanager.setStreamMute(AudioManager.STREAM_SYSTEM, true);
			}
		}

	    savePreference(getString(R.string.profile_soundon), soundSetting);
	}

	/**
	 * Integer division by 1048576 (1024 * 1024) truncates any fraction; a limit of 201326592 bytes
	 * gives 192.
	 */
	public int getMaxHeapMb(){
	      // JVM heap size limit in megabytes
	      return (int) (Runtime.getRuntime().maxMemory() / 1048576L);
}

	/**
	 * Mode 1 and modes 2 or 0 build the same intent. With a layoutMode outside 0, 1 and 2, nothing
	 * starts.
	 */
	public void runClassic(View view) {
		if(layoutMode == 1){
			Intent i = new Intent(this, GameActivity.class);
			i.putExtra(PLAY_KEY, "P");
			// level here is whatever setupNewGame, savedGame or a level radio handler set last.
			i.putExtra(LEVEL_KEY, level);
			startActivityForResult(i, 1);
		}
		if(layoutMode == 2 || layoutMode == 0){
		Intent i = new Intent(this,GameActivity.class);
    	i.putExtra(PLAY_KEY,"P");
    	i.putExtra(LEVEL_KEY,level);
		startActivityForResult(i, 1);
		}
    }
	/**
	 * Resumes the saved game. Each row with location 'L' overwrites level, so the row with the
	 * highest _id decides. Card 3 gives "H", 2 gives "M" and any other card gives "E". With no
	 * rows, level keeps the stored preference value.
	 */
	public void savedGame(View view) {
		 SharedPreferences prefs = getBaseContext()
		 .getSharedPreferences(getString(R.string.preference_file), 0);
		 String someDefValue = getResources().getString(R.string.profile_level_default);
			level = prefs.getString(getString(R.string.profile_level), someDefValue);
		 DatabaseHelper dbHelper = new DatabaseHelper(RemiApp.getAppContext());
 		 SQLiteDatabase db = dbHelper.getWritableDatabase();
 		 Cursor cursor = db.query("gamesaved",
 		 new String[]{"_id", "location", "line", "position", "card"},
		 "location='L'", null, null, null,"_ID ASC");
 		 cursor.moveToFirst();
 		 while (!cursor.isAfterLast()) {
 			// ResultScreen.fromCursor reads the current row, and only its card field is used here.
 			StatView row = ResultScreen.fromCursor(cursor);
 			//card 2 = medium level, 3 = hard level
 			if(row.card ==3){
 				level = "H" ;
 			}else if(row.card ==2){
 				level = "M" ;
 			}else {
 				level = "E" ;
 			}
 		 cursor.moveToNext();
 		 }
 		 cursor.close();
 		 db.close();
 		 // This save must come before setupNewGame. setupNewGame reloads level from preferences,
 		 // so without the write it would show the stored level instead of the restored one.
 		 savePreference(getString(R.string.profile_level), level);
 		 setContentView(R.layout.newgame);
 		 setupNewGame();
 		 this.resumedFromSave = true ;
     }
 	 /**
 	  * Sizes, shows or hides, and enables or disables the six menu buttons as one group according
 	  * to mode. It also styles the title and reloads level and points. The button fields must
 	  * already be bound to the current layout. Example: a 1080 x 1920 screen gives buttons 270 px
 	  * wide and a title size of 120.
 	  */
 	 public void layoutButtons(boolean mode){

 		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int height = metrics.heightPixels;
	    buttonWidth = metrics.widthPixels/4 ;
	    //adjust textSize :
	    textSize = height/16 ;
		int density= getResources().getDisplayMetrics().densityDpi;
		// Only logs the density bucket; other density values pass through without a log.
		switch(density)
		{
		case DisplayMetrics.DENSITY_LOW:
			Log.i("RemiMainActivity", ": DENSITY_LOW : ");
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			Log.i("RemiMainActivity", ": DENSITY_MEDIUM : ");
			break;
		case DisplayMetrics.DENSITY_HIGH:
			Log.i("RemiMainActivity", ":  DENSITY_HIGH : ");
			break;
		case DisplayMetrics.DENSITY_XHIGH:
			Log.i("RemiMainActivity", ":  DENSITY_XHIGH : ");
			break;
		}
		btnNewGame.setWidth(buttonWidth);
	    btnSavedGame.setWidth(buttonWidth);
	    btnStats.setWidth(buttonWidth);
	    btnScoreboard.setWidth(buttonWidth);
	    btnHelp.setWidth(buttonWidth);
	    btnExit.setWidth(buttonWidth);

	    if(mode){
	    	 btnNewGame.setVisibility(View.VISIBLE);
		     btnScoreboard.setVisibility(View.VISIBLE);
		     btnSavedGame.setVisibility(View.VISIBLE);
		     btnStats.setVisibility(View.VISIBLE);
		     btnHelp.setVisibility(View.VISIBLE);
		     btnExit.setVisibility(View.VISIBLE);
	    }else {
	    	btnNewGame.setVisibility(View.GONE);
		     btnScoreboard.setVisibility(View.GONE);
		     btnSavedGame.setVisibility(View.GONE);
		     btnStats.setVisibility(View.GONE);
		     btnHelp.setVisibility(View.GONE);
		     btnExit.setVisibility(View.GONE);
	    }
	    // btnSavedGame is left out here, because its enabled state also depends on a saved game
	    // existing.
	    btnNewGame.setEnabled(mode); 
	    btnScoreboard.setEnabled(mode);
	    btnStats.setEnabled(mode);
	    btnHelp.setEnabled(mode);
	    btnExit.setEnabled(mode);
	    // hasSavedGame is evaluated first, so the database is queried even when mode is false. The
	    // button is enabled only when mode is true and a location 'L' row exists.
	    if(hasSavedGame()&& mode){
		    btnSavedGame.setEnabled(true);
	    }else{
	    	btnSavedGame.setEnabled(false);
	    }
		//set font 
		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/acce.ttf");
		// textSize was computed at the top of this method from the current screen height.
		titleView.setTextSize(textSize);
		titleView.setTypeface(font);
		titleView.setTextColor(Color.WHITE);
		//get the preferences again between activities
		SharedPreferences prefs = getBaseContext().getSharedPreferences(getString(R.string.preference_file), 0);
		String someDefValue = getResources().getString(R.string.profile_level_default);
		// Reloading here keeps the statics in line with what the new-game screen or savedGame
		// stored before returning to the menu.
		level = prefs.getString(getString(R.string.profile_level), someDefValue);
		someDefValue = getResources().getString(R.string.profile_points_default);
		points = prefs.getString(getString(R.string.profile_points), someDefValue);
	}
	/**
	 * Each radio handler keeps its group exclusive by hand, checking one button and clearing the
	 * other two. It then saves the chosen value at once.
	 */
	public void seteasy(View view) {
			RadioButton easy = (RadioButton) findViewById(R.id.easy);
			RadioButton medium = (RadioButton) findViewById(R.id.medium);
			RadioButton hard = (RadioButton) findViewById(R.id.hard);
			easy.setChecked(true);
			medium.setChecked(false);
			hard.setChecked(false);
	        level = "E" ;
	        savePreference(getString(R.string.profile_level), level);   
	}
	/**
	 * Fills the new-game layout from stored preferences: the sound checkbox, the level, points and
	 * speed radio groups, and the name field. It must run after that layout is set. Buttons here
	 * take a third of the screen width, for example 360 px on a 1080 px wide screen.
	 */
	public void setupNewGame() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int height = metrics.heightPixels;
	    buttonWidth = metrics.widthPixels/3 ;
		int density= getResources().getDisplayMetrics().densityDpi;
		switch(density)
		{
		case DisplayMetrics.DENSITY_LOW:
			Log.i("RemiMainActivity", ": DENSITY_LOW : ");
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			Log.i("RemiMainActivity", ": DENSITY_MEDIUM : ");
			break;
		case DisplayMetrics.DENSITY_HIGH:
			Log.i("RemiMainActivity", ":  DENSITY_HIGH : ");
			break;
		case DisplayMetrics.DENSITY_XHIGH:
			Log.i("RemiMainActivity", ":  DENSITY_XHIGH : ");
			break;
		}
		Button btnClassic = (Button) findViewById(R.id.btnClassic);
		Button btnExit = (Button) findViewById(R.id.game_exit);
		btnClassic.setWidth(buttonWidth);
		btnExit.setWidth(buttonWidth);
	    
		SharedPreferences prefs = getBaseContext().getSharedPreferences(getString(R.string.preference_file), 0);
		String soundon = getResources().getString(R.string.profile_soundon_default);
		soundSetting = prefs.getString(getString(R.string.profile_soundon), soundon);
		// Only in mode 1 are the values just read written back to preferences; the same applies to
		// level and speed below.
		if(layoutMode == 1 ){
			savePreference(getString(R.string.profile_soundon), soundSetting);
		}
		//CheckBoxes
		   CheckBox checkbox_sound = (CheckBox) findViewById(R.id.checkbox_sound);
		   if (soundSetting.equals("on")){checkbox_sound.setChecked(true);}else{checkbox_sound.setChecked(false);}

			String someDefValue = getResources().getString(R.string.profile_level_default);
			level = prefs.getString(getString(R.string.profile_level), someDefValue);
			someDefValue = getResources().getString(R.string.profile_points_default);
			points = prefs.getString(getString(R.string.profile_points), someDefValue);
			if(layoutMode == 1 ){
				savePreference(getString(R.string.profile_level), level);
			}
			//setup levels of game difficulty
			RadioButton easy = (RadioButton) findViewById(R.id.easy);
			RadioButton medium = (RadioButton) findViewById(R.id.medium);
			RadioButton hard = (RadioButton) findViewById(R.id.hard);
			// A stored level other than E, M or H leaves all three level buttons as the layout
			// defines them; points and speed behave the same way.
			if(level.equals("E")){
				easy.setChecked(true);
				medium.setChecked(false);
				hard.setChecked(false);
			}
			if(level.equals("M")){
				easy.setChecked(false);
				medium.setChecked(true);
				hard.setChecked(false);
			}
			if(level.equals("H")){
				easy.setChecked(false);
				medium.setChecked(false);
				hard.setChecked(true);
			}
	        RadioButton s100 = (RadioButton) findViewById(R.id.s100);
			RadioButton s300 = (RadioButton) findViewById(R.id.s300);
			RadioButton s500 = (RadioButton) findViewById(R.id.s500);
			if(points.equals("100")){
				s100.setChecked(true);
				s300.setChecked(false);
				s500.setChecked(false);
			}
			if(points.equals("300")){
				s100.setChecked(false);
				s300.setChecked(true);
				s500.setChecked(false);
			}
			if(points.equals("500")){
				s100.setChecked(false);
				s300.setChecked(false);
				s500.setChecked(true);
			}
			TextView label = (TextView)findViewById(R.id.chooseanimatonspeed) ;
			label.measure(0, 0);       //must call measure!
			int width = label.getMeasuredWidth();
			
			// The two other group titles get the measured width of the chooseanimatonspeed label
			// and right gravity, so all three titles line up.
			label = (TextView)findViewById(R.id.rg_title_points) ;
			label.setWidth(width);  
			label.setGravity(Gravity.RIGHT);
			
			label = (TextView)findViewById(R.id.rg_title) ;
			label.setWidth(width);
			label.setGravity(Gravity.RIGHT);
			
			//hide name and score if Classic Mode
			
			final EditText et = (EditText) findViewById(R.id.edit_message);
			TextView tv = (TextView) findViewById(R.id.textViewResult);
			// Only modes 2 and 0 show the name field and its label. In other modes the watcher is
			// still attached and setText still runs.
			if(layoutMode == 2 || layoutMode == 0){
				
				tv.setVisibility(View.VISIBLE);
				et.setVisibility(View.VISIBLE);
			}else {
				tv.setVisibility(View.GONE);
				et.setVisibility(View.GONE);
			}
			// Each edit saves the whole text as username and updates the static field, so every
			// keystroke writes to preferences. The listener is added before setText below, so that
			// call also fires it once and stores the current name.
			et.addTextChangedListener(new TextWatcher() {
	            @Override
	            public void afterTextChanged(Editable s) {
	            	String name = et.getText().toString();
	            	savePreference(getString(R.string.profile_username), name);
	            	RemiMainActivity.username = name;
	            }

	            @Override
	            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	            }

	            @Override
	            public void onTextChanged(CharSequence s, int start, int before, int count) {
	            }
	        });
			// An empty name still fires the watcher and is saved as an empty string; only a null
			// username is skipped by savePreference.
			et.setText(RemiMainActivity.username);
			// setup levels of speed
			RadioButton speedslow = (RadioButton) findViewById(R.id.speedslow);
			RadioButton speedmedium = (RadioButton) findViewById(R.id.speedmedium);
			RadioButton speedfast = (RadioButton) findViewById(R.id.speedfast);
			if(animationSpeed.equals("slow") ){
				speedslow.setChecked(true);
				speedmedium.setChecked(false);
				speedfast.setChecked(false);
			}
			if(animationSpeed.equals("medium")){
				speedslow.setChecked(false);
				speedmedium.setChecked(true);
				speedfast.setChecked(false);
			}
			if(animationSpeed.equals("fast")){
				speedslow.setChecked(false);
				speedmedium.setChecked(false);
				speedfast.setChecked(true);
			}
			if(layoutMode == 1 ){
				savePreference(getString(R.string.profile_animation_speed), animationSpeed);
			}
	}

	/**
	 * Same pattern as seteasy, storing "H".
	 */
	public void sethard(View view) {
			RadioButton easy = (RadioButton) findViewById(R.id.easy);
			RadioButton medium = (RadioButton) findViewById(R.id.medium);
			RadioButton hard = (RadioButton) findViewById(R.id.hard);
			easy.setChecked(false);
			medium.setChecked(false);
			hard.setChecked(true);
	        level = "H" ;
	        savePreference(getString(R.string.profile_level), level);
	   
	}
	public void setmedium(View view) {
			RadioButton easy = (RadioButton) findViewById(R.id.easy);
			RadioButton medium = (RadioButton) findViewById(R.id.medium);
			RadioButton hard = (RadioButton) findViewById(R.id.hard);
			easy.setChecked(false);
			medium.setChecked(true);
			hard.setChecked(false);
	        level = "M" ;
	        savePreference(getString(R.string.profile_level), level);
	   
	}
	/**
	 * Same pattern for points, stored as the string "100".
	 */
	public void sets100(View view) {
			RadioButton s100 = (RadioButton) findViewById(R.id.s100);
			RadioButton s300 = (RadioButton) findViewById(R.id.s300);
			RadioButton s500 = (RadioButton) findViewById(R.id.s500);
			s100.setChecked(true);
			s300.setChecked(false);
			s500.setChecked(false);
	        points = "100" ;
	        savePreference(getString(R.string.profile_points), points);
	}
	public void sets300(View view) {
			RadioButton s100 = (RadioButton) findViewById(R.id.s100);
			RadioButton s300 = (RadioButton) findViewById(R.id.s300);
			RadioButton s500 = (RadioButton) findViewById(R.id.s500);
			s100.setChecked(false);
			s300.setChecked(true);
			s500.setChecked(false);
	        points = "300" ;
	        savePreference(getString(R.string.profile_points), points);
	}
	public void sets500(View view) {
			RadioButton s100 = (RadioButton) findViewById(R.id.s100);
			RadioButton s300 = (RadioButton) findViewById(R.id.s300);
			RadioButton s500 = (RadioButton) findViewById(R.id.s500);
			s100.setChecked(false);
			s300.setChecked(false);
			s500.setChecked(true);
	        points = "500" ;
	        savePreference(getString(R.string.profile_points), points);
	}
	
	
	
	/**
	 * Same pattern for speed. "slow", "medium" and "fast" are the only strings setupNewGame
	 * checks.
	 */
	public void setspeedfast(View view) {
				RadioButton speedslow = (RadioButton) findViewById(R.id.speedslow);
				RadioButton speedmedium = (RadioButton) findViewById(R.id.speedmedium);
				RadioButton speedfast = (RadioButton) findViewById(R.id.speedfast);
				speedslow.setChecked(false);
				speedmedium.setChecked(false);
				speedfast.setChecked(true);;
		        animationSpeed = "fast" ;
		        savePreference(getString(R.string.profile_animation_speed), animationSpeed);
		   
	}
	public void setspeedmedium(View view) {
				RadioButton speedslow = (RadioButton) findViewById(R.id.speedslow);
				RadioButton speedmedium = (RadioButton) findViewById(R.id.speedmedium);
				RadioButton speedfast = (RadioButton) findViewById(R.id.speedfast);
				speedslow.setChecked(false);
				speedmedium.setChecked(true);
				speedfast.setChecked(false);
		        animationSpeed = "medium" ;
		        savePreference(getString(R.string.profile_animation_speed), animationSpeed);
		   
	}
	public void setspeedslow(View view) {
				RadioButton speedslow = (RadioButton) findViewById(R.id.speedslow);
				RadioButton speedmedium = (RadioButton) findViewById(R.id.speedmedium);
				RadioButton speedfast = (RadioButton) findViewById(R.id.speedfast);
				speedslow.setChecked(true);
				speedmedium.setChecked(false);
				speedfast.setChecked(false);
		        animationSpeed = "slow" ;
		        savePreference(getString(R.string.profile_animation_speed), animationSpeed);
		   
	}
	public void showInterstitial(){
		// Counts down 3000 ms with a tick every 1000 ms, logging the remaining time on each tick;
		// onFinish does nothing.
		new CountDownTimer(3000, 1000) {

		     public void onTick(long millisUntilFinished) {
		    	  Log.i("RemiMainActivity", ": CountDownTimer : "+millisUntilFinished);

		     }

		     public void onFinish() {
		     }
		  }.start();
		// start() returns at once, so this log runs immediately and not after the countdown.
		Log.i("RemiMainActivity",": interstitialAd.show() : " + adPrepared );
	}
	/**
	 * Clears adPrepared, so checkPreparedAd does not call this again until the flag is set.
	 */
	public void showPreparedAd(){
		adPrepared = false ;
		Log.i("RemiMainActivity",": showpreparedAd : " + adPrepared );
	}
	/**
	 * Writes one string to the shared preferences file. A null value is skipped, leaving any
	 * stored value unchanged. commit() writes synchronously on the calling thread, which is the UI
	 * thread for every caller here.
	 */
	public void savePreference(final String key, final String value) {
		final SharedPreferences prefs = getBaseContext().getSharedPreferences(getString(R.string.preference_file), 0);
		final SharedPreferences.Editor editor = prefs.edit();
		if (value != null) {
			editor.putString(key, value);
			editor.commit();
		}
	}
}
