/*
 * Shows an update page in a WebView and passes its load progress on to the activity's progress
 * indicator. Refresh reloads the page and OK closes with result 0.
 */
package pl.com.prirozo.alfas;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class AlfaSActUpgradeHtml extends AlfaSAct {
    
    WebView vWWW;
    final Activity a = this;

    @Override
    public void onCreate(Bundle savedInstanceState) {

	super.onCreate(savedInstanceState);
	setContentView(R.layout.apgrejd_html);
	
        vWWW = (WebView) findViewById(R.id.apgrejd_html);
	vWWW.setWebChromeClient(new WebChromeClient() {
		@Override
		public void onProgressChanged(WebView view, int progress) {
		    // Activities and WebViews measure progress with different scales.
		    a.setProgress(progress * 1000);
		}
	    });

	// The page is loaded once on creation; onRefresh reloads whichever page is currently shown.
	vWWW.loadUrl("http://www.updates.example/ebf/ebf.html");
    }

    public void onRefresh(View view) {
	vWWW.reload();
    }
           	
    public void onOK(View view) {
	setResult(0);
	finish();
    }
}
