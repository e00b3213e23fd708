/*
 * Screen that only shows the as_proj layout on top of the AlfaSAct base setup.
 */
package pl.com.prirozo.alfas;

import android.os.Bundle;

public class AlfaSActASProj extends AlfaSAct {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.as_proj);
	}
}
