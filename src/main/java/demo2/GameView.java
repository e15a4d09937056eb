/*
 * Draws a card table onto a SurfaceView and prepares the game state a GameThread paints from. The
 * constructor picks button, background and saving images by display width and
 * RemiMainActivity.heapSize, then onSizeChanged and setupLayout turn the view size into button,
 * info and card rectangles that BoardLayout and AnimationStep also receive. surfaceCreated resets
 * the static fields of GameActivity and RemiMainActivity, then either deals a fresh hand or
 * restores the board and the values in the "gamesaved" table, and starts the thread. drawFrame is
 * the per-frame paint, and the draw helpers layer cards in a fixed order so later slots cover
 * earlier ones.
 */
package demo2;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.qihoo360.replugin.sample.demo2.GameActivity;
import com.qihoo360.replugin.sample.demo2.R;
import com.qihoo360.replugin.sample.demo2.RemiApp;
import com.qihoo360.replugin.sample.demo2.RemiMainActivity;

public class GameView extends SurfaceView implements SurfaceHolder.Callback {
	private static final String TAG = "GameView";
	
	/**
	 * Edge length of the full-resolution button images; setupLayout divides it by sampleSize to
	 * get the source rectangle of a decoded image.
	 */
	private static final int FIELD_WIDTH = 512;
	private static final int FIELD_HEIGHT = 512;
	
	GameThread gameThread;

	public BoardLayout board = new BoardLayout();
	public AnimationStep renderer;
	
	RectF boundsF;
	Rect textBounds;
	
	Rect [] cardRects;

	Rect screenRect;
	Rect backgroundRect;
	Rect cancelSrcRect;
	Rect nameSrcRect;
	Rect nextSrcRect;
	Rect savingSrcRect;
	Rect saveSrcRect;
	Rect backSrcRect;
	Rect cardSrcRect;
	
	// in screen coordinates
	public static Rect cancelRect;
	public static Rect nextRect;
	public static Rect saveRect;
	public static Rect backRect;
	/**
	 * Area to the left of the button column where the score sheet and the saving image are drawn;
	 * like the rectangles above, it is rebuilt by each setupLayout call.
	 */
	static Rect infoRect;

	Bitmap scoreBitmap;
	
	boolean hasPendingMove;

	int viewWidth;
	public int viewHeight;
	
	Bitmap background;
	Bitmap cancelBitmap;
	Bitmap nextBitmap;
	Bitmap saveBitmap;
	Bitmap backBitmap;
	Bitmap nextDisabledBitmap;
	Bitmap saveDisabledBitmap;
	Bitmap backDisabledBitmap;
	Bitmap savingBitmap;
	Paint paint = new Paint();
	Paint overlayPaint = new Paint();

	long lastTouchTime;
	/**
	 * frameTime is stamped in every drawFrame call; elapsedTime is only updated there once
	 * GameActivity.startTime is non-zero.
	 */
	long startTime, frameTime, elapsedTime, lastUpdateTime, timeOffset;
	long lastFpsTime;
	int frameCount;
	/**
	 * Frames counted over the last window of just over one second, taken from frameCount when the
	 * window closes.
	 */
	int fps;
	/**
	 * Bitmap decode divisor from computeSampleSize, so always 1, 2 or 4; it scales the card and
	 * button source rectangles in setupLayout.
	 */
	int sampleSize;
	int cardIndex =-1;
	int defaultSampleSize =2;
	int densityDpi=0;
	int margin, fieldWidth, fieldHeight;
	
	/**
	 * Display size from initScreenSize at construction, replaced by the real view size in
	 * onSizeChanged.
	 */
	static int screenWidth, screenHeight;
	static Paint textPaint;
	float yDpi,xDpi;
	
	/**
	 * Order matters here: initScreenSize must run before computeSampleSize, and renderer must
	 * exist before setupLayout, which calls renderer.setCardSize.
	 */
	public GameView(Context context) {
		super(context);
		
		cardRects = new Rect[54];
		for(int i =0;i<54;i++){
			cardRects[i]=new Rect();
		}
		// These source rectangles start at full resolution and are shrunk by setupLayout;
		// nameSrcRect spans the 500 by 300 score sheet from drawScoreBitmap, less its last column
		// and row.
		cancelSrcRect = new Rect(0, 0, FIELD_WIDTH-1, FIELD_HEIGHT-1);
		nameSrcRect = new Rect(0, 0, FIELD_WIDTH - 13, 300 - 1);	
		nextSrcRect = new Rect(0, 0, FIELD_WIDTH -1, FIELD_HEIGHT-1);
		savingSrcRect = new Rect(0, 0, FIELD_WIDTH -13, 300-1);	
		saveSrcRect = new Rect(0, 0, FIELD_WIDTH-1, FIELD_HEIGHT-1);
		backSrcRect = new Rect(0, 0, FIELD_WIDTH-1, FIELD_HEIGHT-1);
		cardSrcRect = new Rect();
		
		initScreenSize();
		sampleSize = computeSampleSize(screenWidth, screenHeight);
		renderer = new AnimationStep(sampleSize);
		
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = sampleSize;
		options.inJustDecodeBounds = false;
		
		// Three cases by display width and heap size: a wide display with a heap above 64 gets the
		// full-size buttons, a wide display with a heap of 64 or less and every display 1280 wide
		// or less get the "4" variants, and the background is scaled to the display except on
		// narrow, small-heap devices.
		if(RemiMainActivity.displayMetrics.widthPixels > 1280 && RemiMainActivity.heapSize > 64){
		background = BitmapFactory.decodeResource(getResources(), R.drawable.loadingbg);
		background = Bitmap.createScaledBitmap( background,
				RemiMainActivity.displayMetrics.widthPixels,RemiMainActivity.displayMetrics.heightPixels, true);
		
		cancelBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cancel);
		saveBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.save);
		saveDisabledBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.savedisabled);
		nextBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.next);
		nextDisabledBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.nextdisabled);
		backBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.back);
		backDisabledBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.backdisabled);
			
		}
		
		if(RemiMainActivity.displayMetrics.widthPixels > 1280 && RemiMainActivity.heapSize <= 64){
			background = BitmapFactory.decodeResource(getResources(), R.drawable.loadingbg);
			background = Bitmap.createScaledBitmap( background,
					RemiMainActivity.displayMetrics.widthPixels,RemiMainActivity.displayMetrics.heightPixels, true);
			cancelBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cancel4);
			saveBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.save4);
			saveDisabledBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.savedisabled4);
			nextBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.next4);
			nextDisabledBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.nextdisabled4);
			backBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.back4);
			backDisabledBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.backdisabled4);
		}
		
		if(RemiMainActivity.displayMetrics.widthPixels <= 1280){
			if(RemiMainActivity.heapSize <= 64)
				background = BitmapFactory.decodeResource(getResources(), R.drawable.ozadjesmall);
			else{
				background = BitmapFactory.decodeResource(getResources(), R.drawable.loadingbg);
				background = Bitmap.createScaledBitmap( background,
						RemiMainActivity.displayMetrics.widthPixels,RemiMainActivity.displayMetrics.heightPixels, true);
			}
			cancelBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cancel4);
			saveBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.save4);
			saveDisabledBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.savedisabled4);
			nextBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.next4);
			nextDisabledBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.nextdisabled4);
			backBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.back4);
			backDisabledBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.backdisabled4);
		}
		// low density devices get the smaller saving image
		if(RemiMainActivity.heapSize <= 64)
			savingBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.savinggame2);
		else
			savingBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.savinggame);
		
		// viewWidth and viewHeight are still 0 at this point, so the rectangles built here are
		// replaced when onSizeChanged calls setupLayout with the real size.
		setupLayout(sampleSize);
		
		getHolder().addCallback(this);

		setFocusable(true);
	}
	
	static {
		textPaint = new Paint();
	}
		
	// doubles the sample size while the reference size still covers the requested one, up to 4
	public static int computeSampleSize(int width, int height) {
		int retSize = 1;
		Log.i(TAG, ": inSampleSize reqWidth :" + width+","+height);

		// Worked cases: 640x400 goes 1 to 2 to 4 and stops at the cap; 1280x800 goes to 2, then
		// 400 >= 800 fails; 1920x1080 stays at 1 because 800 >= 1080 fails at once.
		if(1600 >= height || 2560 >= width){ 
		while ((800 / retSize) >= height &&
		((1280 / retSize) >= width && retSize < 4)) {
		retSize *= 2;
		}
		}
		Log.i(TAG, ": inSampleSize :" + retSize);
		return retSize;
	}
	
	/**
	 * Each call decodes the sheet again, scales it to 500x300, makes a mutable copy and loads the
	 * Clockopia font from assets; drawFrame calls it on every frame while a pending score is
	 * shown.
	 */
	public Bitmap drawScoreBitmap(Context c, String name, String playerHand, String aiHand, String playerTotal, String aiTotal) {
		scoreBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sheet);
		scoreBitmap = Bitmap.createScaledBitmap( scoreBitmap, 500, 300, true);
		
		Bitmap.Config bitmapConfig = scoreBitmap.getConfig();
		// set default bitmap config if none
		if (bitmapConfig == null) {
			bitmapConfig = Bitmap.Config.ARGB_8888;
		}
		// resource bitmaps are imutable, 
		// so we need to convert it to mutable one
		scoreBitmap = scoreBitmap.copy(bitmapConfig, true);

		Canvas canvas = new Canvas(scoreBitmap);
		
		Typeface clock = Typeface.createFromAsset(c.getAssets(), "fonts/Clockopia.ttf");
		
		textPaint.setTypeface(clock);
		textPaint.setARGB(255, 0, 0, 0);
		// textPaint is static, so this typeface, colour and size are shared by every GameView
		// instance.
		textPaint.setTextSize(64);

		textBounds = new Rect();
		textPaint.getTextBounds(name, 0, name.length(), textBounds);

		// Player-side text is right-aligned to x = 340 by subtracting its measured width, and
		// AI-side text is left-aligned at x = 380, on rows 80, 180 and 260.
		canvas.drawText(name, 340 - textBounds.width(), 80, textPaint);
		canvas.drawText("AI", 380, 80, textPaint);

		textBounds = new Rect();
		textPaint.getTextBounds(playerHand, 0, playerHand.length(), textBounds);
		canvas.drawText(playerHand, 340- textBounds.width(), 180, textPaint);

		canvas.drawText(aiHand, 380, 180, textPaint);
		
		// getTextBounds overwrites the Rect from the previous measurement, so reusing it here is
		// enough.
		textPaint.getTextBounds(playerTotal, 0, playerTotal.length(), textBounds);
		canvas.drawText(playerTotal, 340-textBounds.width(), 260, textPaint);
		canvas.drawText(aiTotal, 380, 260, textPaint);
		
		String hand_score=getResources().getString(R.string.hand_score);
		String game_score=getResources().getString(R.string.game_score);
		
		canvas.drawText(hand_score, 20, 180, textPaint);
		canvas.drawText(game_score, 20, 260, textPaint);
		
		return scoreBitmap;
	}
	
	public void drawHighlight(Canvas canvas, Paint paint) {
		// The local cardIndex shadows the field; a selectedIndex of -1 means no card is picked up,
		// and a picked-up card is drawn at renderer.getBounds(margin).
		int cardIndex = renderer.selectedIndex;
		if (cardIndex > -1) {
			Bitmap cardBitmap = renderer.getCardBitmap(cardIndex);
			canvas.drawBitmap(cardBitmap, cardSrcRect, renderer.getBounds(margin), null);
		}
	}
	
	public void drawTopCards(Canvas canvas, Paint paint) {
		// Slots run from 10 down to 0 so lower slots are painted last and cover higher ones; only
		// slot 0 shows the empty placeholder when it has no card.
		for(int i = 10 ;i>-1;i--){   
			cardIndex = board.getColumnCard(i);
			if(cardIndex == -1 && i == 0)  canvas.drawBitmap(renderer.getEmptyBitmap(), cardSrcRect, board.getHandRect(i), null);
		
		if (cardIndex > -1) {
			
			canvas.drawBitmap(renderer.getCardBitmap(cardIndex), cardSrcRect, board.getHandRect(i),null);
		}
		}
	}
	
	public void drawDeck(Canvas canvas, Paint paint) {
		// A -1 in deckCards[0] is treated as an empty stock, shown with the empty image; otherwise
		// a card back is drawn.
		if(board.deckCards[0] == -1)
			canvas.drawBitmap(renderer.getEmptyBitmap(), cardSrcRect, board.getStockRect(), null);
		else canvas.drawBitmap(renderer.getBackBitmap(), cardSrcRect, board.getStockRect(), null); 
		
	}
	
	public void drawMiddleCards(Canvas canvas, Paint paint) {
		// The 26 tableau slots are painted in ascending order, so each later card covers the one
		// before; the empty image appears only for an empty slot 0.
		for (int i = 0; i < 26; i++) {
			
			cardIndex = board.getTableauCard(i);
			if(cardIndex == -1 && i == 0)  canvas.drawBitmap(renderer.getEmptyBitmap(), cardSrcRect, board.getTableauRect(i), null);
		
		if (cardIndex > -1) {
			canvas.drawBitmap(renderer.getCardBitmap(cardIndex),cardSrcRect, board.getTableauRect(i),null);
		}
		}
	}
	
	public void drawBottomCards(Canvas canvas, Paint paint) {
		// Same rule as the tableau: 11 slots in ascending order, with the placeholder only when
		// slot 0 is empty.
		for(int i = 0 ;i<11;i++){   
			cardIndex = board.getHandCard(i);
			if(cardIndex == -1 && i == 0)  canvas.drawBitmap(renderer.getEmptyBitmap(), cardSrcRect, board.getColumnRect(i), null);
			if (cardIndex > -1) 
			canvas.drawBitmap(renderer.getCardBitmap(cardIndex), cardSrcRect, board.getColumnRect(i),null);
		}
	}
	
	public void drawLeftCards(Canvas canvas, Paint paint) {
		// The three waste slots are painted from 2 down to 0, leaving slot 0 on top; slot 0 gets
		// the placeholder when it is empty.
		for(int i = 2 ;i>-1;i--){   
		cardIndex= board.wasteCards[i];
		
		if (cardIndex > -1)  canvas.drawBitmap(renderer.getCardBitmap(cardIndex),cardSrcRect, board.getWasteRect(i),null);
		
		else if(i == 0)  canvas.drawBitmap(renderer.getEmptyBitmap(), cardSrcRect, board.getWasteRect(i), null);
	 }
	}
	
	// reads the saved game values back from the database into GameActivity
	public void loadGameValues(){
		
		// Runs five queries on "gamesaved", one for each location value (L, SH, SC, P, SN), and
		// copies the card column into difficulty, totalScoreA, totalScoreB, pieceCount and
		// deckPasses on GameActivity.
		String location;
		Context context = RemiApp.getAppContext();
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SQLiteDatabase scoredb = dbHelper.getWritableDatabase();
		String[] POINT_COLUMNS = {
				"_id", "location",
				"line", "position", "card"
		};
		
		// Rows come back in ascending _id order, so when several rows share a location the last
		// one wins; with no rows, moveToFirst leaves the cursor after the end and the target value
		// keeps its old value.
		Cursor cursor = scoredb.query("gamesaved",
				POINT_COLUMNS,
				"location='L'",
				null,
				null,
				null,
				"_ID ASC");
						
		Log.i(TAG," getsavedmoves() :");
		cursor.moveToFirst();
		
		while (!cursor.isAfterLast()) {
			
			StatView point = ResultScreen.fromCursor(cursor);
			Log.i(TAG," in cursor() :"+point.location +point.card);
			location = point.location;
			if(location.equals("L")) GameActivity.difficulty = point.card;
			
			cursor.moveToNext();
		}
		cursor.close();
		
		Cursor cursor1 = scoredb.query("gamesaved",
				POINT_COLUMNS,
				"location='SH'",
				null,
				null,
				null,
				"_ID ASC");
						
		Log.i(TAG," getsavedmoves() :");
		cursor1.moveToFirst();
		
		while (!cursor1.isAfterLast()) {
			
			StatView point = ResultScreen.fromCursor(cursor1);
			Log.i(TAG," in cursor() :"+point.location +point.card);
			location = point.location;
			if(location.equals("SH")) GameActivity.totalScoreA = point.card;
			
			cursor1.moveToNext();
		}
		cursor1.close();
		
		Cursor cursor2 = scoredb.query("gamesaved",
				POINT_COLUMNS,
				"location='SC'",
				null,
				null,
				null,
				"_ID ASC");
						
		Log.i(TAG," getsavedmoves() :");
		cursor2.moveToFirst();
		
		while (!cursor2.isAfterLast()) {
			
			StatView point = ResultScreen.fromCursor(cursor2);
			Log.i(TAG," in cursor() :"+point.location +point.card);
			location = point.location;
			if(location.equals("SC")) GameActivity.totalScoreB = point.card;
			
			cursor2.moveToNext();
		}
		cursor2.close();
		
		Cursor cursor3 = scoredb.query("gamesaved",
				POINT_COLUMNS,
				"location='P'",
				null,
				null,
				null,
				"_ID ASC");
						
		Log.i(TAG," getsavedmoves() :");
		cursor3.moveToFirst();
		
		while (!cursor3.isAfterLast()) {
			
			StatView point = ResultScreen.fromCursor(cursor3);
			Log.i(TAG," in cursor() :"+point.location +point.card);
			location = point.location;
			if(location.equals("P")) GameActivity.pieceCount = point.card;
			
			cursor3.moveToNext();
		}
		cursor3.close();
		
		Cursor cursor4 = scoredb.query("gamesaved",
				POINT_COLUMNS,
				"location='SN'",
				null,
				null,
				null,
				"_ID ASC");
						
		Log.i(TAG," getsavedmoves() :");
		cursor4.moveToFirst();
		
		while (!cursor4.isAfterLast()) {
			
			StatView point = ResultScreen.fromCursor(cursor4);
			Log.i(TAG," in cursor() :"+point.location +point.card);
			location = point.location;
			if(location.equals("SN")) GameActivity.deckPasses = point.card;
			
			cursor4.moveToNext();
		}
		cursor4.close();

		// The database is opened writable at the start of this method and closed here after all
		// five cursors are closed.
		scoredb.close();
	}
	
	int frameCount2=0;
	
	/**
	 * Paint order sets the stacking: background, tableau, deck, waste, bottom row, then the
	 * picked-up card, the score and saving overlays, and finally the four buttons on the right
	 * edge.
	 */
	public void drawFrame(Canvas canvas) {
		canvas.drawBitmap(background, backgroundRect, screenRect, null);
		drawMiddleCards(canvas, paint);
		drawDeck(canvas, paint);
	    drawLeftCards(canvas, paint);
	    drawBottomCards(canvas, paint);
	    
		drawHighlight(canvas, paint);

		if (GameActivity.pendingScoreA > 0)
			Log.i(TAG, "GameActivity.hand_score" +GameActivity.pendingScoreA+"."+canvas.getWidth()+":"+canvas.getHeight());
		// The score sheet shows each side's pending points and its running total plus those
		// points, e.g. totalScoreA 120 with pendingScoreA 35 prints 35 and 155.
		if (GameActivity.pendingScoreA > 0 | GameActivity.pendingScoreB > 0) {
			Context context = RemiApp.getAppContext();
			SharedPreferences prefs = context.getSharedPreferences(context.getResources().
					getString(R.string.preference_file), Context.MODE_PRIVATE);
			
			String defaultUsername = context.getResources().getString(R.string.profile_username_default);
			// The user name comes from the app's private preference file and falls back to the
			// default profile name string when none is stored.
			String username = prefs.getString(context.getResources().getString(R.string.profile_username), defaultUsername);
			canvas.drawBitmap(drawScoreBitmap(context, username, String.valueOf(GameActivity.pendingScoreA),String.
					valueOf(GameActivity.pendingScoreB),String.valueOf(GameActivity.totalScoreA+GameActivity.pendingScoreA),String.valueOf(GameActivity.totalScoreB+GameActivity.pendingScoreB))
					, nameSrcRect, infoRect, null);
		}
			
		// The saving image shares infoRect with the score sheet and is drawn after it, so it
		// covers the sheet while savingStats is set.
		if(GameActivity.savingStats)
			canvas.drawBitmap(savingBitmap, savingSrcRect, infoRect, null);

		frameTime = System.currentTimeMillis();
		
		canvas.drawBitmap(cancelBitmap,cancelSrcRect, cancelRect, null);

		// Each button shows its enabled or disabled image according to a GameActivity flag;
		// surfaceCreated sets nextEnabled and undoEnabled to false before the thread starts.
		if (GameActivity.nextEnabled) 
			canvas.drawBitmap(nextBitmap,nextSrcRect, nextRect, null);
		else 
			canvas.drawBitmap(nextDisabledBitmap,nextSrcRect, nextRect, null);
		
		if (GameActivity.endGameEnabled) 
			canvas.drawBitmap(saveBitmap,saveSrcRect, saveRect, null);
		else 
			canvas.drawBitmap(saveDisabledBitmap,saveSrcRect, saveRect, null);
		
		if (GameActivity.undoEnabled) 
			canvas.drawBitmap(backBitmap,backSrcRect, backRect, null);
		else 
			canvas.drawBitmap(backDisabledBitmap,backSrcRect, backRect, null);
		
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setTextSize(screenHeight/12);

		if(GameActivity.startTime != 0)
			elapsedTime = System.currentTimeMillis() - GameActivity.startTime;
		
		paint.setTextSize(screenHeight/12);
		
		frameCount++;

	    // Once more than 1000 ms have passed since lastFpsTime, the frames counted in that window
	    // become fps and the count restarts.
	    if (frameTime - lastFpsTime > 1000) {
	      lastFpsTime = frameTime;
	      fps = frameCount;
	      frameCount = 0;
	    }
	}
	
	@Override
	public void onSizeChanged(int w, int h, int oldW, int oldH) {
		super.onSizeChanged(w, h, oldW, oldH);
		
	    screenWidth=w;
	    screenHeight=h;
	    // Each field starts at one eighth of the width by one third of the height and is then
	    // trimmed to a 100:140 shape using integer math.
	    fieldWidth = screenWidth/8;
	    fieldHeight = screenHeight/3;
	    
	    Log.i(TAG," set fieldw,fieldh : "+fieldWidth+","+fieldHeight+"."+w+"."+h);

	    // keep the field at a 100:140 width to height ratio
	    int ratio = (fieldHeight*100)/fieldWidth;
	    // Example 1280x720: 160 by 240 gives ratio 150, so fieldHeight becomes 224. Example
	    // 1920x600: 240 by 200 gives ratio 83, so fieldWidth becomes 142.
	    if(ratio > 140){
	    	 fieldHeight = (fieldWidth*140)/100;
	    }
	    if(ratio < 140){
	    	 fieldWidth = (fieldHeight*100)/140;
	    }
	    Log.i(TAG," reset fieldw,fieldh,ratio : "+fieldWidth+","+fieldHeight+","+ratio);
	    
	    densityDpi = GameActivity.screenDensity;
	    xDpi = GameActivity.screenXdpi;
	    yDpi =GameActivity.screenYdpi;
	    
	    viewWidth = w;
	    viewHeight = h;
		setupLayout(sampleSize);
		
		paint.setTextSize(screenHeight/16);
	}
	
	/**
	 * Rebuilds every screen and source rectangle from viewWidth, viewHeight and screenHeight, and
	 * passes the card size on to board and renderer; onSizeChanged calls it after setting all
	 * three.
	 */
	public void setupLayout(int sampleSize) {
		int rowHeight = screenHeight / 3;
	
		// These GameActivity values are derived from the view size, so they change whenever the
		// layout is rebuilt.
		GameActivity.roundLimit = viewWidth * 9 / 10;
		GameActivity.lastRow = viewWidth;
		GameActivity.bonusCount = screenHeight * 2/4;
		GameActivity.threeQuarterHeight = screenHeight * 3/4;
		GameActivity.highScore = screenHeight;
	
		// buttons are a tenth of the width, but no more than a quarter of the height
		int buttonSize = viewHeight / 4;
		// The button side is the smaller of a tenth of the width and a quarter of the height; for
		// 1280x720 that is 128, giving cancelRect x 1151 to 1279, y 0 to 127, with the next three
		// buttons starting at y 179, 359 and 539.
		if(viewWidth / 10 <= buttonSize) buttonSize = viewWidth / 10;
		
		cancelRect = new Rect(viewWidth - buttonSize - 1,0,viewWidth - 1,buttonSize - 1);
		saveRect = new Rect(viewWidth - buttonSize - 1,viewHeight*1/4 - 1,viewWidth - 1,viewHeight*1/4 - 1 + buttonSize);
		nextRect = new Rect(viewWidth - buttonSize - 1,viewHeight*2/4 - 1,viewWidth - 1,viewHeight*2/4 - 1 + buttonSize);
		backRect = new Rect(viewWidth - buttonSize - 1,viewHeight*3/4 - 1,viewWidth - 1,viewHeight*3/4 - 1 + buttonSize);
		
		backgroundRect = new Rect(0,0, viewWidth,viewHeight);
		// The background source rectangle follows how the background was loaded; the last check
		// wins, so a narrow, small-heap device ends with 48x48 even though the check before it set
		// 639x399.
		if(RemiMainActivity.displayMetrics.widthPixels > 1280 && RemiMainActivity.heapSize <= 64)
		backgroundRect.set(0,0, 639,399);
		if(RemiMainActivity.displayMetrics.widthPixels <= 1280)
		backgroundRect.set(0,0, 639,399);
		
		if(RemiMainActivity.heapSize <= 64 && RemiMainActivity.displayMetrics.widthPixels <= 1280)
		backgroundRect.set(0,0, 48,48);
			
		screenRect = new Rect(0,0, viewWidth,viewHeight);
		
		// For 1280x720, infoRect runs from x 751 to 1151 and from y 0 to 180, just left of the
		// button column.
		infoRect = new Rect(viewWidth - buttonSize - 1 -viewHeight/9*5, 0, viewWidth - buttonSize - 1, viewHeight/4);
		
		// For sampleSize 2 this gives 255; the two checks below set 127 for the devices that
		// loaded the "4" button variants.
		int cb = FIELD_WIDTH/sampleSize-1;
		
		cancelSrcRect.set(0, 0, cb, cb);
		backSrcRect.set(0, 0, cb, cb);
		nextSrcRect.set(0, 0, cb, cb);
		saveSrcRect.set(0, 0, cb, cb);
		
		if(RemiMainActivity.displayMetrics.widthPixels > 1280 && RemiMainActivity.heapSize <= 64){
		cancelSrcRect.set(0, 0, 127, 127);
		backSrcRect.set(0, 0, 127, 127);
		nextSrcRect.set(0, 0, 127, 127);
		saveSrcRect.set(0, 0, 127, 127);
		}
		if(RemiMainActivity.displayMetrics.widthPixels <= 1280){
		cancelSrcRect.set(0, 0, 127, 127);
		backSrcRect.set(0, 0, 127, 127);
		nextSrcRect.set(0, 0, 127, 127);
		saveSrcRect.set(0, 0, 127, 127);
		}
		
		if(RemiMainActivity.heapSize <= 64){
		savingSrcRect.set(0, 0, 249, 149);
		}
		
		paint.setTextSize(screenHeight/16);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setTextSize(screenHeight/16);
		
		margin = viewHeight/20;
		// fieldWidth is passed in both of the first two size arguments of the board layout calls,
		// and rowHeight rather than fieldHeight is passed as the row height.
		board.layoutBoard(fieldWidth, fieldWidth, rowHeight, viewWidth, viewHeight, margin);
		board.layoutTableau(fieldWidth, fieldWidth, rowHeight, viewWidth, viewHeight, margin);
		
		renderer.setCardSize(fieldWidth, rowHeight);
		// Card source size is 256x400 divided by the decode divisor, e.g. 127x199 for sampleSize
		// 2, and the check below sets that same size for wide, small-heap devices.
		cardSrcRect.set(0, 0, 256/this.sampleSize-1, 400/this.sampleSize-1);
		if(RemiMainActivity.displayMetrics.widthPixels > 1280 && RemiMainActivity.heapSize <= 64){
		cardSrcRect.set(0, 0, 127, 199); //256/2 , 400/2
		}
		
	}
	/**
	 * Takes the size from the display metrics because the view has not been measured yet; it also
	 * sets deckPasses back to 1.
	 */
	public void initScreenSize() {
		screenWidth = RemiMainActivity.displayMetrics.widthPixels;
		screenHeight = RemiMainActivity.displayMetrics.heightPixels;
		GameActivity.deckPasses = 1;
	}
	
	/**
	 * Size changes are handled in onSizeChanged, so nothing is done here.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,	int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// A new thread is created each time the surface is created, and it is started only after
		// all the game state below is reset.
		gameThread = new GameThread(getHolder(), this);
		gameThread.setRunning(true);
		GameSoundSettings.prefetchSettings();

		// reset game before we start
		GameActivity.turnCount = 0;
		GameActivity.movesMade = 0;
		GameActivity.startTime = 0;
		RemiMainActivity.mainCounterA = 0;
		RemiMainActivity.mainCounterB = 0;
		RemiMainActivity.mainCounterC = 0;
		
		GameActivity.phases = 0;
		GameActivity.showHint = false;
		GameActivity.resultPending = false;
		
		renderer.reset();
		GameActivity.clearHistory();
		
		if(!RemiMainActivity.resumedFromSave){
			// A new game flips pieceCount between 0 and 1, and the turn state and finalPhase
			// follow it: a non-zero pieceCount gives turnState 1, otherwise turnState -1 with
			// finalPhase set.
			if(GameActivity.pieceCount != 0){
			GameActivity.turnState = 1;
			GameActivity.finalPhase = false;
			GameActivity.pieceCount = 0;
			}
			else{
			GameActivity.turnState = -1;
			GameActivity.finalPhase = true;
			GameActivity.pieceCount = 1;
			}
			// The deck is reset and shuffled, and the other slots are cleared, before
			// dealHandFromDeck, which receives the renderer.
			board.resetDeck();
			board.resetTableauAndPiles();
			board.resetHandAndColumns();
			board.shuffleDeck();
			board.dealHandFromDeck(renderer);
			GameActivity.deckPasses = 1;
		}
		else{
			// The flag is cleared so the next surface creation deals a fresh game instead of
			// restoring again.
			RemiMainActivity.resumedFromSave = false;
			GameActivity.turnState = -1;
			GameActivity.finalPhase = true;
			board.resetDeck();
			board.clearDeck();
			board.resetTableauAndPiles();
			board.resetHandAndColumns();
			// The board is loaded before loadGameValues, which may then overwrite pieceCount, the
			// difficulty and the totals from the saved rows.
			board.loadFromDatabase();
			loadGameValues();
			renderer.loadFromDatabase();
			renderer.resetTouch();
		
		// After a restore, a ResultScreen is opened, reset and closed in that order.
		ResultScreen scoreControl = new ResultScreen(RemiApp.getAppContext());
					scoreControl.open();
					scoreControl.reset();
					scoreControl.close();
		}
		
		GameActivity.running = true;
		GameActivity.nextEnabled = false;
		GameActivity.undoEnabled = false;
		
			
		gameThread.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// This only clears the thread's running flag; it does not wait for the thread to finish.
		gameThread.setRunning(false);
	}
	
}
