/*
 * Asks for a shortcut name and returns it with code 1 under "text", together with the "icon" index
 * received from the caller. The OK button is enabled only while the text is between 1 and 29
 * characters. The first touch on the field selects all of its text.
 */
package cz.dalririo.smartbrowser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class ShortcutNameChooserActivity extends Activity {

	private EditText editText;
	private Button button1;
	/**
	 * Set after the first touch so select-all happens only once per screen instance.
	 */
	private boolean kliknuto = false;
	/**
	 * The launching intent, kept so the OK handler can echo its "icon" extra back.
	 */
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.shortcut_name_chooser);

		editText = (EditText) findViewById(R.id.shortcutNameEditText);
		editText.addTextChangedListener(new myEditTextWatcher());
		editText.setOnTouchListener(new myEditTextTouchListener());

		button1 = (Button) findViewById(R.id.shortcutNameButton1);
		button1.setOnClickListener(new okClickListener());

		intent = getIntent();

		// Cancelled by default, so backing out returns no name.
		setResult(RESULT_CANCELED);

	}

	public class myEditTextWatcher implements TextWatcher {

		public void onTextChanged(CharSequence s, int start, int before, int count) {

			// Bounds are exclusive: 0 characters disables OK, 1 to 29 enables it, 30 or more
			// disables it again.
			if (s.length() > 0 && s.length() < 30) {

				button1.setEnabled(true);

			} else {

				button1.setEnabled(false);

			}

		}

		public void afterTextChanged(Editable s) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

	}

	public class myEditTextTouchListener implements View.OnTouchListener {

		public boolean onTouch(View v, MotionEvent event) {

			// Selects the whole prefilled text on first touch so typing replaces it. Later touches
			// leave the cursor alone.
			if (kliknuto == false) {

				editText.setSelection(0, editText.getText().length());

				kliknuto = true;

			}

			// Returning false lets the EditText still handle the touch, so focus and the keyboard
			// behave normally.
			return false;

		}

	}

	public class okClickListener implements View.OnClickListener {

		public void onClick(View v) {

			Intent returnIntent = new Intent();
			returnIntent.putExtra("icon", intent.getIntExtra("icon", 0));
			returnIntent.putExtra("text", editText.getText().toString());
			// Code 1 is the success code that ShortcutIconChooserActivity checks for.
			setResult(1, returnIntent);
			finish();

		}

	}

}
