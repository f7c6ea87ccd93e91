package balo.app.docbao;

import android.app.Activity;
import android.os.Bundle;

/**
 * The screen behind the ALTP tile: its icon and its name.
 */
public class LoadSh extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// super.onCreate must run first; Android throws if it is skipped.
		setContentView(R.layout.load_sh);
	}
}
