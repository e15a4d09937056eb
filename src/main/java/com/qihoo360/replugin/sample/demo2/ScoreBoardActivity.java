/*
 * Shows a leaderboard in a grid on a green background, with an exit button a quarter of the screen
 * wide. onCreate reads the moves and play extras, creates and loads a LeaderboardLoader, and binds
 * its entries to the grid through an ArrayAdapter. Later, submitMessage and refreshAdapter rebuild
 * that adapter from the same loader. The loader is closed in exitProgram and again in onDestroy,
 * so it must already exist when either of those runs.
 */
package com.qihoo360.replugin.sample.demo2;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.qihoo360.replugin.loader.a.PluginActivity;

import demo2.LeaderboardLoader;

import java.util.ArrayList;
import java.util.List;

public class ScoreBoardActivity extends PluginActivity  {

    private static final String TAG = "ScoreBoardActivity";
    String movesMessage;
    String playMessage;

    // Results
    String draft = "";
    String[] blanks = {" "," "," "," "," "," "," "," "," "," "," "," "," "," "," "," "," "," "," "," "," "," "," "," "," "," "," "};
    String statusMessage;
    String newline = "\n";

    /** Called when the button is clicked. */
    public void buttonAction(View view) {
        exitProgram() ;
    }

    String resultMessage;
    EditText messageEdit ;

    ArrayList<String> entries = new ArrayList<String>();
    /**
     * Static, so every instance of this activity shares it; each onCreate or refreshAdapter call
     * replaces it.
     */
    static ArrayAdapter<String> adapter;
    int columnCount=1;
    GridView gridView;

    public void submitMessage()
    {
        messageEdit =  (EditText) findViewById(R.id.edit_message);
        // Only an empty field is ignored, because matches("") is true just for the empty string.
        // Any other text, even a single space, sets RemiMainActivity.state to 0 and reloads the
        // grid.
        if ( messageEdit.getText().toString().matches("") ) {
            // nothing
        } else {
            RemiMainActivity.state = 0;

            refreshAdapter();
        }
    }

    private LeaderboardLoader leaderboardLoader;

    /**
     * Exit program.
     */
    public void exitProgram() {
        // Closes the loader before finishing; onDestroy calls close again when the activity is
        // torn down.
        leaderboardLoader.close ( );
        setResult ( RESULT_CANCELED, new Intent () );

        ScoreBoardActivity.this.finish();
    }

    @Override
    protected void onCreate ( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        movesMessage  = intent.getStringExtra(RemiMainActivity.MOVES_KEY);
        playMessage   = intent.getStringExtra(RemiMainActivity.PLAY_KEY);


        setContentView(R.layout.scoreboardactivity);

        // Set width of buttons
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        int width	  = metrics.widthPixels;
        Log.i(TAG, ": width,height : "+ width + height);

        // Example: a 1080-pixel-wide screen gives a 270-pixel exit button.
        int buttonWidth = width / 4;

        Button b = (Button) findViewById(R.id.button_exit);
        b.setWidth(buttonWidth);

        //  Read leaderboard
        leaderboardLoader = new LeaderboardLoader ( this );
        // getEntries is read only after load(); refreshAdapter later calls getEntries without
        // calling load again.
        leaderboardLoader.load();
        List<String> resultRows = leaderboardLoader.getEntries();

        // Set all text sizes
        float textSize  		= RemiMainActivity.displayMetrics.heightPixels / 20.0f / RemiMainActivity.displayMetrics.scaledDensity;

        TextView  textView = (TextView)findViewById(R.id.titleResult);
        textView.setTextSize(textSize);
        textView.setText(R.string.leaderboard_title);

        textView = (TextView)findViewById(R.id.textViewResult);
        textView.setTextSize(textSize);

        // Background and grid view
        View view = findViewById(R.id.backgroundscore);
        String greenColorCode = "#008000";
        view.setBackgroundColor(Color.parseColor(greenColorCode));

        gridView = (GridView) findViewById (R.id.gridview);
        // Each entry becomes one grid cell, laid out with mk_list_item.
        adapter = new ArrayAdapter<String> ( this ,R.layout.mk_list_item , resultRows  );

        gridView.setAdapter(adapter);

    }

    @Override
    protected void onDestroy() {
        leaderboardLoader.close();
        super.onDestroy();
    }

    public void refreshAdapter() {
        // Builds a fresh adapter instead of updating the old one, so the grid shows whatever
        // getEntries returns now. It needs gridView, so it must only run after onCreate.
        adapter = new ArrayAdapter<String>( this ,R.layout.mk_list_item , leaderboardLoader.getEntries() );
        gridView.setAdapter(adapter);
    }

}
