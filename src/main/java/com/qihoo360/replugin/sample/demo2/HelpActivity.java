package com.qihoo360.replugin.sample.demo2;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.qihoo360.replugin.loader.a.PluginActivity;

public class HelpActivity extends PluginActivity {

    public void nextAction(View view) {
        // The caller always gets RESULT_CANCELED with an empty Intent that carries no extras.
        this.setResult(RESULT_CANCELED, new Intent());
        HelpActivity.this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_help);

        // Text size derived from the screen height.
        int minTextSize;
        // Example: heightPixels 1920 / 20 = 96 (whole-number division), then 96 / scaledDensity
        // 3.0 = 32 sp. The cast drops any fraction. Needs RemiMainActivity.displayMetrics to be set
        // first.
        minTextSize = (int)((RemiMainActivity.displayMetrics.heightPixels / 20) / RemiMainActivity.displayMetrics.scaledDensity);

        TextView helpView = (TextView)findViewById(R.id.HelpView);
        helpView.setTextSize(minTextSize);
        String str = getString(R.string.navodila);
        helpView.setText(Html.fromHtml(str));

    }
}
