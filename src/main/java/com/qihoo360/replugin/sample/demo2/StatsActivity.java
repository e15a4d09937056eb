/*
 * Shows rows of statistics in a grid on a green background, with an exit button a quarter of the
 * screen wide. onCreate reads the moves and play extras, opens a StatsLoader and asks it for the
 * rows matching the play extra. It then binds those rows to the grid through an ArrayAdapter, and
 * refreshAdapter repeats the same query. The loader is closed in exitProgram and again in
 * onDestroy.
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

import demo2.StatsLoader;

import java.util.ArrayList;
import java.util.List;

public class StatsActivity extends PluginActivity  {

    private static final String TAG = "StatsActivity";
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
     * Static and shared by all instances; onCreate and refreshAdapter each replace it.
     */
    static ArrayAdapter<String> adapter;
    int columnCount=1;
    GridView gridView;

    private StatsLoader statsLoader;

    /**
     * Exit program.
     */
    public void exitProgram() {
        statsLoader.close ( );
        setResult( RESULT_CANCELED, new Intent() );
        StatsActivity.this.finish();
    }

    @Override
    protected void onCreate ( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        movesMessage  = intent.getStringExtra(RemiMainActivity.MOVES_KEY);
        // playMessage is null if the intent lacks this extra; it is passed unchanged to getRows.
        playMessage   = intent.getStringExtra(RemiMainActivity.PLAY_KEY);
        setContentView(R.layout.statsactivity);

        // Set width of buttons
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        int width	  = metrics.widthPixels;
        Log.i(TAG, ": width,height : "+ width + height);
        // Example: a width of 720 pixels gives a 180-pixel exit button.
        int buttonWidth = width / 4;
        Button b = (Button) findViewById( R.id.button_exit );
        b.setWidth    ( buttonWidth  );

        //  Read stats
        statsLoader   = new StatsLoader( this                   );
        // open() must run before getRows; exitProgram and onDestroy close the loader again.
        statsLoader.open( );
        List<String> rows 			= statsLoader.getRows( playMessage );

        // Set all text sizes
        float textSize  = RemiMainActivity.displayMetrics.heightPixels / 20.0f / RemiMainActivity.displayMetrics.scaledDensity;
        TextView  textView = (TextView)findViewById(R.id.titleResult);
        textView.setTextSize(textSize);

        textView = (TextView)findViewById(R.id.textViewResult);
        textView.setTextSize(textSize);

        // Background and grid view
        View view = findViewById(R.id.backgroundscore);
        String greenColorCode = "#008000";
        view.setBackgroundColor(Color.parseColor(greenColorCode));

        gridView = (GridView) findViewById ( R.id.gridview );
        adapter  = new ArrayAdapter<String> (
                this ,
                R.layout.mk_list_item ,
                rows
        );
        gridView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        statsLoader.close();
        super.onDestroy();
    }

    public void refreshAdapter() {
        // Queries the loader again with the same playMessage and swaps in a new adapter; gridView
        // must already have been set by onCreate.
        adapter = new ArrayAdapter<String>( this ,R.layout.mk_list_item , statsLoader.getRows ( playMessage ) );
        gridView.setAdapter(adapter);
    }
}
