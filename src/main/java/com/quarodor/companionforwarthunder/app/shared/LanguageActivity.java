/*
 * Start screen that lets the user pick English or Russian. It initialises the shared GlobalData
 * with this activity, shows a full-screen layout without a title bar, and wires two buttons. Each
 * button passes its language code to GlobalData.changeLanguage and then starts MainActivity with a
 * boolean "lang" extra set to true.
 */
package com.quarodor.companionforwarthunder.app.shared;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.quarodor.companionforwarthunder.app.GlobalData;
import com.quarodor.companionforwarthunder.app.MainActivity;
import com.quarodor.companionforwarthunder.app.R;

public class LanguageActivity extends Activity {

	public GlobalData gd;
	
	private Button btnEnglish;
	private Button btnRussian;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		gd = GlobalData.getInstance();
		// Init runs before any view setup, so GlobalData is ready by the time a button calls
		// changeLanguage.
		gd.Init(this);
		
		// Window features must be requested before setContentView or Android throws; the
		// fullscreen flag hides the status bar.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.activity_language);
		
		
		initUI();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.language, menu);
		return true;
	}

	private void initUI(){
		btnEnglish = (Button) findViewById(R.id.btn_lang_en);
		btnRussian = (Button) findViewById(R.id.btn_lang_ru);
		
		btnEnglish.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				GlobalData.getInstance().changeLanguage("en");
				
				Intent intent = new Intent(getApplicationContext(), MainActivity.class);
				// Both buttons pass this extra with the value true; only the language code differs
				// between them.
				intent.putExtra("lang", true);
				LanguageActivity.this.startActivity(intent);
			}
		});
		btnRussian.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				GlobalData.getInstance().changeLanguage("ru");
				
				Intent intent = new Intent(getApplicationContext(), MainActivity.class);
				intent.putExtra("lang", true);
				LanguageActivity.this.startActivity(intent);
			}
		});
	}
	
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();
		// The settings item is reported as handled without any further action; every other item
		// goes to the default handling.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
